/*
 * Fills the ad slots of the activity_2 screen with the same native-ad logic as the activity_6
 * screen, plus a three-step banner chain. onCreate starts three independent one-shot Firebase
 * reads: "admob" for the AdMob unit ids, "fb" for the Audience Network banner, and "unity" for the
 * Unity banner id. Each result is stored in fields of this activity. When the AdMob banner fails,
 * the Audience Network banner built by the "fb" callback is loaded. If that one fails too, a Unity
 * banner is built with the id saved by the "unity" callback. The reads can finish in any order, so
 * each fallback uses whatever its field holds at the moment it runs.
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

public class sin extends AppCompatActivity {
    /**
     * Each show call points these at a newly inflated layout; earlier inflated views stay in their
     * containers.
     */
    LinearLayout bigNativeLayout;
    private LinearLayout bannerNativeLayout;
    private com.facebook.ads.NativeAdLayout nativeAdContainer;
    /**
     * Null until the "fb" read completes. That callback builds the banner, but it is loaded only
     * from the AdMob banner failure path.
     */
    private AdView facebookBanner;
    /**
     * unityBanner and bottomBannerContainer are set only inside loadUnityBanner.
     */
    BannerView unityBanner;
    LinearLayout bottomBannerContainer;
    /**
     * Written by the "unity" callback; loadUnityBanner reads it as it is at call time, and it is
     * null if that read has not completed.
     */
    private String unityBannerId;
    private boolean testMode;



    /**
     * Reads "fb" once and puts the Audience Network banner into fb_banner_container without
     * loading it. If the AdMob banner fails before this callback runs, facebookBanner is still
     * null at that point and no Audience Network request is made.
     */
    private void fetchFacebookConfig() {
        FirebaseDatabase.getInstance().getReference().child("fb").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                AdFallbackIds adFallbackIds = snapshot.getValue(AdFallbackIds.class);
                Log.d("facebookAdUnit", adFallbackIds.getInters());
                LinearLayout adContainer = findViewById(R.id.fb_banner_container);

                // BANNER_HEIGHT_50 gives a banner 50 dp tall that fills the container's width.
                facebookBanner = new AdView(sin.this, adFallbackIds.getBanner(), AdSize.BANNER_HEIGHT_50);
                adContainer.addView(facebookBanner);
                facebookBanner.setAdListener(new AdListener() {
                    // Second fallback step. It is reached only after the AdMob banner has failed,
                    // because that path holds the only loadAd call. It hides both earlier slots,
                    // shows bottomBanner and starts the Unity banner.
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
     * Reads "admob" once on the main thread. The native request is sent before the banner, which
     * starts the banner chain. A cancelled read sends no AdMob request.
     */
    private void fetchAdmobConfig() {
        FirebaseDatabase.getInstance().getReference().child("admob").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The node must hold native_id and banner entries that match the AdUnitIds
                // getters.
                AdUnitIds adUnitIds = snapshot.getValue(AdUnitIds.class);
                loadNativeAd(adUnitIds.getNative_id());
                loadBannerAd(adUnitIds.getBanner());
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Draws splashactivity.nativeBannerAd into the datatwo banner-style container. It is called
     * only when the AdMob native fails and that ad reports loaded. unregisterView first drops
     * views bound by an earlier call.
     */
    private void showNativeBannerAd() {
        splashactivity.nativeBannerAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container_datatwo);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the Audience Network ad to the layout
        bannerNativeLayout = (LinearLayout) inflater.inflate(R.layout.custom_banner_native_layout, nativeAdContainer, false);
        // The layout is inflated unattached so it gets the container's layout params, then added
        // by hand; each call adds another child.
        nativeAdContainer.addView(bannerNativeLayout);
        RelativeLayout adChoicesContainer = bannerNativeLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, splashactivity.nativeBannerAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        // Clearing first leaves a single options view, bound to the same ad and to the outer
        // container.
        adChoicesContainer.addView(adOptionsView, 0);
        TextView titleTextView = bannerNativeLayout.findViewById(R.id.native_ad_title);
        TextView subTitle = bannerNativeLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerNativeLayout.findViewById(R.id.native_ad_sponsored_label);
        // Create native UI using the ad metadata.
        com.facebook.ads.AdIconView nativeAdIcon = bannerNativeLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = bannerNativeLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(splashactivity.nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(splashactivity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleTextView.setText(splashactivity.nativeBannerAd.getAdvertiserName());
        subTitle.setText(splashactivity.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(splashactivity.nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleTextView);
        clickableViews.add(nativeAdCallToAction);
        splashactivity.nativeBannerAd.registerViewForInteraction(
                bannerNativeLayout,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Draws splashactivity.nativeAd into the datatwo large container. loadNativeAd calls it only
     * after that ad reports loaded and the container has been made visible.
     */
    private void showNativeBigAd() {
        splashactivity.nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container_datatwo);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the Audience Network ad to the layout
        bigNativeLayout = (LinearLayout) inflater.inflate(R.layout.custom_big_native_layout, nativeAdContainer, false);
        nativeAdContainer.addView(bigNativeLayout);
        // Found on the whole activity rather than inside bigNativeLayout, so it is the first view
        // with this id in the tree, and the cast needs it to be a LinearLayout.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(sin.this, splashactivity.nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        com.facebook.ads.AdIconView nativeIcon = bigNativeLayout.findViewById(R.id.native_ad_icon);
        TextView nativeTitle = bigNativeLayout.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeMedia = bigNativeLayout.findViewById(R.id.native_ad_media);
        TextView nativeSocialContext = bigNativeLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeBody = bigNativeLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = bigNativeLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeCallToAction = bigNativeLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeTitle.setText(splashactivity.nativeAd.getAdvertiserName());
        nativeBody.setText(splashactivity.nativeAd.getAdBodyText());
        nativeSocialContext.setText(splashactivity.nativeAd.getAdSocialContext());
        nativeCallToAction.setVisibility(splashactivity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeCallToAction.setText(splashactivity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(splashactivity.nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeTitle);
        clickableViews.add(nativeCallToAction);
        // Media view, icon, title and button are bound to the shared ad; the unregisterView at the
        // top clears any earlier binding.
        splashactivity.nativeAd.registerViewForInteraction(bigNativeLayout, nativeMedia, nativeIcon, clickableViews);
    }

    /**
     * Builds a 320 by 50 Unity banner with unityBannerId. The listener is attached before load so
     * a failure reaches UnityBannerListener. Each call adds one more BannerView to bottomBanner.
     */
    private void loadUnityBanner() {
        unityBanner = new BannerView(sin.this, unityBannerId, new UnityBannerSize(320, 50));
        unityBanner.setListener(unityListener);
        bottomBannerContainer = findViewById(R.id.bottomBanner);
        bottomBannerContainer.addView(unityBanner);
        unityBanner.load();

    }

    /**
     * First step of the banner chain: an AdMob BANNER-size view added to the adView container. The
     * request is sent before the view is attached and before the listener is set.
     */
    private void loadBannerAd(String adUnitId) {
        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(adUnitId);
        mAdView.loadAd(new AdRequest.Builder().build());
        ((LinearLayout) findViewById(R.id.adView)).addView(mAdView);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Fall back to the Audience Network banner
                findViewById(R.id.adView).setVisibility(View.GONE);
                // The AdMob slot and bottomBanner are hidden; only the Audience Network container
                // stays visible.
                findViewById(R.id.bottomBanner).setVisibility(View.GONE);
                findViewById(R.id.fb_banner_container).setVisibility(View.VISIBLE);
                // Null until the "fb" callback has built it; the slot then stays empty.
                if (facebookBanner != null) {
                    facebookBanner.loadAd();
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
     * Only stores values and starts no load, so a Unity banner can appear only through the
     * Audience Network onError path. If this read is cancelled, unityBannerId stays null.
     */
    private void fetchUnityConfig() {
        FirebaseDatabase.getInstance().getReference().child("unity").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                AdSettings adSettings = snapshot.getValue(AdSettings.class);
                Log.d("game_id", adSettings.getGame_id());
                unityBannerId = adSettings.getBanner();
                Log.d("banner", unityBannerId);
                // The check matches only the exact string "true"; for example "True" or "1" sets
                // testMode to false.
                if (adSettings.getTest_mode().equals("true")) {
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
     * Audience Network large native is shown at once if it has loaded. The AdMob native request
     * is always sent afterwards.
     */
    void loadNativeAd(String adUnitId) {
        // The large Audience Network native is shown at once if it has loaded; the AdMob request
        // still goes out either way.
        if (splashactivity.nativeAd.isAdLoaded()) {
            findViewById(R.id.native_ad_container_datatwo).setVisibility(View.VISIBLE);
            showNativeBigAd();
        }
        // Opaque white, used for the template style.
        ColorDrawable background = new ColorDrawable(Color.WHITE);
        // The white drawable is captured by the load callback below.
        AdLoader.Builder builder = new AdLoader.Builder(sin.this, adUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // A loaded AdMob native hides the banner-native slot and shows the template. The
                // large Audience Network slot is left as it was, so both can be visible.
                findViewById(R.id.native_banner_ad_container_datatwo).setVisibility(View.GONE);
                findViewById(R.id.admob_native_datatwo).setVisibility(View.VISIBLE);
                NativeTemplateStyle.Builder stylesBuilder = new NativeTemplateStyle.Builder();
                stylesBuilder.withMainBackgroundColor(background);
                NativeTemplateStyle styles = stylesBuilder.build();
                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }
        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Failure always shows the banner-native slot, which is filled only if
                // nativeBannerAd reports loaded; otherwise it stays empty.
                findViewById(R.id.native_banner_ad_container_datatwo).setVisibility(View.VISIBLE);
                findViewById(R.id.admob_native_datatwo).setVisibility(View.GONE);
                if (splashactivity.nativeBannerAd.isAdLoaded()) {
                    showNativeBannerAd();
                }                          }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // super is not called. MainActivity starts in a new task, and CLEAR_TASK removes every
        // activity already in it, this one included.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the reads because their callbacks look up views by id. The
        // three reads start in this order but finish independently.
        setContentView(R.layout.activity_2);
        fetchAdmobConfig();
        fetchFacebookConfig();
        fetchUnityConfig();
    }

    /**
     * The signature of an android:onClick handler. It tries the store app through market:, and if
     * no activity handles that, opens the web store page for the same package.
     */
    public void rateMe(View view) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Created with the instance, before onCreate, so loadUnityBanner always finds it set; any
     * BannerView built here shares this one listener.
     */
    UnityBannerListener unityListener = new UnityBannerListener();

    /**
     * Only the failure callback does anything, and it starts no further fallback, so a failed
     * Unity banner leaves bottomBanner visible but empty.
     */
    private class UnityBannerListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView bannerView) {

        }

        @Override
        public void onBannerClick(BannerView bannerView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
            // Logs only; the BannerErrorInfo details are not written out.
            Log.d("SupportTest", "Banner Error");
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }
}
