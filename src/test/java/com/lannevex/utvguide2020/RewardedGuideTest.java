/*
 * Checks button 2's rewarded flow. A fully watched AdMob video opens sin, also after another guide
 * was used, while closing early shows the watch-fully toast and opens nothing. The Unity fallback
 * keeps the button disabled until its ad is ready, and with no rewarded id at all, sin opens
 * straight from the dialog.
 */
package com.lannevex.utvguide2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class RewardedGuideTest extends AppTestBase {

    private static void watch(MainActivity main) {
        main.findViewById(R.id.button2).performClick();
        clickInDialog(R.id.warningBtnId);
        idle();
    }

    @Test
    public void fullAdMobVideoOpensSinAlsoAfterAnotherGuide() throws Exception {
        MainActivity main = mainScreen();
        watch(main);
        assertEquals(Collections.singletonList("sin"), started());

        main.findViewById(R.id.button6).performClick();
        idle();
        started();
        watch(main);
        assertEquals(Collections.singletonList("sin"), started());
    }

    @Test
    public void videoClosedEarlyShowsWatchFullyAndOpensNothing() throws Exception {
        MainActivity main = mainScreen();
        // Set before the click so that the video the dialog shows ends early.
        splashactivity.rewardedAd.closeEarly();
        watch(main);
        assertEquals(Collections.emptyList(), started());
        assertEquals(main.getString(R.string.watch_fully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unityRewardedKeepsButtonDisabledUntilReadyThenNoAdOpensSinAtOnce() throws Exception {
        database("admob", "rewarded", "");
        MainActivity main = mainScreen();
        main.findViewById(R.id.button2).performClick();
        clickInDialog(R.id.warningBtnId);
        // Checked before idle(), while the Unity ad is still loading.
        assertFalse(main.findViewById(R.id.button2).isEnabled());
        idle();
        assertTrue(started().contains("sin"));
        assertTrue(main.findViewById(R.id.button2).isEnabled());

        database("admob", "rewarded", "", "unity", "rewarded", "");
        main = mainScreen();
        main.findViewById(R.id.button2).performClick();
        clickInDialog(R.id.warningBtnId);
        // No idle() here: with both rewarded ids blank, sin must already be started by the dialog
        // click.
        assertEquals(Collections.singletonList("sin"), started());
    }
}
