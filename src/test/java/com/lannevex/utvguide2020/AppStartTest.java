/*
 * Launches the app from its manifest launcher entry and checks the splash screen. Starting it must
 * replace all four static ad objects with new ones, each reporting loaded, and the next screen
 * must open only once five seconds of main-looper time have passed.
 */
package com.lannevex.utvguide2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

/** The README's start command runs this: the launcher's path, splashactivity then startscreen. */
public class AppStartTest extends AppTestBase {

    @Test
    public void splashLoadsAdsThenOpensStartScreenAfterFiveSeconds() throws Exception {
        // Captured before launch so that assertNotSame can show the splash screen assigned new ad
        // objects instead of keeping ones left by an earlier test.
        Object[] before = {splashactivity.interstitialAd, splashactivity.nativeAd,
                splashactivity.nativeBannerAd, splashactivity.rewardedAd};
        Activity splash = launch();
        assertTrue(splash instanceof splashactivity);
        Object[] after = {splashactivity.interstitialAd, splashactivity.nativeAd,
                splashactivity.nativeBannerAd, splashactivity.rewardedAd};
        for (int i = 0; i < after.length; i++) {
            assertNotSame(before[i], after[i]);
        }
        assertTrue(splashactivity.interstitialAd.isAdLoaded());
        assertTrue(splashactivity.nativeAd.isAdLoaded());
        assertTrue(splashactivity.nativeBannerAd.isAdLoaded());
        assertTrue(splashactivity.rewardedAd.isLoaded());

        // Advancing four seconds and then one more pins the delay. After 4 s the splash is not yet
        // finishing; after 5 s it is, and startscreen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        assertEquals(startscreen.class, next().getClass());
    }
}
