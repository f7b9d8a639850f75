/*
 * Checks how the main screen's guide buttons route through the interstitial fallback chain. With
 * AdMob, each button's screen starts only after the looper runs. With AdMob's id blank, Audience
 * Network is shown and then reloaded, and with both blank, Unity routes exactly once. A read
 * failing after the start screen opened still routes, and recreated activities must leave no old
 * Unity listener routing a second time.
 */
package com.lannevex.utvguide2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

public class GuideButtonsTest extends AppTestBase {

    @Test
    public void eachButtonOpensItsScreenOnceWhenTheAdMobInterstitialCloses() throws Exception {
        MainActivity main = mainScreen();
        int[] buttons = {R.id.button1, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7};
        // The short class names of the screens, paired by index with buttons. button2 is absent
        // because it goes through the rewarded flow.
        String[] screens = {"yan", "krad", "koz", "smos", "sdis", "sa"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Nothing is started on the click itself; the route happens only once idle() lets the
            // interstitial's close callback run.
            assertEquals(Collections.emptyList(), started());
            idle();
            assertEquals(Collections.singletonList(screens[i]), started());
        }
    }

    @Test
    public void tapAfterACancelledReadShowsAudienceNetworkInterstitial() throws Exception {
        startscreen screen = startScreen();
        // Set after the start screen has read the database, to a file that is never created, so
        // only later reads fail.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, folder.getRoot() + "/none.json");
        screen.findViewById(R.id.startbutton).performClick();
        clickInDialog(R.id.warningBtnId);
        idle();
        MainActivity main = (MainActivity) next();
        main.findViewById(R.id.button1).performClick();
        assertEquals(Collections.singletonList("yan"), started());
    }

    @Test
    public void withoutAdMobShowsAudienceNetworkInterstitial() throws Exception {
        database("admob", "inters", "");
        MainActivity main = mainScreen();
        assertTrue(splashactivity.interstitialAd.isAdLoaded());
        main.findViewById(R.id.button4).performClick();
        // Showing the Audience Network interstitial consumes it. The last assertion checks that it
        // is loaded again after the route.
        assertFalse(splashactivity.interstitialAd.isAdLoaded());
        idle();
        assertEquals(Collections.singletonList("koz"), started());
        assertTrue(splashactivity.interstitialAd.isAdLoaded());
    }

    @Test
    public void withoutAdMobAndAudienceNetworkUnityRoutesOnceOnFinishAndOnError() throws Exception {
        database("admob", "inters", "", "fb", "inters", "");
        MainActivity main = mainScreen();
        main.findViewById(R.id.button3).performClick();
        idle();
        // Counting allows other starts but catches a double route from both the finish and the
        // error callback.
        assertEquals(1, Collections.frequency(started(), "krad"));

        // With Unity's interstitial id blank as well, the route must still happen once, and only
        // after idle(), not on the click.
        database("admob", "inters", "", "fb", "inters", "", "unity", "inters", "");
        main = mainScreen();
        main.findViewById(R.id.button5).performClick();
        assertEquals(Collections.emptyList(), started());
        idle();
        assertEquals(1, Collections.frequency(started(), "smos"));
    }

    @Test
    public void recreatedScreensLeaveNoUnityListenerBehind() throws Exception {
        database("admob", "rewarded", "", "admob", "inters", "", "fb", "inters", "");
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ActivityController<startscreen> start = Robolectric.buildActivity(startscreen.class, nextIntent()).setup();
        // Recreating replaces the screen with a new instance. A listener left by a destroyed
        // instance would route to krad again when button4's ad finishes, which the final
        // assertions rule out.
        start.recreate();
        idle();
        start.get().findViewById(R.id.startbutton).performClick();
        clickInDialog(R.id.warningBtnId);
        idle();
        Intent opened = nextIntent();
        // Only one screen may be opened from the warning dialog.
        assertNull(nextIntent());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, opened).setup();
        idle();
        main.get().findViewById(R.id.button3).performClick();
        idle();
        // Drains button3's krad route so that the later check sees only starts caused by button4.
        started();
        main.recreate();
        idle();
        main.get().findViewById(R.id.button4).performClick();
        idle();
        List<String> screens = started();
        assertEquals(1, Collections.frequency(screens, "koz"));
        assertFalse(screens.contains("krad"));
    }
}
