/*
 * Shows this screen's ads through a chain of fallbacks between ad networks, with unit ids read
 * once from the Firebase Realtime Database. onCreate starts three independent reads (admob, fb,
 * unity), whose callbacks can arrive in any order and fill fields the other paths use. The AdMob
 * banner is tried first. If it fails, the Facebook banner built by the fb read is loaded, and if
 * that errors, a Unity banner is loaded using the id from the unity read. The native slots work
 * the same way: a Facebook native ad preloaded by splashactivity is shown if it is ready, an AdMob
 * native replaces it on success, and on AdMob failure the preloaded Facebook native banner is
 * shown instead.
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
import com.google.firebase.database.ValueEventListener;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.lannevex.utvguide2020.config.AdFallbackIds;
import com.lannevex.utvguide2020.config.AdSettings;
import com.lannevex.utvguide2020.config.AdUnitIds;

import java.util.ArrayList;
import java.util.List;

public class smos extends AppCompatActivity {

    /**
     * Hold the inflated Facebook native layout and the bottom container that receives the Unity
     * banner; each is set only when its path runs.
     */
    LinearLayout bigNativeAdView,  bottomBannerLayout;
    private LinearLayout nativeAdView;
    /**
     * Shared by both populate methods, so it points at whichever native container was filled last.
     */
    private NativeAdLayout nativeAdContainer;
    /**
     * Set only by the unity read's callback; showUnityBanner reads it, so the Unity banner gets a
     * unit id only if that read has finished first.
     */
    private String unityBannerId;
    private boolean unityTestMode;
    BannerView unityBanner;
    /**
     * Created in the fb read's callback and attached to its container without being loaded; only
     * the AdMob banner's failure handler calls loadAd on it.
     */
    private AdView facebookBannerView;

    /**
     * Back always returns to MainActivity as the root of a new task, and CLEAR_TASK removes every
     * activity in the current task, including this one. Because super is not called, the default
     * finish does not also run.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the reads start, because each callback looks up views in
        // it.
        setContentView(R.layout.activity_5);
        // The three reads complete independently and in any order, and each fallback below depends
        // on which fields have already been filled.
        loadAdmobConfig();
        loadFacebookBanner();
        loadUnityConfig();
    }


    public void rateMe(View v) {
        // The market: scheme opens the store app; when no activity can handle it, the catch
        // retries with the web address of the same listing.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Builds the Facebook banner from the fb node but leaves it unloaded, so it requests an ad
     * only after the AdMob banner has failed.
     */
    private void loadFacebookBanner() {
        FirebaseDatabase.getInstance().getReference().child("fb")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        AdFallbackIds fbads = dataSnapshot.getValue(AdFallbackIds.class);
                        Log.d("facebookAdUnit", fbads.getInters());
                        LinearLayout fbLayout = findViewById(R.id.fb_banner_container);
                        // Fixed 50 dp tall banner, created with this activity as its context.
                        facebookBannerView = new AdView(smos.this, fbads.getBanner(), AdSize.BANNER_HEIGHT_50);
                        fbLayout.addView(facebookBannerView);
                        facebookBannerView.setAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                findViewById(R.id.adView).setVisibility(View.GONE);
                                findViewById(R.id.fb_banner_container).setVisibility(View.GONE);
                                findViewById(R.id.bottomBanner).setVisibility(View.VISIBLE);
                                showUnityBanner();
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
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Renders splashactivity's preloaded Facebook native banner ad into a freshly inflated layout.
     * The earlier registration is dropped first so the ad can be bound to the new view. The
     * AdChoices view replaces anything already in its container, and only the title and the
     * call-to-action button are registered as clickable, with the icon view passed separately.
     */
    private void populateNativeBanner() {
        splashactivity.nativeBannerAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_banner_ad_container_datafive);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot set to false so the parent's layout params apply, then added
        // explicitly on the next line.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.custom_banner_native_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, splashactivity.nativeBannerAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(splashactivity.nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                splashactivity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(splashactivity.nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(splashactivity.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(splashactivity.nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        splashactivity.nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);

    }

    /**
     * Follows the same flow as populateNativeBanner for the larger Facebook native ad, and also
     * fills the body text and binds a MediaView for the ad's main media.
     */
    private void populateNativeAd() {
        splashactivity.nativeAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container_datafive);

        LayoutInflater inflater = LayoutInflater.from(this);
        bigNativeAdView = (LinearLayout) inflater.inflate(R.layout.custom_big_native_layout, nativeAdContainer, false);
        nativeAdContainer.addView(bigNativeAdView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, splashactivity.nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = bigNativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = bigNativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = bigNativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = bigNativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = bigNativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = bigNativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = bigNativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(splashactivity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(splashactivity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(splashactivity.nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(splashactivity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(splashactivity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(splashactivity.nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        splashactivity.nativeAd.registerViewForInteraction(bigNativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);

    }
    /**
     * Builds a 320 by 50 Unity banner from unityBannerId and adds it to the bottom container
     * before loading, so it appears there once loaded; each call adds another banner view.
     */
    private void showUnityBanner() {
        unityBanner = new BannerView(this, unityBannerId, new UnityBannerSize(320, 50));
        unityBanner.setListener(unityListener);
        bottomBannerLayout = findViewById(R.id.bottomBanner);
        bottomBannerLayout.addView(unityBanner);
        unityBanner.load();
    }

    /**
     * The only callback that acts is the failure callback, which logs; the others are empty, so a
     * failed Unity banner leaves the bottom slot blank.
     */
    BannerListener unityListener = new BannerListener();
    private class BannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView,
                                         BannerErrorInfo errorInfo) {
            Log.d("SupportTest", "Banner Error");

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {
        }
    }

    /**
     * Creates the first-choice banner in code rather than from the layout, using the standard
     * banner size and the id from the admob node.
     */
    private void loadAdmobBanner(String bannerId){
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(bannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout adContainer = findViewById(R.id.adView);
        adContainer.addView(adView);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                findViewById(R.id.adView).setVisibility(View.GONE);
                findViewById(R.id.bottomBanner).setVisibility(View.GONE);
                findViewById(R.id.fb_banner_container).setVisibility(View.VISIBLE);
                // Null until the fb read has built it; the slot then stays empty.
                if (facebookBannerView != null) {
                    facebookBannerView.loadAd();
                }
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
     * Single read of the admob node; both the native and banner requests wait on it, so nothing
     * from AdMob is shown before the data arrives.
     */
    private void loadAdmobConfig() {
        FirebaseDatabase.getInstance().getReference().child("admob")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        AdUnitIds adUnitIds = dataSnapshot.getValue(AdUnitIds.class);
                        Log.d("native", adUnitIds.getNative_id());
                        loadAdmobNativeAd(adUnitIds.getNative_id());
                        loadAdmobBanner(adUnitIds.getBanner());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Single read of the unity node that only stores values for later use and shows nothing
     * itself.
     */
    private void loadUnityConfig() {

        FirebaseDatabase.getInstance().getReference().child("unity")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        AdSettings settings = dataSnapshot.getValue(AdSettings.class);
                        Log.d("game_id", settings.getGame_id());
                        unityBannerId = settings.getBanner();
                        Log.d("banner", unityBannerId
                        );
                        String testMode = settings.getTest_mode();
                        // Only the exact lowercase string "true" enables test mode; for example,
                        // "True" or "1" leaves it false.
                        if(testMode.equals("true")){
                            unityTestMode = true;
                        }else{
                            unityTestMode = false;
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }


    /**
     * Shows the preloaded Facebook native ad at once if it is ready, then requests an AdMob native
     * ad either way. When an AdMob ad arrives, it hides the Facebook native banner container and
     * shows the template. On failure, that container is shown and filled from splashactivity's
     * native banner ad if it has loaded. The larger Facebook native container is left as it is in
     * both cases.
     */
    void loadAdmobNativeAd(String nativeId) {
        if (splashactivity.nativeAd.isAdLoaded()) {
            findViewById(R.id.native_ad_container_datafive).setVisibility(View.VISIBLE);
            populateNativeAd();
        }
        // A single white background, used by the template style built on success.
        ColorDrawable background = new ColorDrawable(Color.WHITE);
        AdLoader.Builder builder = new AdLoader.Builder(this, nativeId);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        findViewById(R.id.native_banner_ad_container_datafive).setVisibility(View.GONE);
                        findViewById(R.id.admob_native_datafive).setVisibility(View.VISIBLE);
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                });

        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                findViewById(R.id.native_banner_ad_container_datafive).setVisibility(View.VISIBLE);
                findViewById(R.id.admob_native_datafive).setVisibility(View.GONE);
                if (splashactivity.nativeBannerAd.isAdLoaded()) {
                    populateNativeBanner();
                }
            }
        })
                .build();
        // Start loading ads here...
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
