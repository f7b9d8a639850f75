/*
 * Drives the app through Robolectric as a user would. launch() finds and starts the launcher
 * activity. open() builds a started intent into a set-up activity and drains the main looper, and
 * next(), startScreen() and mainScreen() chain those steps to reach later screens. database()
 * writes an edited copy of the sample JSON into a per-test temporary folder and points the
 * database file property at it; the @After hook clears that property. Started intents are read
 * from the application's shadow queue, which started() and nextIntent() consume.
 */
package com.lannevex.utvguide2020;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs the app as a user does: from the launcher activity, following the screens it starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A relative path, resolved against the directory the tests run in. database() rereads it on
     * every call, so edits from one call never carry into the next.
     */
    static final String SAMPLE = "stubs/firebase-database.json";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void useSampleDatabase() {
        // Clears whatever path database() or a test set directly, so the override cannot leak into
        // the next test.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    /** Points the database at a copy of the sample with each (node, key, value) changed. */
    void database(String... nodeKeyValues) throws Exception {
        JSONObject tree = new JSONObject(new String(Files.readAllBytes(Paths.get(SAMPLE)), StandardCharsets.UTF_8));
        // Arguments come in triples of node, key and value; for example ("admob", "inters", "")
        // sets admob.inters to an empty string. A count not divisible by three throws
        // ArrayIndexOutOfBoundsException, and getJSONObject throws if the node is absent.
        for (int i = 0; i < nodeKeyValues.length; i += 3) {
            tree.getJSONObject(nodeKeyValues[i]).put(nodeKeyValues[i + 1], nodeKeyValues[i + 2]);
        }
        File file = folder.newFile();
        Files.write(file.toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    static Activity launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        // Takes the first activity answering MAIN/LAUNCHER in this package; get(0) throws if there
        // is none.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        return open(main.setClassName(pkg, name));
    }

    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The simple names of the screens started since the last look, in order. */
    static List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent intent = nextIntent(); intent != null; intent = nextIntent()) {
            // An intent without a component, such as the store link, is recorded by its data URI.
            // Any other is recorded by its short class name minus the leading dot, so ".yan" gives
            // "yan".
            names.add(intent.getComponent() == null ? intent.getData().toString() : intent.getComponent().getShortClassName().substring(1));
        }
        return names;
    }

    /** Opens the screen the app started next. */
    static Activity next() throws Exception {
        return open(nextIntent());
    }

    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start, resume and visible. The idle()
        // afterwards runs work those callbacks posted, so callers see the screen after its pending
        // tasks.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen: " + type.getSimpleName());
        idle();
        return activity;
    }

    static startscreen startScreen() throws Exception {
        launch();
        // Five seconds is the splash delay that AppStartTest pins down. With less, no start screen
        // intent is queued and next() fails on a null intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return (startscreen) next();
    }

    /** The start button, then the warning dialog's button, then whatever the ad leads to. */
    static MainActivity mainScreen() throws Exception {
        startScreen().findViewById(R.id.startbutton).performClick();
        clickInDialog(R.id.warningBtnId);
        idle();
        return (MainActivity) next();
    }

    static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
