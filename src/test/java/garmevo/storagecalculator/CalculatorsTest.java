/*
 * Drives the three calculator screens through their real widgets and checks the text each one
 * shows. Every test builds a fresh activity, picks spinner items by their exact labels with
 * choose, presses a button with click, then reads a TextView or the latest toast or dialog. The
 * results are asserted as exact strings, so any change to rounding or formatting in the screens
 * shows up here. Missing-input cases leave one field unset on purpose and expect that field's
 * toast.
 */
package garmevo.storagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import garmevo.storagecalculator.Activities.HardDriveActivity;
import garmevo.storagecalculator.Activities.MicroSDHoursActivity;
import garmevo.storagecalculator.Activities.MicroSDStorageActivity;
import garmevo.storagecalculator.Activities.SelectLocaleActivity;
import garmevo.storagecalculator.Activities.SelectScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 to 10: the calculators, driven through their screens. */
public class CalculatorsTest extends AppTest {

    /**
     * One camera, 30 days, 24 hours a day and the shared stream settings give exactly "1.864" in
     * the result view.
     */
    @Test
    public void hardDriveStorageInTerabytes() {
        HardDriveActivity activity = Robolectric.setupActivity(HardDriveActivity.class);
        choose(activity, R.id.SpinnerCamera, "1");
        choose(activity, R.id.SpinnerDays, "30");
        choose(activity, R.id.SpinnerHoursPerDay, "24");
        // The stream is chosen last, but order does not matter here because only the Calculate
        // click reads the fields.
        chooseStream(activity);
        click(activity, R.id.Calculate);
        assertEquals("1.864", text(activity, R.id.result));
    }

    @Test
    public void hardDriveScreenToastsDialogsAndUp() {
        HardDriveActivity activity = Robolectric.setupActivity(HardDriveActivity.class);
        choose(activity, R.id.SpinnerCamera, "1");
        // Only the camera count is set, so the first missing field the screen reports is the
        // number of days.
        click(activity, R.id.Calculate);
        assertEquals("Please select Days to store", ShadowToast.getTextOfLatestToast());
        assertDialogs(activity, R.string.hdd_page_info);
        // The Up item in the action bar must be handled and must finish the screen.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void microSdCardForADuration() {
        MicroSDStorageActivity activity = Robolectric.setupActivity(MicroSDStorageActivity.class);
        chooseStream(activity);
        choose(activity, R.id.minLengthSpinner, "1 day");
        click(activity, R.id.calculateCardCapacity);
        // The same stream for one day fits a "64" card; for thirty days the screen shows "Too Big"
        // rather than a size.
        assertEquals("64", text(activity, R.id.minCardSizeTV));
        choose(activity, R.id.minLengthSpinner, "30 days");
        click(activity, R.id.calculateCardCapacity);
        assertEquals("Too Big", text(activity, R.id.minCardSizeTV));
    }

    @Test
    public void microSdDurationScreenToastsDialogsAndButtons() {
        MicroSDStorageActivity activity = Robolectric.setupActivity(MicroSDStorageActivity.class);
        click(activity, R.id.calculateCardCapacity);
        assertEquals("Please select Compression level", ShadowToast.getTextOfLatestToast());
        assertDialogs(activity, R.string.sdcard_pageinfo);
        assertButtonsOpenPickerAndHome(MicroSDStorageActivity.class);
    }

    @Test
    public void microSdCardSizeForHours() {
        MicroSDHoursActivity activity = Robolectric.setupActivity(MicroSDHoursActivity.class);
        // Clicked before anything is chosen, so the first check, the compression level, fails
        // first.
        click(activity, R.id.calculateCardCapacity);
        assertEquals("Please select Compression level", ShadowToast.getTextOfLatestToast());
        chooseStream(activity);
        choose(activity, R.id.minLengthSpinner, "24");
        click(activity, R.id.calculateCardCapacity);
        // Twenty-four hours of the shared stream needs "62.136".
        assertEquals("62.136", text(activity, R.id.minCardSizeTV));
    }

    @Test
    public void microSdCardEndurance() {
        MicroSDHoursActivity activity = Robolectric.setupActivity(MicroSDHoursActivity.class);
        chooseStream(activity);
        click(activity, R.id.calculateHours);
        // The stream is set, but no P/E cycles entry is picked, so the endurance button asks for
        // that first.
        assertEquals("Please select P/E cycles", ShadowToast.getTextOfLatestToast());
        choose(activity, R.id.SpinnerPECycles, "WD Purple SC QD101 (0.5 TBW/GB)");
        choose(activity, R.id.cardCapacitySpinner, "64");
        click(activity, R.id.calculateHours);
        // A 0.5 TBW/GB card of size 64 with this stream lasts "1.4 (years) *", shown with its unit
        // and marker.
        assertEquals("1.4 (years) *", text(activity, R.id.totalHoursTv));
    }

    @Test
    public void microSdHoursScreenDialogsAndButtons() {
        assertDialogs(Robolectric.setupActivity(MicroSDHoursActivity.class), R.string.sdcard_hours_pageinfo);
        assertButtonsOpenPickerAndHome(MicroSDHoursActivity.class);
    }

    /**
     * All four buttons are checked, including both on the hours screen, with every field but the
     * format filled so the format check is the only one that can fail.
     */
    @Test
    public void everyCalculationAsksForTheVideoFormat() {
        HardDriveActivity hardDrive = Robolectric.setupActivity(HardDriveActivity.class);
        choose(hardDrive, R.id.SpinnerCamera, "1");
        choose(hardDrive, R.id.SpinnerDays, "30");
        choose(hardDrive, R.id.SpinnerHoursPerDay, "24");
        assertAsksForTheVideoFormat(hardDrive, R.id.Calculate);
        MicroSDStorageActivity storage = Robolectric.setupActivity(MicroSDStorageActivity.class);
        choose(storage, R.id.minLengthSpinner, "1 day");
        assertAsksForTheVideoFormat(storage, R.id.calculateCardCapacity);
        MicroSDHoursActivity hours = Robolectric.setupActivity(MicroSDHoursActivity.class);
        choose(hours, R.id.minLengthSpinner, "24");
        choose(hours, R.id.SpinnerPECycles, "WD Purple SC QD101 (0.5 TBW/GB)");
        choose(hours, R.id.cardCapacitySpinner, "64");
        assertAsksForTheVideoFormat(hours, R.id.calculateCardCapacity);
        // Reuses the same hours activity; chooseStream re-checks H.264 before each clear, so the
        // second call starts from the same state.
        assertAsksForTheVideoFormat(hours, R.id.calculateHours);
    }

    /** With every other field chosen and no video format checked, the button asks for the format. */
    private static void assertAsksForTheVideoFormat(Activity activity, int button) {
        // Checks H.264 first so that clearing the group leaves the format as the only unset field.
        chooseStream(activity);
        ((RadioGroup) activity.findViewById(R.id.radioFormat)).clearCheck();
        // Without this reset an earlier toast with the same text could satisfy the assertion.
        ShadowToast.reset();
        click(activity, button);
        assertEquals("Please select Video format", ShadowToast.getTextOfLatestToast());
    }

    /** 2MP at 30 fps in H.264, medium quality and medium scene activity: the code's worked example. */
    private static void chooseStream(Activity activity) {
        // Labels must match the adapter items exactly, including case and the resolution in
        // brackets.
        choose(activity, R.id.SpinnerCompressionLevel, "Medium Video Quality");
        choose(activity, R.id.SpinnerSceneActivity, "Medium");
        choose(activity, R.id.SpinnerResolution, "2MP (1920x1080)");
        choose(activity, R.id.SpinnerFPS, "30");
        ((RadioButton) activity.findViewById(R.id.radioH264)).setChecked(true);
    }

    /**
     * Picks an item by label instead of by index, so reordering a spinner's items does not break
     * the tests.
     */
    private static void choose(Activity activity, int spinnerId, String item) {
        Spinner spinner = activity.findViewById(spinnerId);
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Compares with equals against the adapter item, which works only while the spinner's
            // items are Strings.
            if (item.equals(adapter.getItem(i))) {
                spinner.setSelection(i);
                // Runs the main looper so the spinner's selection listener fires before the next
                // step reads the screen.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails loudly when a label is renamed or removed from the spinner.
        throw new AssertionError(item + " is not offered");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The three info icons and the title bar's info icon each show their text. */
    private static void assertDialogs(Activity activity, int pageInfo) {
        // The two arrays are paired by index: the fourth icon, the title bar's, shows the
        // screen-specific text passed in.
        int[] icons = {R.id.infoVideoFormat, R.id.infoCompressionLevel, R.id.infoSceneLevel, R.id.infoIV};
        int[] texts = {R.string.info_video_format, R.string.info_ccompress, R.string.info_scene_activity, pageInfo};
        for (int i = 0; i < icons.length; i++) {
            click(activity, icons[i]);
            // Takes the most recently shown dialog, which is the one this click opened.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(texts[i]), shadowOf(dialog).getMessage().toString());
            // Dismissed so that only one dialog is showing when the next icon is clicked.
            dialog.dismiss();
        }
    }

    /** Up goes back; the language and home buttons pass on the saved language. */
    private static void assertButtonsOpenPickerAndHome(Class<? extends Activity> screen) {
        // Saved before the screen is built, so the screen reads "pt" when it starts.
        savePrefs("pt", "102");
        Activity activity = Robolectric.setupActivity(screen);
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        // A fresh screen for each button, because the previous one is already finishing.
        activity = Robolectric.setupActivity(screen);
        click(activity, R.id.languageLL);
        assertEquals("pt", startedBy(activity, SelectLocaleActivity.class).getStringExtra("language"));
        activity = Robolectric.setupActivity(screen);
        click(activity, R.id.homeLL);
        assertEquals("pt", startedBy(activity, SelectScreen.class).getStringExtra("language"));
        // Going home also finishes the calculator screen; the language button's screen is not
        // checked for this.
        assertTrue(activity.isFinishing());
    }
}
