package com.lannevex.utvguide2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class GuideButtonsTest extends AppTestBase {

    @Test
    public void eachButtonOpensItsScreenAgainWhenTheAdMobInterstitialCloses() throws Exception {
        MainActivity main = mainScreen();
        int[] buttons = {R.id.button1, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7};
        String[] screens = {"yan", "krad", "koz", "smos", "sdis", "sa"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(Collections.singletonList(screens[i]), started());
            idle();
            assertEquals(Collections.singletonList(screens[i]), started());
        }
    }

    @Test
    public void withoutAdMobShowsAudienceNetworkInterstitial() throws Exception {
        database("admob", "inters", "");
        MainActivity main = mainScreen();
        assertTrue(splashactivity.interstitialAd.isAdLoaded());
        main.findViewById(R.id.button4).performClick();
        assertFalse(splashactivity.interstitialAd.isAdLoaded());
        idle();
        assertEquals(Collections.singletonList("koz"), started());
        assertTrue(splashactivity.interstitialAd.isAdLoaded());
    }

    @Test
    public void withoutAdMobAndAudienceNetworkUnityRoutesOnFinishAndOnError() throws Exception {
        database("admob", "inters", "", "fb", "inters", "");
        MainActivity main = mainScreen();
        main.findViewById(R.id.button3).performClick();
        idle();
        assertTrue(started().containsAll(Arrays.asList("krad", "krad")));

        database("admob", "inters", "", "fb", "inters", "", "unity", "inters", "");
        main = mainScreen();
        main.findViewById(R.id.button5).performClick();
        assertEquals(Collections.singletonList("smos"), started());
        idle();
        assertTrue(started().contains("smos"));
    }
}
