/*
 * Robolectric tests of the home activity SelectScreen. Each test builds a fresh screen through
 * home(), which passes language "en" and languageId "101" in the launch intent. The tests then
 * click rows, change the network, notification or service state, or feed activity results, and
 * check the activity started, the stored preferences, toasts and the resources spinner. The update
 * test replaces AppUpdateManagerFactory through the nested shadow class, so its static manager
 * must be set before the screen is built.
 */
package garmevo.storagecalculator;

import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;

import garmevo.storagecalculator.Activities.HardDriveActivity;
import garmevo.storagecalculator.Activities.MicroSDHoursActivity;
import garmevo.storagecalculator.Activities.MicroSDStorageActivity;
import garmevo.storagecalculator.Activities.ResourcesActivity;
import garmevo.storagecalculator.Activities.SelectLocaleActivity;
import garmevo.storagecalculator.Activities.SelectScreen;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 6: the home screen. */
public class SelectScreenTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume, so startup work such as the
     * permission request and the update check has already begun when the screen is returned.
     */
    private SelectScreen home() {
        return Robolectric.buildActivity(SelectScreen.class, new Intent(context(), SelectScreen.class)
                .putExtra("language", "en").putExtra("languageId", "101")).setup().get();
    }

    @Test
    public void entriesOpenTheCalculatorsAndTheLanguagePicker() {
        SelectScreen home = home();
        int[] entries = {R.id.hddStorage, R.id.sdCardStorage, R.id.sdCardHours};
        Class<?>[] calculators = {HardDriveActivity.class, MicroSDStorageActivity.class, MicroSDHoursActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Stores null preferences before each click, so the language checks below pass only if
            // that click stored the values again, not the previous pass of the loop.
            savePrefs(null, null);
            click(home, entries[i]);
            // asSubclass turns the Class<?> from the array into the Activity subtype that
            // startedBy expects, throwing ClassCastException for any other class.
            startedBy(home, calculators[i].asSubclass(Activity.class));
            assertEquals("en", pref("language"));
            assertEquals("101", pref("languageId"));
        }
        // Only the language picker is checked to finish the home screen, and it is handed the
        // current language as an extra.
        click(home, R.id.selectLangLL);
        assertEquals("en", startedBy(home, SelectLocaleActivity.class).getStringExtra("language"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void resourcesRowListsTheStoredProductsAndOpensThePickedOne() {
        SelectScreen home = home();
        click(home, R.id.resourcesLL);
        Spinner spinner = home.findViewById(R.id.resourcesSpinner);
        // The adapter is set only once the download completes, so the test polls for it instead of
        // reading it right after the click.
        waitUntil(() -> spinner.getAdapter() != null);
        // Three entries: index 0 is the localized "select" prompt, and the others come from the
        // service's taxonomy.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals(context().getString(R.string.select), spinner.getAdapter().getItem(0));
        assertEquals("Surveillance Hard Drive", spinner.getAdapter().getItem(2));
        // Filling the spinner selects the prompt at index 0, which must start nothing.
        assertNull(shadowOf(home).peekNextStartedActivity());
        // A second download updates the stored items in place.
        click(home, R.id.resourcesLL);
        // The adapter is already non-null after the first download, so the end of the second one
        // is detected by the progress layout hiding; a count still of 3 shows the items were
        // replaced, not appended.
        waitUntil(() -> home.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        assertEquals(3, spinner.getAdapter().getCount());

        // Picking index 2 starts ResourcesActivity with that product's tid "202" and the
        // languageId the screen was opened with.
        spinner.setSelection(2);
        Intent intent = startedBy(home, ResourcesActivity.class);
        assertEquals("202", intent.getStringExtra("tid"));
        assertEquals("101", intent.getStringExtra("languageId"));
    }

    @Test
    public void resourcesRowOfflineShowsTheOfflineToast() {
        SelectScreen home = home();
        // With no active network the screen reports offline through a toast.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(home, R.id.resourcesLL);
        assertEquals(context().getString(R.string.offline_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resourcesRowWithTheServiceDownOffersNoProducts() {
        SelectScreen home = home();
        service.stop();
        home.findViewById(R.id.resourcesLL).performClick();
        // The progress layout shows at once, before the failed request returns.
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressLayout).getVisibility());
        waitUntil(() -> home.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        // After the failure the spinner is never given an adapter.
        assertNull(((Spinner) home.findViewById(R.id.resourcesSpinner)).getAdapter());
    }

    @Test
    public void asksForTheNotificationPermissionOnce() {
        shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ShadowActivity.PermissionsRequest request = shadowOf(home()).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, request.requestedPermissions);
        // A second screen requests nothing, so whether it already asked is kept beyond one
        // activity instance.
        assertNull(shadowOf(home()).getLastRequestedPermission());
    }

    @Test
    @Config(shadows = FakeUpdateManagerFactory.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void availableImmediateUpdateStartsItsFlowAndAFailedOneChecksAgain() {
        // create returns this static field, so it must be set before home() builds the screen.
        FakeUpdateManagerFactory.manager = new FakeAppUpdateManager(context());
        // Offers version code 2 as an immediate update, which the screen starts on its own.
        FakeUpdateManagerFactory.manager.setUpdateAvailable(2, IMMEDIATE);
        SelectScreen home = home();
        waitUntil(() -> FakeUpdateManagerFactory.manager.isImmediateFlowVisible());

        // Closes the fake's flow, so the false check at 124 and the final wait observe a newly
        // started flow.
        FakeUpdateManagerFactory.manager.userRejectsUpdate();
        // 124 is the request code the screen's update results arrive with; RESULT_CANCELED,
        // RESULT_OK and RESULT_FIRST_USER (1) each give their own toast.
        home.onActivityResult(124, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Update canceled by user!"));
        home.onActivityResult(124, Activity.RESULT_OK, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Update success!"));
        assertFalse(FakeUpdateManagerFactory.manager.isImmediateFlowVisible());
        home.onActivityResult(124, Activity.RESULT_FIRST_USER, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Update Failed!"));
        // After a failure the screen checks again, and since the fake still offers the update, the
        // immediate flow opens anew.
        waitUntil(() -> FakeUpdateManagerFactory.manager.isImmediateFlowVisible());
    }

    /** Hands SelectScreen the library's own Play Store stand-in in place of the real manager. */
    @Implements(AppUpdateManagerFactory.class)
    public static class FakeUpdateManagerFactory {
        /**
         * Static because Robolectric calls the shadowed create statically, which leaves no
         * instance to hold the manager.
         */
        static FakeAppUpdateManager manager;

        @Implementation
        public static AppUpdateManager create(Context context) {
            // The context is ignored, and the same manager is returned on every call.
            return manager;
        }
    }
}
