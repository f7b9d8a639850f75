/*
 * Opens each guide screen from the main screen and checks its ad slots, rate link and back
 * navigation. It then blanks the banner and native ids to check the same fallbacks as the main
 * screen. The seven screens share layout ids that differ only by a number-word suffix, which
 * slot() resolves by reflection.
 */
package com.lannevex.utvguide2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.banners.BannerView;

import org.junit.Test;

public class GuideScreensTest extends AppTestBase {
    private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7};
    private static final String[] WORDS = {"one", "two", "three", "four", "five", "six", "seven"};
    /**
     * Visits index 1 (button2) first, then indices 0 and 2 to 6.
     */
    private static final int[] ORDER = {1, 0, 2, 3, 4, 5, 6};
    /**
     * Only these two bits are compared, so any other flags on the back intent do not matter.
     */
    private static final int FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    /** Guide button n opens its screen; button 2 through its rewarded video. */
    private static Activity openGuide(MainActivity main, int n) throws Exception {
        main.findViewById(BUTTONS[n]).performClick();
        if (n == 1) {
            // Button 2 asks for confirmation before its rewarded video, so the dialog button must
            // be pressed first.
            clickInDialog(R.id.warningBtnId);
        }
        idle();
        Activity screen = next();
        // Discards the remaining started intents so that later nextIntent() calls see only what
        // this screen starts.
        started();
        return screen;
    }

    private static ViewGroup slot(Activity screen, String name, int n) throws Exception {
        // Resolves an id by field name: name "admob_native_data" and n = 1 give
        // R.id.admob_native_datatwo. A missing field throws NoSuchFieldException.
        return screen.findViewById(R.id.class.getField(name + WORDS[n]).getInt(null));
    }

    private static void assertShowsOne(ViewGroup slot) {
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(1, slot.getChildCount());
    }

    @Test
    public void eachScreenShowsItsAdsRatesAndGoesBackToAFreshMainScreen() throws Exception {
        MainActivity main = mainScreen();
        for (int n : ORDER) {
            Activity screen = openGuide(main, n);
            assertShowsOne(screen.findViewById(R.id.adView));
            assertEquals(View.VISIBLE, slot(screen, "admob_native_data", n).getVisibility());
            assertShowsOne(slot(screen, "native_ad_container_data", n));
            assertEquals(View.GONE, slot(screen, "native_banner_ad_container_data", n).getVisibility());

            clickText(screen, "Rate this app");
            assertEquals("market://details?id=com.lannevex.utvguide2020", nextIntent().getDataString());
            // Back must start MainActivity with NEW_TASK and CLEAR_TASK, giving a fresh main
            // screen instead of returning to the existing one.
            screen.onBackPressed();
            Intent back = nextIntent();
            assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
            assertEquals(FLAGS, back.getFlags() & FLAGS);
        }
    }

    @Test
    public void bannerChainAndNativeSlotFallBackAsOnTheMainScreen() throws Exception {
        database("admob", "banner", "", "fb", "banner", "", "admob", "native_id", "");
        MainActivity main = mainScreen();
        for (int n : ORDER) {
            Activity screen = openGuide(main, n);
            assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
            ViewGroup bottom = screen.findViewById(R.id.bottomBanner);
            // sdis is the exception: its Audience Network banner container stays visible and the
            // Unity bottom banner stays hidden.
            if (screen instanceof sdis) {
                assertEquals(View.VISIBLE, screen.findViewById(R.id.fb_banner_container).getVisibility());
                assertEquals(View.GONE, bottom.getVisibility());
            } else {
                assertShowsOne(bottom);
                assertTrue(bottom.getChildAt(0) instanceof BannerView);
            }
            assertEquals(View.GONE, slot(screen, "admob_native_data", n).getVisibility());
            assertShowsOne(slot(screen, "native_banner_ad_container_data", n));
        }
    }

    @Test
    public void bigNativeSlotsFollowTheBigNativeAdNotTheNativeBanner() throws Exception {
        // Only the native banner id is blanked. The big native slots must still show one ad each,
        // which shows they do not depend on it.
        database("fb", "nativeban", "");
        MainActivity main = mainScreen();
        assertShowsOne(main.findViewById(R.id.native_ad_container_main));
        assertShowsOne(main.findViewById(R.id.native_ad_container_main1));
        assertShowsOne(main.findViewById(R.id.native_ad_container_main2));
        for (int n : ORDER) {
            assertShowsOne(slot(openGuide(main, n), "native_ad_container_data", n));
        }
    }
}
