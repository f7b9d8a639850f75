/*
 * Shows one content screen (layout activity_7) and fills its ad slots from three ad networks.
 * onCreate fires three one-shot Firebase reads ("admob", "fb", "unity") whose callbacks can
 * complete in any order. The admob result starts the AdMob native and banner requests, the fb
 * result builds the Audience Network banner, and the unity result stores the Unity banner id. The
 * bottom banner falls back from AdMob to Audience Network to Unity, each failure listener
 * switching which container is visible. The native slots combine an AdMob template with Audience
 * Network ads kept as statics on splashactivity.
 */
package com.lannevex.utvguide2020;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.lannevex.utvguide2020.config.AdFallbackIds;
import com.lannevex.utvguide2020.config.AdSettings;
import com.lannevex.utvguide2020.config.AdUnitIds;

import java.util.ArrayList;
import java.util.List;

public class sa extends AppCompatActivity {

    /**
     * Stays null until the "fb" callback assigns it; the AdMob banner failure path tests for null
     * before calling loadAd.
     */
    private com.facebook.ads.AdView fbBannerView;
    /**
     * Assigned only by loadUnityBanner, which runs only after an Audience Network banner error; it
     * remains null when AdMob or Audience Network fills the bottom area.
     */
    BannerView unityBanner;
    /**
     * A single listener object serves every Unity banner made here; only its failure callback has
     * a body, and that body only logs.
     */
    AdsActivitySevenBannerListener bannerListener = new AdsActivitySevenBannerListener();
    /**
     * Both populate methods overwrite this, so it ends up pointing at whichever native container
     * was filled most recently.
     */
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeBannerLayout;
    LinearLayout bigNativeLayout;
    LinearLayout bottomBannerContainer;
    private boolean testMode;
    /**
     * Unity placement id, null until the "unity" callback writes it; loadUnityBanner uses the
     * value present when it is called.
     */
    private String bannerUnitId;

    /**
     * One-shot read of the "admob" node mapped onto AdUnitIds. The AdMob native and banner
     * requests are started only here, so if the read is cancelled neither AdMob slot is requested.
     */
    private void loadAdmobAds() {
        Query ref = FirebaseDatabase.getInstance().getReference().child("admob");

        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                AdUnitIds admobIds = snapshot.getValue(AdUnitIds.class);
                // Native before banner: this call also fills the big Audience Network slot
                // immediately when splashactivity's big native ad is already loaded.
                loadAdmobNativeAd(admobIds.getNative_id());
                loadAdmobBanner(admobIds.getBanner());
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }


    /**
     * One-shot read of the "fb" node that creates the Audience Network banner inside
     * fb_banner_container and sets its listener without loading it. The load is started only by
     * the AdMob banner's failure listener.
     */
    private void loadFacebookAds() {
        Query ref = FirebaseDatabase.getInstance().getReference().child("fb");

        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                AdFallbackIds fbIds = snapshot.getValue(AdFallbackIds.class);

                // Logs the interstitial id from the node; this screen uses only the banner id.
                Log.d("facebookAdUnit", fbIds.getInters());
                LinearLayout bottomBar = findViewById(R.id.fb_banner_container);

                // The 50dp height matches the AdMob BANNER and Unity 320x50 banners that take
                // turns in the bottom area.
                fbBannerView = new AdView(sa.this, fbIds.getBanner(), AdSize.BANNER_HEIGHT_50);

                bottomBar.addView(fbBannerView);

                fbBannerView.setAdListener(new com.facebook.ads.AdListener() {
                    // Final handoff of the chain: the AdMob and Audience Network containers are
                    // hidden and bottomBanner shown before the Unity banner is created, keeping a
                    // single banner area visible.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Fall back to the Unity banner
                        findViewById(R.id.adView).setVisibility(View.GONE);
                        findViewById(R.id.fb_banner_container).setVisibility(View.GONE);
                        findViewById(R.id.bottomBanner).setVisibility(View.VISIBLE);
                        loadUnityBanner();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Fills the small native slot from splashactivity.nativeBannerAd, and only after the AdMob
     * native request has failed and that ad reports loaded. The ad is a shared static, so
     * unregisterView detaches it from views bound on another screen before it is registered with
     * this layout.
     */
    private void populateNativeBannerAd() {
        splashactivity.nativeBannerAd.unregisterView();

        // Add the Audience Network ad
        nativeAdContainer = findViewById(R.id.native_banner_ad_container_dataseven);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated with the container as parent for layout params but not attached, then added by
        // hand; calling this twice would leave two copies in the container.
        nativeBannerLayout = (LinearLayout) inflater.inflate(R.layout.custom_banner_native_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeBannerLayout);

        // Create a AdOptionsView
        RelativeLayout adChoicesContainer = nativeBannerLayout.findViewById(R.id.ad_choices_container);
        // The ad options view needs both the ad and the NativeAdLayout that hosts it.
        AdOptionsView adOptionsView = new AdOptionsView(this, splashactivity.nativeBannerAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

// Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeBannerLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeBannerLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeBannerLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(splashactivity.nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's room in the layout when the ad has no call to action, so
        // the other views stay put.
        nativeAdCallToAction.setVisibility(
                splashactivity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(splashactivity.nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(splashactivity.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(splashactivity.nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Clicks are limited to the title and call-to-action button; the icon is given to
        // registration as a separate argument.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        splashactivity.nativeBannerAd.registerViewForInteraction(
                nativeBannerLayout,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Fills the big native slot from splashactivity.nativeAd, following the same steps as the
     * small version: unregister, inflate, attach, bind. It adds a MediaView and body text.
     */
    private void populateNativeBigAd() {
        splashactivity.nativeAd.unregisterView();

        // Add the Audience Network ad
        nativeAdContainer = findViewById(R.id.native_ad_container_dataseven);
        LayoutInflater inflater = LayoutInflater.from(this);

        bigNativeLayout = (LinearLayout) inflater.inflate(R.layout.custom_big_native_layout, nativeAdContainer, false);
        nativeAdContainer.addView(bigNativeLayout);

        // Create a AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, splashactivity.nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = bigNativeLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = bigNativeLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = bigNativeLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = bigNativeLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = bigNativeLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = bigNativeLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = bigNativeLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(splashactivity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(splashactivity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(splashactivity.nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(
                splashactivity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(splashactivity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(splashactivity.nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        splashactivity.nativeAd.registerViewForInteraction(
                bigNativeLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Final fallback for the bottom area, called only from the Audience Network banner's onError.
     * Its placement id is bannerUnitId, as last written by the "unity" callback.
     */
    private void loadUnityBanner() {
        // 320x50 is the standard phone banner size used by all three bottom-banner networks here.
        unityBanner = new BannerView(this, bannerUnitId, new UnityBannerSize(320, 50));

        unityBanner.setListener(bannerListener);
        bottomBannerContainer = findViewById(R.id.bottomBanner);

        bottomBannerContainer.addView(unityBanner);
        unityBanner.load();
    }

    /**
     * Start of the banner chain: an AdMob banner is added to the adView container and requested,
     * and a load failure moves the bottom area on to the Audience Network container.
     */
    private void loadAdmobBanner(String adUnitId) {
        com.google.android.gms.ads.AdView admobBanner = new com.google.android.gms.ads.AdView(this);
        admobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        admobBanner.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        admobBanner.loadAd(adRequest);

        LinearLayout bannerLayoutAll = findViewById(R.id.adView);
        bannerLayoutAll.addView(admobBanner);

        admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Fall back to the Audience Network banner
                findViewById(R.id.adView).setVisibility(View.GONE);
                findViewById(R.id.bottomBanner).setVisibility(View.GONE);
                findViewById(R.id.fb_banner_container).setVisibility(View.VISIBLE);
                // fbBannerView is assigned by the "fb" callback; until then the slot stays empty.
                // This call is what starts the Audience Network banner load.
                if (fbBannerView != null) {
                    fbBannerView.loadAd();
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

        });
    }

    /**
     * One-shot read of the "unity" node that only stores the banner id and the test flag; no
     * banner is created or loaded here.
     */
    private void loadUnityConfig() {
        Query ref = FirebaseDatabase.getInstance().getReference().child("unity");

        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                AdSettings unityIds = snapshot.getValue(AdSettings.class);

                Log.d("game_id", unityIds.getGame_id());

                bannerUnitId = unityIds.getBanner();
                Log.d("banner", bannerUnitId);

                String testingVariant = unityIds.getTest_mode();
                // Case-sensitive exact comparison: only the string "true" sets testMode; values
                // like "TRUE" or "yes" clear it.
                if (testingVariant.equals("true")) {
                    testMode = true;
                } else {
                    testMode = false;
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Covers the native area in two independent steps. The big Audience Network native is filled
     * synchronously, then an AdMob request runs, and its outcome decides whether the AdMob
     * template or the small Audience Network native banner is shown.
     */
    void loadAdmobNativeAd(String nativeAdUnit) {
        // When splashactivity reports its big native ad as loaded, the big container is shown
        // and filled from splashactivity.nativeAd before the AdMob request starts. The AdMob
        // result below does not touch that container.
        if (splashactivity.nativeAd.isAdLoaded()) {
            findViewById(R.id.native_ad_container_dataseven).setVisibility(View.VISIBLE);
            populateNativeBigAd();

        }

        // Built once and captured by the load listener, giving the template a white main
        // background.
        ColorDrawable background = new ColorDrawable(Color.WHITE);
        AdLoader.Builder builder = new AdLoader.Builder(this, nativeAdUnit);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // A loaded AdMob native hides the small Audience Network slot and reveals the
                // template, so this request never shows both.
                findViewById(R.id.native_banner_ad_container_dataseven).setVisibility(View.GONE);
                findViewById(R.id.admob_native_dataseven).setVisibility(View.VISIBLE);

                NativeTemplateStyle.Builder styles = new NativeTemplateStyle.Builder();
                styles.withMainBackgroundColor(background);
                NativeTemplateStyle style = styles.build();
                TemplateView templateView = findViewById(R.id.my_template);
                templateView.setStyles(style);
                templateView.setNativeAd(unifiedNativeAd);

            }
        });


        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                // Failure reverses the swap; the small slot becomes visible even if it stays empty
                // because nativeBannerAd is not loaded.
                findViewById(R.id.native_banner_ad_container_dataseven).setVisibility(View.VISIBLE);
                findViewById(R.id.admob_native_dataseven).setVisibility(View.GONE);

                if (splashactivity.nativeBannerAd.isAdLoaded()) {
                    populateNativeBannerAd();

                }

            }
        }).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        // One request, so the listeners receive at most one ad or one failure.
        adLoader.loadAd(adRequest);

    }

    /**
     * Unity banner callbacks. A load failure is only logged, so nothing is tried after it and the
     * bottom area stays empty.
     */
    private class AdsActivitySevenBannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {

        }


        @Override
        public void onBannerClick(BannerView bannerAdView) {

        }


        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            Log.d("SupportTest", "Banner Error");
        }


        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {

        }
    }

    /**
     * Overrides Back to launch MainActivity in a new task. CLEAR_TASK together with NEW_TASK
     * finishes every activity in the current task, including this one, so earlier screens cannot
     * be returned to.
     */
    @Override
    public void onBackPressed() {
        Intent inext = new Intent(this, MainActivity.class);
        inext.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(inext);
    }

    /**
     * The three Firebase reads are fired back to back and resolve independently; the fallback
     * chain uses fbBannerView and bannerUnitId as they stand whenever a failure arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_7);

        loadAdmobAds();
        loadFacebookAds();

        loadUnityConfig();

    }


    /**
     * Opens the store listing for this package; the lone View parameter fits Android's XML onClick
     * signature. If no app handles the market: scheme, startActivity throws
     * ActivityNotFoundException and the web listing for the same package name is opened instead.
     */
    public void rateMe(View view) {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
