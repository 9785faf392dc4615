package garmevo.storagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;

import garmevo.storagecalculator.Constants.Constants;
import garmevo.storagecalculator.Database.CalculatorDatabaseHandler;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servicestandin.ServiceStandIn;

/** Runs each test with the web service stand-in up and the app's service setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ServiceStandIn service;

    @Before
    public void startService() throws Exception {
        service = new ServiceStandIn();
        Constants.SERVICE_URL = service.serviceUrl();
        // The app keeps its database helper in a static field, which outlives a test here.
        SQLiteOpenHelper database = CalculatorDatabaseHandler.dbHandler;
        if (database != null) {
            database.getWritableDatabase().delete("document_taxonomy", null, null);
        }
    }

    @After
    public void stopService() {
        service.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void savePrefs(String language, String languageId) {
        context().getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("language", language).putString("languageId", languageId).commit();
    }

    protected static String pref(String key) {
        return context().getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    /** Runs the main looper, which the app's threads and AsyncTasks post to, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The clock moves too, for the player's threads that wait on it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that {@code from} started, asserted to be {@code expected}. */
    protected static Intent startedBy(Activity from, Class<? extends Activity> expected) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that {@code from} started, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, startedBy(from, expected)).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
