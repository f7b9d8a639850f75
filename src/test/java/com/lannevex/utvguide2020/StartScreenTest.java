/*
 * Checks what the start screen sets up at launch. By default, the AdMob template view gets a
 * native ad, the other native container and the sample image stay hidden, the consent form shows,
 * and Unity rewarded video is ready in test mode. An empty AdMob native id switches the screen to
 * the Audience Network ad, and a test_mode of "True" leaves test mode off.
 */
package com.lannevex.utvguide2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentForm;
import com.google.android.ads.nativetemplates.TemplateView;
import com.unity3d.ads.UnityAds;

import org.junit.Test;

import java.lang.reflect.Field;

public class StartScreenTest extends AppTestBase {

    @Test
    public void showsAdMobTemplateAndConsentFormAndSetsUpUnity() throws Exception {
        startscreen screen = startScreen();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.admob_native_lay).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sample_iv).getVisibility());
        assertNotNull(((TemplateView) screen.findViewById(R.id.my_template)).getNativeAd());

        // The form is a private field, so reflection reads it; in the stub, isShowing is true only
        // after a load that had a privacy URL and then a show.
        Field form = startscreen.class.getDeclaredField("consentForm");
        form.setAccessible(true);
        assertTrue(((ConsentForm) form.get(screen)).isShowing());

        assertTrue(UnityAds.isReady("rewardedVideo"));
        assertTrue(UnityAds.isTestMode());
    }

    @Test
    public void emptyAdMobNativeIdBindsAudienceNetworkNativeAd() throws Exception {
        database("admob", "native_id", "");
        startscreen screen = startScreen();
        ViewGroup container = screen.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The stub AdLoader fails an empty unit id, and the screen then fills this container with
        // exactly one child.
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.admob_native_lay).getVisibility());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.ad_choices_container)).getChildCount());
    }

    @Test
    public void unityTestModeOnlyForExactTrue() throws Exception {
        database("unity", "test_mode", "True");
        startScreen();
        assertTrue(UnityAds.isInitialized());
        assertFalse(UnityAds.isTestMode());
    }
}
