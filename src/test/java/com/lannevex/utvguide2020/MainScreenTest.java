/*
 * Checks the main screen's ad layout and its fallbacks. With every id present, the AdMob banner
 * and native template show, back starts startscreen, and the rate text opens the store link.
 * Blanking ids moves the banner to Audience Network and then to Unity, and moves the native
 * template to the native banner.
 */
package com.lannevex.utvguide2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.banners.BannerView;

import org.junit.Test;

import java.util.Collections;

public class MainScreenTest extends AppTestBase {

    /**
     * A slot counts as showing one ad when it is visible and holds exactly one child view.
     */
    private static void assertShowsOne(MainActivity main, int id) {
        ViewGroup slot = main.findViewById(id);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(1, slot.getChildCount());
    }

    @Test
    public void showsAdMobBannerAndNativeSlotsAndRoutesBackAndRate() throws Exception {
        MainActivity main = mainScreen();
        assertShowsOne(main, R.id.adView);
        assertTrue(((ViewGroup) main.findViewById(R.id.adView)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, main.findViewById(R.id.fb_banner_container).getVisibility());
        assertShowsOne(main, R.id.native_ad_container_main);
        assertShowsOne(main, R.id.native_ad_container_main1);
        assertShowsOne(main, R.id.native_ad_container_main2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.natve_tem_lay).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.native_banner_ad_container).getVisibility());

        main.onBackPressed();
        // Back must start startscreen, matched by the short name that started() records.
        assertEquals(Collections.singletonList("startscreen"), started());
        clickText(main, "Rate this app");
        assertEquals("market://details?id=com.lannevex.utvguide2020", nextIntent().getDataString());
    }

    @Test
    public void bannerFallsBackToAudienceNetworkThenUnity() throws Exception {
        database("admob", "banner", "");
        MainActivity main = mainScreen();
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertShowsOne(main, R.id.fb_banner_container);
        assertEquals(View.GONE, main.findViewById(R.id.bottomBanner).getVisibility());

        // Each database() call starts from the untouched sample, so admob.banner must be blanked
        // again together with fb.banner to reach Unity.
        database("admob", "banner", "", "fb", "banner", "");
        main = mainScreen();
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fb_banner_container).getVisibility());
        assertShowsOne(main, R.id.bottomBanner);
        assertTrue(((ViewGroup) main.findViewById(R.id.bottomBanner)).getChildAt(0) instanceof BannerView);
    }

    @Test
    public void nativeTemplateFailureFallsBackToNativeBanner() throws Exception {
        // Blanking the native id must hide the template layout and show the native banner
        // container in its place.
        database("admob", "native_id", "");
        MainActivity main = mainScreen();
        assertEquals(View.GONE, main.findViewById(R.id.natve_tem_lay).getVisibility());
        assertShowsOne(main, R.id.native_banner_ad_container);
    }
}
