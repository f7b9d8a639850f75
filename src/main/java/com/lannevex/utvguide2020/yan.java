/*
 * Runs a content screen with three ad slots, each fed by a separate single Firebase read started
 * in onCreate. The admob node drives an AdMob native template, whose failure reveals the Audience
 * Network native banner, and an AdMob bottom banner. The bottom banner falls back to an Audience
 * Network banner and then to a Unity banner. The fb and unity reads only prepare those fallbacks,
 * so each fallback works only if its read has already returned when the step before it fails. A
 * big Audience Network native ad from splashactivity is shown as well if it is already loaded.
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
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.lannevex.utvguide2020.config.AdFallbackIds;
import com.lannevex.utvguide2020.config.AdSettings;
import com.lannevex.utvguide2020.config.AdUnitIds;

import java.util.ArrayList;
import java.util.List;

public class yan extends AppCompatActivity {

    /**
     * Reassigned by both populate methods, so it holds whichever container was filled last.
     */
    private NativeAdLayout nativeAdContainer;
    LinearLayout bigNativeAdView;
    LinearLayout bannerNativeAdView;
    LinearLayout bottomBannerContainer;
    /**
     * Created only in loadUnityBanner, the last banner fallback.
     */
    BannerView unityBanner;
    /**
     * Null until the fb read has built it.
     */
    private AdView facebookBanner;
    /**
     * Read by loadUnityBanner at the moment it runs. It is null if the unity read has not yet
     * returned.
     */
    private String unityBannerId;
    BannerListener bannerListener = new BannerListener();
    /**
     * Parsed from the unity node's test_mode string; only the exact text "true" sets it.
     */
    private boolean testMode;

    /**
     * One read of the admob node starts both the native request and the banner request.
     */
    private void loadAdmobConfig() {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        ref.child("admob").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                AdUnitIds ids = snapshot.getValue(AdUnitIds.class);
                Log.d("native", ids.getNative_id());
                loadNativeAd(ids.getNative_id());
                loadAdmobBanner(ids.getBanner());
            }
        });
    }

    /**
     * Builds the Audience Network banner as soon as its id arrives but does not load it. loadAd
     * runs only from the AdMob banner's failure callback, and only if facebookBanner is set by
     * then.
     */
    private void loadFacebookBanner() {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        ref.child("fb").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
            }
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                AdFallbackIds ids = dataSnapshot.getValue(AdFallbackIds.class);
                Log.d("facebookAdUnit", ids.getInters());
                LinearLayout bannerContainer = findViewById(R.id.fb_banner_container);
                // Builds a banner of fixed 50dp height for the fb unit id.
                facebookBanner = new AdView(yan.this, ids.getBanner(), AdSize.BANNER_HEIGHT_50);
                // Added right away, while visibility of the container is switched in the AdMob
                // failure callback.
                bannerContainer.addView(facebookBanner);
                facebookBanner.setAdListener(new AdListener() {
                    // Last step of the banner chain. It hides the AdMob and fb slots, shows
                    // bottomBanner and loads the Unity banner.
                    @Override
                    public void onError(Ad ad, AdError adError) {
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
        });
    }

    /**
     * Binds splashactivity.nativeBannerAd to an inflated banner layout. It runs only from the
     * AdMob native failure path, and only when that ad reports it is loaded.
     */
    private void populateBannerNativeAd() {
        // Unregister last ad
        splashactivity.nativeBannerAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container_dataone);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the native banner ad layout
        bannerNativeAdView = (LinearLayout) inflater.inflate(R.layout.custom_banner_native_layout, nativeAdContainer, false);

        nativeAdContainer.addView(bannerNativeAdView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = bannerNativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, splashactivity.nativeBannerAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        //  Native Ad View Components
        TextView nativeAdTitle = bannerNativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = bannerNativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerNativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeIconView = bannerNativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = bannerNativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(splashactivity.nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(splashactivity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(splashactivity.nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(splashactivity.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(splashactivity.nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registering the view holder with the native ad view
        splashactivity.nativeBannerAd.registerViewForInteraction(bannerNativeAdView, nativeIconView, clickableViews);
    }

    /**
     * Same binding as the banner version, but for splashactivity.nativeAd with media, body and
     * icon views in the big layout.
     */
    private void populateBigNativeAd() {
        // Unregister last ad
        splashactivity.nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container_dataone);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the native ad layout
        bigNativeAdView = (LinearLayout) inflater.inflate(R.layout.custom_big_native_layout, nativeAdContainer, false);

        nativeAdContainer.addView(bigNativeAdView);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, splashactivity.nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        //  Native Ad View Components
        AdIconView nativeAdIcon = bigNativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = bigNativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = bigNativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = bigNativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = bigNativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = bigNativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = bigNativeAdView.findViewById(R.id.native_ad_call_to_action);


        // Setting the Text
        nativeAdTitle.setText(splashactivity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(splashactivity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(splashactivity.nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(splashactivity.nativeAd.hasCallToAction() ? View.VISIBLE  : View.INVISIBLE);
        nativeAdCallToAction.setText(splashactivity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(splashactivity.nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registering the view holder with the native ad view
        splashactivity.nativeAd.registerViewForInteraction(bigNativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Each call adds a new 320x50 BannerView to bottomBanner and loads it, with bannerListener
     * attached.
     */
    private void loadUnityBanner() {
        unityBanner = new BannerView(this, unityBannerId, new UnityBannerSize(320, 50));
        unityBanner.setListener(bannerListener);
        bottomBannerContainer = findViewById(R.id.bottomBanner);
        bottomBannerContainer.addView(unityBanner);
        unityBanner.load();
    }

    /**
     * Builds a standard-size AdMob banner in the adView container. On failure it hides the AdMob
     * and Unity slots, shows the fb container and loads the fb banner if it exists.
     */
    private void loadAdmobBanner(String banner) {
        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(banner);

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();

        // Attach Ads
        mAdView.loadAd(adRequest);

        // Set Ads to ad view
        LinearLayout adContainer = findViewById(R.id.adView);
        adContainer.addView(mAdView);

        // Set Ad Listener to use its callback
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                findViewById(R.id.adView).setVisibility(View.GONE);
                findViewById(R.id.bottomBanner).setVisibility(View.GONE);
                findViewById(R.id.fb_banner_container).setVisibility(View.VISIBLE);
                // Null until the fb read has built it; the slot then stays empty.
                if (facebookBanner != null) {
                    facebookBanner.loadAd();
                }

            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    /**
     * Stores only the banner id and the test flag; Unity is not initialized from this class.
     */
    private void loadUnityConfig() {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        ref.child("unity").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                AdSettings settings = dataSnapshot.getValue(AdSettings.class);
                Log.d("game_id", settings.getGame_id());
                unityBannerId = settings.getBanner();
                Log.d("banner", unityBannerId);
                if (settings.getTest_mode().equals("true")) {
                    testMode = true;
                } else {
                    testMode = false;
                }
            }
        });
    }

    /**
     * Only failures are acted on, and only by logging them. No slot is hidden and nothing else is
     * tried.
     */
    private class BannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerView) {
        }

        @Override
        public void onBannerClick(BannerView bannerView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
            Log.d("SupportTest", "Banner Error");
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }

    /**
     * AudienceNetworkAds is initialized before the fb read can create its AdView. The three reads
     * then run in parallel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_1);
        AudienceNetworkAds.initialize(this);
        loadAdmobConfig();
        loadFacebookBanner();
        loadUnityConfig();
    }

    /**
     * super is not called. The flags start MainActivity in a new task and clear the existing one,
     * so this screen is not left behind it.
     */
    @Override
    public void onBackPressed() {
        // Go Back to Main Activity
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Same Play Store fallback as the start screen: the market: URI first, then the web URL on
     * ActivityNotFoundException.
     */
    public void rateMe(View view) {
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            this.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }


    /**
     * If the big native ad is already loaded, the big native container is shown and filled at
     * once. The AdMob template is still requested afterwards.
     */
    void  loadNativeAd(String ID)
    {
        if (splashactivity.nativeAd.isAdLoaded()) {
            findViewById(R.id.native_ad_container_dataone).setVisibility(View.VISIBLE);
            populateBigNativeAd();
        }
        // Declared final so the anonymous loader callback can capture it.
        final ColorDrawable background = new ColorDrawable(Color.WHITE);
        // using  nativetemplates
        AdLoader.Builder builder = new AdLoader.Builder(this, ID);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // On success the native banner container is hidden and the template slot is shown.
                // The big native container is left as it was.
                findViewById(R.id.native_banner_ad_container_dataone).setVisibility(View.GONE);
                findViewById(R.id.admob_native_dataone).setVisibility(View.VISIBLE);
                NativeTemplateStyle.Builder styles = new NativeTemplateStyle.Builder();
                styles.withMainBackgroundColor(background);
                NativeTemplateStyle style = styles.build();
                TemplateView templateView =
                        findViewById(R.id.my_template);
                templateView.setStyles(style);
                templateView.setNativeAd(nativeAd);

            }
        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // When nativeBannerAd has not loaded, the container is shown but stays empty.
                findViewById(R.id.native_banner_ad_container_dataone).setVisibility(View.VISIBLE);
                findViewById(R.id.admob_native_dataone).setVisibility(View.GONE);
                if (splashactivity.nativeBannerAd.isAdLoaded()) {
                    populateBannerNativeAd();
                }
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

}
