/*
 * Checks the language picker against the service. The picker lists the service's languages in
 * order, stores them under the "Document Language" vocabulary, and marks the language it was
 * given. Tapping a row moves the mark; Next saves the marked code and id to preferences, switches
 * the locale and starts SelectScreen. When offline or when the service is down it shows a toast,
 * and Next still leads on.
 */
package garmevo.storagecalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import garmevo.storagecalculator.Activities.SelectLocaleActivity;
import garmevo.storagecalculator.Activities.SelectScreen;
import garmevo.storagecalculator.Database.CalculatorDatabaseHandler;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 2: choosing a language. */
public class SelectLocaleTest extends AppTest {

    @Test
    public void listsTheServiceLanguagesAndNextSavesTheOneTapped() {
        // Given "en", the picker starts with its mark on position 0.
        SelectLocaleActivity activity = Robolectric.buildActivity(SelectLocaleActivity.class,
                new Intent(context(), SelectLocaleActivity.class).putExtra("language", "en")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The adapter is attached only after the languages have loaded.
        waitUntil(() -> list.getAdapter() != null);
        SelectLocaleActivity.GroupListAdapter adapter = (SelectLocaleActivity.GroupListAdapter) list.getAdapter();
        assertEquals(5, adapter.getItemCount());
        String[] ids = {"101", "102", "103", "104", "105"};
        // Ids come in the service's order, from 101 to 105.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], adapter.getItem(i).getLanguageId());
        }
        // The five languages are also stored in the database, not just shown.
        assertEquals(5, new CalculatorDatabaseHandler(activity).getVocabularyDetails("Document Language").size());
        assertEquals(View.VISIBLE, mark(list, 0));
        assertEquals(View.GONE, mark(list, 2));

        // Position 2 holds the code "es" and the id "103".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The tap rebinds the rows, so this waits for position 2 to have a holder again before
        // reading it.
        waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Only one row is marked: the new one shows the icon and position 0 loses it.
        assertEquals(View.VISIBLE, mark(list, 2));
        assertEquals(View.GONE, mark(list, 0));

        // Next saves both preferences, switches the locale and passes the code and id on.
        click(activity, R.id.nextTv);
        Intent intent = startedBy(activity, SelectScreen.class);
        assertEquals("es", intent.getStringExtra("language"));
        assertEquals("103", intent.getStringExtra("languageId"));
        assertEquals("es", pref("language"));
        assertEquals("103", pref("languageId"));
        assertEquals(new Locale("es"), activity.getBaseContext().getResources().getConfiguration().locale);
    }

    @Test
    public void nextWithoutATapSavesTheGivenLanguageWithItsOwnId() {
        // Given "es" and no tap, Next still passes the id "103" that the list has for that code.
        SelectLocaleActivity activity = Robolectric.buildActivity(SelectLocaleActivity.class,
                new Intent(context(), SelectLocaleActivity.class).putExtra("language", "es")).setup().get();
        // Waits for the list to load so the id for "es" is known before Next is pressed.
        waitUntil(() -> activity.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        click(activity, R.id.nextTv);
        Intent intent = startedBy(activity, SelectScreen.class);
        assertEquals("es", intent.getStringExtra("language"));
        assertEquals("103", intent.getStringExtra("languageId"));
    }

    @Test
    public void offlineShowsTheOfflineToastAndNextStillLeads() {
        // With no active network the picker shows offline_text, and Next still starts the home
        // screen.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SelectLocaleActivity activity = Robolectric.setupActivity(SelectLocaleActivity.class);
        assertEquals(context().getString(R.string.offline_text), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.nextTv);
        startedBy(activity, SelectScreen.class);
    }

    @Test
    public void serviceDownHidesTheProgressAndSaysSo() {
        // A failed fetch hides the progress layout and shows load_failed.
        service.stop();
        SelectLocaleActivity activity = Robolectric.setupActivity(SelectLocaleActivity.class);
        waitUntil(() -> activity.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        assertEquals(context().getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The mark is the selectIcon view inside the row at that adapter position.
     */
    private static int mark(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.selectIcon).getVisibility();
    }
}
