/*
 * Checks where the launcher screen leads and what it stores. With no saved language it starts the
 * locale picker with "en" and an empty id and fills the database with the taxonomy from the
 * service; with a saved language it starts the home screen in that locale. Backing out before the
 * delay ends starts nothing.
 */
package garmevo.storagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import garmevo.storagecalculator.Activities.SelectLocaleActivity;
import garmevo.storagecalculator.Activities.SelectScreen;
import garmevo.storagecalculator.Activities.SplashScreen;
import garmevo.storagecalculator.Database.CalculatorDatabaseHandler;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the launcher activity leads on after its splash, and downloads the taxonomy. */
public class LaunchTest extends AppTest {

    @Test
    public void firstRunOpensTheLocalePickerAndStoresTheTaxonomy() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        Intent intent = startedBy(splash, SelectLocaleActivity.class);
        // Nothing is saved yet, so the picker is handed "en" and an empty languageId.
        assertEquals("en", intent.getStringExtra("language"));
        assertEquals("", intent.getStringExtra("languageId"));
        // The service's taxonomy holds two items in the "Document Product" vocabulary, and both
        // are stored.
        assertEquals(2, new CalculatorDatabaseHandler(splash).getVocabularyDetails("Document Product").size());
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() throws InterruptedException {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // Back is pressed before the splash delay ends.
        splash.onBackPressed();
        // Real time passes, then the looper is drained, so any start that was still pending would
        // have been recorded.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void savedLanguageOpensTheHomeScreenInThatLocale() {
        // The saved pair is passed on unchanged, and the app's configuration locale is switched to
        // match it.
        savePrefs("es", "103");
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        Intent intent = startedBy(splash, SelectScreen.class);
        assertEquals("es", intent.getStringExtra("language"));
        assertEquals("103", intent.getStringExtra("languageId"));
        assertEquals(new Locale("es"), splash.getBaseContext().getResources().getConfiguration().locale);
    }
}
