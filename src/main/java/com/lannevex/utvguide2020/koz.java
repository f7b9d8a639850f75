/*
 * Shows an activity screen filled with ads whose unit IDs are read once from three Firebase
 * Realtime Database nodes: "admob", "fb" and "unity". The bottom banner works as a waterfall. An
 * AdMob banner is requested first; if it fails, its slot is hidden and the prebuilt Facebook
 * banner is loaded; if that fails, a Unity banner is loaded. The native slot shows the Facebook
 * native ad preloaded in splashactivity when it is ready, then requests an AdMob native ad that
 * either replaces it with a template view or falls back to the preloaded Facebook native banner
 * ad. The fallbacks work only if the "fb" and "unity" reads have filled fbBanner and unityBannerId
 * before the preceding ad fails.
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

public class koz extends AppCompatActivity {
    /**
     * Shared between the "fb" read callback, which builds it, and the AdMob banner failure
     * handler, which loads it.
     */
    AdView fbBanner;
    /**
     * Last step of the banner waterfall, created by loadUnityBanner inside the bottomBanner
     * container.
     */
    BannerView unityBanner;
    LinearLayout bottomBannerContainer;
    LinearLayout bigNativeView;
    private LinearLayout bannerNativeView;
    private NativeAdLayout nativeAdContainer;
    /**
     * Filled by the "unity" read and used by loadUnityBanner when the Facebook banner fails.
     */
    private String unityBannerId;
    /**
     * One listener instance serves every Unity banner this activity creates.
     */
    BannerListener bannerListener = new BannerListener();
    private boolean testMode;
    /**
     * Reads the "admob" node once and starts both AdMob requests with its IDs, the native ad first
     * and then the banner.
     */
    private void loadAdMobIds(){
        FirebaseDatabase.getInstance().getReference().child("admob").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot nodeSnapShot) {
                // Firebase maps the node's children onto AdUnitIds properties by name.
                AdUnitIds ids = nodeSnapShot.getValue(AdUnitIds.class);
                loadAdMobNative(ids.getNative_id());
                loadAdMobBanner(ids.getBanner());
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }
    /**
     * Builds the Facebook banner and attaches its listener but does not load it. Loading starts
     * only from the AdMob banner failure handler, and only once this callback has assigned
     * fbBanner.
     */
    private void loadFacebookAds(){
        FirebaseDatabase.getInstance().getReference().child("fb").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot nodeSnapShot) {
                AdFallbackIds ids = nodeSnapShot.getValue(AdFallbackIds.class);
                Log.d("facebookAdUnit",ids.getInters());

                LinearLayout bannerContainer = findViewById(R.id.fb_banner_container);
                // The banner is created with the node's banner ID at 50dp height and added to its
                // container at once, so the container holds it even while it is hidden.
                fbBanner = new AdView(koz.this,ids.getBanner(), AdSize.BANNER_HEIGHT_50);
                bannerContainer.addView(fbBanner);
                AdListener bannerLoadListener = new AdListener() {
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
                };
                fbBanner.setAdListener(bannerLoadListener);

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Instead of popping this activity, relaunches MainActivity with NEW_TASK and CLEAR_TASK,
        // which clears the whole task, this activity included.
        Intent startAct=new Intent(this, MainActivity.class);
        startAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startAct);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4);
        // Each read only registers a one-shot listener; the ad work happens in the callbacks once
        // the data arrives.
        loadAdMobIds();
        loadFacebookAds();
        loadUnityConfig();
    }

    /**
     * Renders the Facebook native banner ad held by splashactivity into a freshly inflated layout
     * and registers it for clicks; it is called from the AdMob native failure handler once that ad
     * is loaded.
     */
    private void showNativeBannerAd() {
        // Unregistering first detaches the shared ad from any views it was bound to earlier before
        // it is bound to this layout.
        splashactivity.nativeBannerAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container_datafour);
        LayoutInflater inflater = LayoutInflater.from(koz.this);
        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly on the next line.
        bannerNativeView = (LinearLayout) inflater.inflate(R.layout.custom_banner_native_layout, nativeAdContainer, false);
        nativeAdContainer.addView(bannerNativeView);
        RelativeLayout adChoicesContainer = bannerNativeView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(koz.this, splashactivity.nativeBannerAd, nativeAdContainer);
        // Clearing before inserting at index 0 leaves exactly one AdChoices view in the container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = bannerNativeView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = bannerNativeView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerNativeView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = bannerNativeView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = bannerNativeView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(splashactivity.nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(splashactivity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(splashactivity.nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(splashactivity.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(splashactivity.nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button react to taps; the icon is passed
        // separately as the ad's icon view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        splashactivity.nativeBannerAd.registerViewForInteraction(bannerNativeView, nativeAdIcon, clickableViews);
    }

    /**
     * Follows the same steps as showNativeBannerAd for the larger Facebook native ad, adding media
     * and body text; loadAdMobNative calls it when that ad is already loaded.
     */
    private void showBigNativeAd() {
        splashactivity.nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container_datafour);
        LayoutInflater inflater = LayoutInflater.from(koz.this);
        bigNativeView = (LinearLayout) inflater.inflate(R.layout.custom_big_native_layout, nativeAdContainer, false);
        nativeAdContainer.addView(bigNativeView);
        // Looked up across the whole activity rather than inside bigNativeView, so it returns the
        // first view with this ID in the hierarchy.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(koz.this, splashactivity.nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = bigNativeView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = bigNativeView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = bigNativeView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = bigNativeView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = bigNativeView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = bigNativeView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = bigNativeView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(splashactivity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(splashactivity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(splashactivity.nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(splashactivity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(splashactivity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(splashactivity.nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Binds the media view, the icon and the two clickable views to the ad in one
        // registration.
        splashactivity.nativeAd.registerViewForInteraction(bigNativeView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Last step of the waterfall, reached from the Facebook banner failure handler; it uses
     * whatever unityBannerId the "unity" read has stored.
     */
    private void loadUnityBanner(){

        // The 320 by 50 size matches the 50-high banners of the earlier steps, so the bottom area
        // keeps its height.
        unityBanner = new BannerView(this, unityBannerId, new UnityBannerSize(320, 50));
        unityBanner.setListener(bannerListener);
        bottomBannerContainer = findViewById(R.id.bottomBanner);
        bottomBannerContainer.addView(unityBanner);
        unityBanner.load();


    }

    /**
     * First step of the banner waterfall; the AdMob view is built in code and placed into the
     * adView container.
     */
    private void loadAdMobBanner(String bannerId){
        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(bannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        LinearLayout adLayout = findViewById(R.id.adView);
        adLayout.addView(mAdView);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // On failure the AdMob and Unity slots are hidden and the Facebook slot is shown,
                // so only one banner slot is visible at a time.
                findViewById(R.id.adView).setVisibility(View.GONE);
                findViewById(R.id.bottomBanner).setVisibility(View.GONE);
                findViewById(R.id.fb_banner_container).setVisibility(View.VISIBLE);
                // Null until the "fb" read has built it; the slot then stays empty.
                if (fbBanner != null) {
                    fbBanner.loadAd();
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
     * Reads the "unity" node once and stores the banner ID for the last waterfall step together
     * with the test-mode flag.
     */
    private void loadUnityConfig(){
        FirebaseDatabase.getInstance().getReference().child("unity").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot nodeSnapShot) {
                AdSettings settings = nodeSnapShot.getValue(AdSettings.class);
                Log.d("game_id",settings.getGame_id());

                unityBannerId = settings.getBanner();

                Log.d("banner",unityBannerId);

                // This is a case-sensitive string match: "true" sets testMode, while "TRUE" or
                // "yes" leave it false.
                if(settings.getTest_mode().equals("true")){
                    testMode = true;
                }else{
                    testMode = false;
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }
    /**
     * Handles Unity banners; the only callback acted on is load failure, and it just logs because
     * no network follows Unity.
     */
    private class BannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            Log.d("SupportTest","Banner Error");

        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
            // Called when a banner is clicked.
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
            // Called when the banner links out of the application.
        }
    }
    /**
     * Fills the native slot. The preloaded Facebook native ad is shown first if it is ready, and
     * an AdMob native request is sent either way.
     */
    void loadAdMobNative(String natID){

        if (splashactivity.nativeAd.isAdLoaded()) {
            findViewById(R.id.native_ad_container_datafour).setVisibility(View.VISIBLE);
            showBigNativeAd();
        }

        // Opaque white background for the native template.
        ColorDrawable backgroundColor = new ColorDrawable(Color.WHITE);


        AdLoader.Builder builder = new AdLoader.Builder(this, natID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // AdMob success hides the Facebook native banner slot and shows the template; the
                // big Facebook ad's container is left as it was.
                findViewById(R.id.native_banner_ad_container_datafour).setVisibility(View.GONE);
                findViewById(R.id.admob_native_datafour).setVisibility(View.VISIBLE);
                NativeTemplateStyle.Builder stylesBuilder = new NativeTemplateStyle.Builder();
                stylesBuilder.withMainBackgroundColor(backgroundColor);
                NativeTemplateStyle styles = stylesBuilder.build();
                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);


            }
        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Fall back to the Facebook native banner ad.

                findViewById(R.id.native_banner_ad_container_datafour).setVisibility(View.VISIBLE);
                findViewById(R.id.admob_native_datafour).setVisibility(View.GONE);
                // If the splash-loaded banner ad is not ready yet, the slot is made visible but
                // stays empty.
                if (splashactivity.nativeBannerAd.isAdLoaded()) {
                    showNativeBannerAd();
                }


            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Opens the app's store page through the market scheme; if no app handles that scheme,
     * startActivity throws ActivityNotFoundException and the store's web page is opened instead.
     */
    public void rateMe(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }
}
