/*
 * Checks what the start button and its warning dialog lead to. With the default AdMob rewarded
 * unit, MainActivity starts only after the posted ad results have run, and a new, loaded rewarded
 * ad replaces the old one. With the AdMob unit empty, the start still waits for those results;
 * with Unity's unit also empty, it starts at once.
 */
package com.lannevex.utvguide2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class StartButtonTest extends AppTestBase {

    @Test
    public void mainScreenOpensAfterAdMobRewardedAdCloses() throws Exception {
        startscreen screen = startScreen();
        RewardedVideoAd shown = splashactivity.rewardedAd;
        screen.findViewById(R.id.startbutton).performClick();
        clickInDialog(R.id.warningBtnId);
        // The stub ads deliver every result as a posted main-looper task, so the click alone
        // starts nothing.
        assertEquals(Collections.emptyList(), started());
        idle();
        assertEquals(Collections.singletonList("MainActivity"), started());
        assertNotSame(shown, splashactivity.rewardedAd);
        assertTrue(splashactivity.rewardedAd.isLoaded());
    }

    @Test
    public void fallsBackToUnityRewardedThenStraightOn() throws Exception {
        database("admob", "rewarded", "");
        startscreen screen = startScreen();
        screen.findViewById(R.id.startbutton).performClick();
        clickInDialog(R.id.warningBtnId);
        assertEquals(Collections.emptyList(), started());
        idle();
        assertEquals(Collections.singletonList("MainActivity"), started());

        database("admob", "rewarded", "", "unity", "rewarded", "");
        screen = startScreen();
        screen.findViewById(R.id.startbutton).performClick();
        clickInDialog(R.id.warningBtnId);
        assertEquals(Arrays.asList("MainActivity"), started());
    }
}
