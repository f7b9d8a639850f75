/*
 * Runs the guide app's main menu, where seven buttons lead to guide screens behind ads from AdMob,
 * Facebook Audience Network and Unity Ads, with banners and native ads around them. onCreate
 * starts one-shot Firebase Realtime Database reads of the "admob", "fb" and "unity" nodes, and
 * each callback builds that network's ads, so the ad fields stay null until their data arrives.
 * Banners fall through AdMob, then Facebook, then Unity. Interstitial taps fall through AdMob,
 * then the Facebook interstitial held by splashactivity, then Unity. The chosen screen is kept in
 * selectedScreen, and the close, finish and reward callbacks of every network read it back to
 * start the matching activity, so the key-to-screen mapping must match in all of them.
 */
package com.lannevex.utvguide2020;

import android.app.Dialog;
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
import android.widget.Toast;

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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.lannevex.utvguide2020.config.AdFallbackIds;
import com.lannevex.utvguide2020.config.AdSettings;
import com.lannevex.utvguide2020.config.AdUnitIds;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * AdMob banner built by loadAdMobBanner once the admob node has been read; it sits in the
     * R.id.adView container and is the first tier of the banner chain.
     */
    private com.google.android.gms.ads.AdView adMobBannerView;
    /**
     * Facebook banner created in loadFacebookBanner but not loaded there; only the AdMob banner
     * failure path calls its loadAd, and that path skips it while it is still null.
     */
    private AdView facebookBannerView;
    /**
     * AdMob interstitial, null until the admob node arrives, which is why guide tests it for null
     * before isLoaded; its close handler reloads it at once.
     */
    private InterstitialAd interstitialAd;
    /**
     * Reassigned by every native show method, so after several calls these two fields refer only
     * to the container and inflated layout of the last call.
     */
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    /**
     * Found in loadUnityBanner, not in onCreate, so it is null until a Unity banner has been
     * requested.
     */
    private LinearLayout bottomBannerContainer;
    /**
     * Looked up in onCreate before the fb read starts, because that read's callback adds the
     * Facebook banner to it.
     */
    LinearLayout facebookBannerContainer;
    /**
     * Unity banner created anew on each call to loadUnityBanner, which runs from the Facebook
     * banner's onError.
     */
    BannerView unityBannerView;
    /**
     * Unity settings copied from the unity node by loadUnityAds; they stay null until that read
     * returns, and guide, the rewarded dialog and loadUnityBanner read them afterwards.
     */
    private String gameId;
    private String unityBannerPlacement;
    private String unityInterstitialPlacement;
    private String rewardedPlacement;
    /**
     * testModeEnabled is derived from the testModeValue string and then passed to
     * UnityAds.initialize.
     */
    private Boolean testModeEnabled;
    private String testModeValue;
    /**
     * 0 means idle, onRewardedVideoStarted() sets 1 and onRewarded sets 2. onRewardedVideoAdClosed
     * treats only 2 as an earned reward and puts it back to 0.
     */
    private int rewardState = 0;
    /**
     * Root of the Realtime Database; each ad loader reads one child of it once with
     * addListenerForSingleValueEvent.
     */
    DatabaseReference database;
    /**
     * One listener instance shared by every Unity banner created in loadUnityBanner.
     */
    BannerListener bannerListener = new BannerListener();
    /**
     * Unity's listeners are global, so these two are removed again in onDestroy.
     */
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();
    private final UnityRewardListener unityRewardListener = new UnityRewardListener();
    /**
     * Key of the last guide button tapped: "one" to "seven". Ad callbacks read it afterwards to
     * pick the screen to open. It starts empty, which matches no screen, and "two" matches none
     * either, so the rewarded callbacks open sin for it.
     */
    private String selectedScreen = "";

    /**
     * Starts startscreen instead of calling super, so the back key does not finish this activity;
     * a new startscreen is started on each press.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this,startscreen.class);
        startActivity(i);
    }

    /**
     * The layout is set first because the ad callbacks later look up its containers, and database
     * is assigned before the three loaders because each of them starts a read from it. The loaders
     * return at once; their ads are built later in the database callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AudienceNetworkAds.initialize(this);
        database = FirebaseDatabase.getInstance().getReference();
        facebookBannerContainer = findViewById(R.id.fb_banner_container);
        MobileAds.initialize(this,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus initializationStatus) {}
        });
        AudienceNetworkAds.initialize(this);
        // The three reads are started together and each callback fills only its own network's
        // fields.
        loadAdMobInterstitial();
        loadFacebookBanner();
        loadUnityAds();
        MobileAds.initialize(this,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus initializationStatus) {}
        });
    }

    @Override
    protected void onDestroy() {
        UnityAds.removeListener(unityAdsListener);
        UnityAds.removeListener(unityRewardListener);
        super.onDestroy();
    }

    /**
     * Reads the fb node once into AdFallbackIds and uses its banner ID for a Facebook banner 50 dp
     * high, added to facebookBannerContainer but not loaded here. Its onError is the last step of
     * the banner chain: it hides the AdMob and Facebook containers, shows bottomBanner and asks
     * loadUnityBanner for a Unity banner.
     */
    private void loadFacebookBanner() {
        database.child("fb").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Firebase maps the node's child keys onto AdFallbackIds by property name, so the
                // IDs read here come from its inters and banner entries.
                AdFallbackIds adFallbackIds = snapshot.getValue(AdFallbackIds.class);
                Log.d("facebookAdUnit",adFallbackIds.getInters());
                facebookBannerView = new AdView(MainActivity.this,adFallbackIds.getBanner(), AdSize.BANNER_HEIGHT_50);
                facebookBannerContainer.addView(facebookBannerView);
                facebookBannerView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // adView is hidden here as well, since this error follows the AdMob
                        // failure that handed the slot to Facebook.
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
            // A cancelled read builds no Facebook banner, so facebookBannerView stays null and the
            // AdMob failure path loads nothing into the Facebook slot.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the admob node once and uses the three IDs of AdUnitIds in this order: native template
     * ad, interstitial, then banner. The interstitial starts loading immediately, and its listener
     * routes the user after each close.
     */
    private void loadAdMobInterstitial() {
        database.child("admob").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Firebase maps child keys onto AdUnitIds by property name, so the values come
                // from the node's inters, native_id and banner entries.
                AdUnitIds adUnitIds = snapshot.getValue(AdUnitIds.class);
                String interstitial = adUnitIds.getInters();
                String nativeId = adUnitIds.getNative_id();
                loadNativeTemplateAd(nativeId);
// initialize the interstitial
                interstitialAd = new InterstitialAd(MainActivity.this);
                interstitialAd.setAdUnitId(interstitial);
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Reloading before routing keeps an interstitial on its way for the next
                        // tap, which is then found by guide's isLoaded check.
                        interstitialAd.loadAd(new AdRequest.Builder().build());

                        // Example: button4 stores "four", the ad closes, a new ad starts loading
                        // and koz opens. An empty key or "two" matches none of these and the user
                        // stays on the menu.
                        if (selectedScreen.equals("one")){
                            startActivity(new Intent(MainActivity.this, yan.class));
                        }
                        if (selectedScreen.equals("three")){
                            startActivity(new Intent(MainActivity.this, krad.class));
                        }
                        if (selectedScreen.equals("four")){
                            startActivity(new Intent(MainActivity.this, koz.class));
                        }
                        if (selectedScreen.equals("five")){
                            startActivity(new Intent(MainActivity.this, smos.class));
                        }
                        if (selectedScreen.equals("six")){
                            startActivity(new Intent(MainActivity.this, sdis.class));
                        }
                        if (selectedScreen.equals("seven")){
                            startActivity(new Intent(MainActivity.this, sa.class));
                        }
                    }
                });
                // The banner is requested last, after the native template and interstitial.
                loadAdMobBanner(adUnitIds.getBanner());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Shows splashactivity's Facebook native banner ad in native_banner_ad_container, which
     * happens only after the AdMob native template fails to load. The ad is unregistered first so
     * it can be registered with the newly inflated layout; the layout is inflated with
     * attachToRoot false and added by hand, and only the title and call-to-action button are
     * passed as clickable views.
     */
    private void showFacebookNativeBanner(){
        splashactivity.nativeBannerAd.unregisterView();

        // Add the ad view to your activity layout
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        nativeAdView = (LinearLayout) LayoutInflater.from(MainActivity.this).
                inflate(R.layout.custom_banner_native_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, splashactivity.nativeBannerAd,
                nativeAdContainer);
        // Clearing first leaves the options view as the only child of ad_choices_container,
        // whatever the layout file placed there.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(splashactivity.nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                splashactivity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(splashactivity.nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(splashactivity.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(splashactivity.nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        splashactivity.nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Fills native_ad_container_main with splashactivity's big Facebook native ad: inflates
     * custom_big_native_layout, adds the AdChoices view, copies advertiser name, body, social
     * context, call to action and sponsored label, then registers the layout with its MediaView
     * and icon. The same ad object is shared with showBigNativeAdMain1 and showBigNativeAdMain2,
     * which differ only in the container ID; each starts by unregistering the ad, so after
     * loadNativeTemplateAd calls Main1, Main2 and then this one, the ad's registration is on this
     * container's layout.
     */
    private void showBigNativeAdMain(){
        splashactivity.nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container_main);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.custom_big_native_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Create the AdOptionsView
        LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, splashactivity.nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        AdIconView icon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(splashactivity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(splashactivity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(splashactivity.nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(splashactivity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(splashactivity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(splashactivity.nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        splashactivity.nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                icon,
                clickableViews);
    }

    /**
     * Same steps as showBigNativeAdMain, aimed at native_ad_container_main1; loadNativeTemplateAd
     * calls it first of the three, so its registration is replaced by the two later calls.
     */
    private void showBigNativeAdMain1(){
        splashactivity.nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container_main1);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.custom_big_native_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Create the AdOptionsView
        LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, splashactivity.nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        AdIconView icon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(splashactivity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(splashactivity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(splashactivity.nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(splashactivity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(splashactivity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(splashactivity.nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        splashactivity.nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                icon,
                clickableViews);
    }
    /**
     * Same steps again for native_ad_container_main2, called second of the three.
     */
    private void showBigNativeAdMain2(){
        splashactivity.nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container_main2);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.custom_big_native_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Create the AdOptionsView
        LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, splashactivity.nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        AdIconView icon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(splashactivity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(splashactivity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(splashactivity.nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(splashactivity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(splashactivity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(splashactivity.nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        splashactivity.nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                icon,
                clickableViews);
    }

    /**
     * Third tier of the banner chain: builds a 320 by 50 Unity banner for unityBannerPlacement,
     * attaches bannerListener, adds it to bottomBanner and starts loading. Each call adds one more
     * BannerView child to that container.
     */
    private void loadUnityBanner(){
        unityBannerView = new BannerView(this, unityBannerPlacement, new UnityBannerSize(320, 50));
        unityBannerView.setListener(bannerListener);
        bottomBannerContainer = findViewById(R.id.bottomBanner);
        bottomBannerContainer.addView(unityBannerView);
        unityBannerView.load();
    }

    /**
     * First tier of the banner chain: an AdMob BANNER for the ID from the admob node, loaded and
     * then added to R.id.adView. Only onAdFailedToLoad acts; it hides adView and bottomBanner and
     * shows the Facebook container for the next tier.
     */
    private void loadAdMobBanner(String bannerId) {
        adMobBannerView = new com.google.android.gms.ads.AdView(this);
        adMobBannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adMobBannerView.setAdUnitId(bannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBannerView.loadAd(adRequest);
        LinearLayout layout = findViewById(R.id.adView);
        layout.addView(adMobBannerView);
        adMobBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // bottomBanner is hidden here; only the Facebook banner's onError shows it again.
                findViewById(R.id.adView).setVisibility(View.GONE);
                findViewById(R.id.bottomBanner).setVisibility(View.GONE);
                findViewById(R.id.fb_banner_container).setVisibility(View.VISIBLE);
                // An AdMob banner failure hands the slot to Facebook. facebookBannerView is only
                // built in loadFacebookBanner, and this is where it is first loaded, once built.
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
     * Handles taps on button1 to button7; each case stores the screen key and then shows whichever
     * ad the waterfall finds. The mapping must match every routing callback: one yan, three krad,
     * four koz, five smos, six sdis, seven sa.
     */
    public void guide(View view) {
        switch (view.getId()) {
            case R.id.button1:
                // Interstitial waterfall: first the AdMob interstitial held here, then the
                // Facebook interstitial kept by splashactivity, then the Unity interstitial
                // placement. selectedScreen is set in every branch before showing, so the ad
                // callbacks know which screen was asked for. The AdMob close and the Unity finish
                // or error open that screen; the Facebook dismissal routes nowhere, so its branch
                // opens the screen itself, under the ad. interstitialAd is null until the admob
                // data arrives.
                if(interstitialAd != null && interstitialAd.isLoaded()){
                    // The key is set before show because onAdClosed reads it only when the ad is
                    // dismissed.
                    selectedScreen = "one";
                    interstitialAd.show();
                } else{
                    if(splashactivity.interstitialAd.isAdLoaded()){
                        selectedScreen = "one";
                        startActivity(new Intent(MainActivity.this, yan.class));
                        splashactivity.interstitialAd.show();
                    }else {
                        selectedScreen = "one";
                        // The Unity outcome is handled by UnityAdsListener, where both a finish
                        // and an error open yan for key one.
                        UnityAds.show(MainActivity.this, unityInterstitialPlacement);
                    }
                }
                break;

            // button2 stores "two", which no interstitial callback routes, and goes through the
            // rewarded warning dialog instead.
            case R.id.button2:
                selectedScreen = "two";
                showRewardedWarningDialog();
                break;

            // Same waterfall as button1, with key three and screen krad.
            case R.id.button3:
                if(interstitialAd != null && interstitialAd.isLoaded()){
                    selectedScreen = "three";
                    interstitialAd.show();
                } else{
                    if(splashactivity.interstitialAd.isAdLoaded()){
                        selectedScreen = "three";
                        startActivity(new Intent(MainActivity.this, krad.class));
                        splashactivity.interstitialAd.show();
                    }else {
                        selectedScreen = "three";
                        UnityAds.show(MainActivity.this, unityInterstitialPlacement);
                    }                }
                break;

            // Same waterfall, with key four and screen koz.
            case R.id.button4:
                if(interstitialAd != null && interstitialAd.isLoaded()){
                    selectedScreen = "four";
                    interstitialAd.show();
                } else{
                    if(splashactivity.interstitialAd.isAdLoaded()){
                        selectedScreen = "four";
                        startActivity(new Intent(MainActivity.this, koz.class));
                        splashactivity.interstitialAd.show();
                    }else {
                        selectedScreen = "four";
                        UnityAds.show(MainActivity.this, unityInterstitialPlacement);
                    }                }

                break;

            // Same waterfall, with key five and screen smos.
            case R.id.button5:
                if(interstitialAd != null && interstitialAd.isLoaded()){
                    selectedScreen = "five";
                    interstitialAd.show();
                } else{
                    if(splashactivity.interstitialAd.isAdLoaded()){
                        selectedScreen = "five";
                        startActivity(new Intent(MainActivity.this, smos.class));
                        splashactivity.interstitialAd.show();
                    }else {
                        selectedScreen = "five";
                        UnityAds.show(MainActivity.this, unityInterstitialPlacement);
                    }                }

                break;

            // Same waterfall, with key six and screen sdis.
            case R.id.button6:
                if(interstitialAd != null && interstitialAd.isLoaded()){
                    selectedScreen = "six";
                    interstitialAd.show();
                } else{
                    if(splashactivity.interstitialAd.isAdLoaded()){
                        selectedScreen = "six";
                        startActivity(new Intent(MainActivity.this, sdis.class));
                        splashactivity.interstitialAd.show();
                    }else {
                        selectedScreen = "six";
                        UnityAds.show(MainActivity.this, unityInterstitialPlacement);
                    }                }

                break;

            // Same waterfall, with key seven and screen sa.
            case R.id.button7:
                if(interstitialAd != null && interstitialAd.isLoaded()){
                    selectedScreen = "seven";
                    interstitialAd.show();
                } else{
                    if(splashactivity.interstitialAd.isAdLoaded()){
                        selectedScreen = "seven";
                        startActivity(new Intent(MainActivity.this, sa.class));
                        splashactivity.interstitialAd.show();
                    }else {
                        selectedScreen = "seven";
                        UnityAds.show(MainActivity.this, unityInterstitialPlacement);
                    }                }

                break;

            // Any other view ID does nothing and leaves selectedScreen as it was.
            default:
                break;
        }
    }

    /**
     * Shows the rewarded warning dialog. Its button picks the first available option:
     * splashactivity's AdMob rewarded ad, then the Unity rewarded placement when UnityAds.isReady
     * reports it ready. With neither available, it opens sin directly with no ad. Each branch
     * dismisses the dialog before acting.
     */
    private void showRewardedWarningDialog(){
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.rewarded_warning_dialog);
        // A transparent window background lets the rewarded_warning_dialog layout's own background
        // define the dialog's look instead of the default window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Button okayButton = dialog.findViewById(R.id.warningBtnId);
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(splashactivity.rewardedAd.isLoaded()) {
                    dialog.dismiss();
                    showRewardedAd();
                }else if(UnityAds.isReady(rewardedPlacement)){
                    dialog.dismiss();
                    UnityAds.show(MainActivity.this, rewardedPlacement);
                    // button2 is disabled while the Unity video runs;
                    // UnityRewardListener.onUnityAdsReady enables it again.
                    findViewById(R.id.button2).setEnabled(false);
                }else{
                    dialog.dismiss();
                    // Without any ready rewarded ad the user still reaches sin.
                    Intent intent = new Intent(MainActivity.this,sin.class);
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * The listener is set on splashactivity.rewardedAd just before it is shown.
     * onRewardedVideoAdClosed then replaces that instance, so each listener serves one video.
     */
    private void showRewardedAd(){
        // If the ad is no longer loaded after the dialog's check, nothing is shown, and since the
        // dialog is already dismissed the user stays on the menu.
        if(splashactivity.rewardedAd.isLoaded()){
            splashactivity.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoStarted() {
                    // 1 marks a started video; onRewardedVideoAdClosed treats it the same as 0.
                    rewardState = 1;
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    rewardState = 2;

                }

                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {

                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoCompleted() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // Only onRewarded sets rewardState to 2. Any other path into
                    // onRewardedVideoAdClosed, such as leaving the video early, shows the
                    // watch_fully toast and opens no screen.
                    if (rewardState != 2) {
                        Toast.makeText(MainActivity.this, R.string.watch_fully, Toast.LENGTH_LONG).show();
                        // splashactivity.rewardedAd is reassigned from
                        // MobileAds.getRewardedVideoAdInstance and passed to
                        // splashactivity.initMobileAds for the next video. rewardState is not
                        // reset on this path, and a leftover 1 does no harm because only 2 counts.
                        splashactivity.rewardedAd = MobileAds.getRewardedVideoAdInstance(MainActivity.this);
                        splashactivity.initMobileAds(MainActivity.this);
                    }else {
                        // Reset before routing so the next video starts from 0 and cannot count
                        // this reward again.
                        rewardState = 0;
                        splashactivity.rewardedAd = MobileAds.getRewardedVideoAdInstance(MainActivity.this);
                        splashactivity.initMobileAds(MainActivity.this);
                        // The keys are distinct, so at most one of the six ifs below starts an
                        // activity, and rewardMatched records whether any did.
                        boolean rewardMatched = false;
                        if (selectedScreen.equals("one")){
                            rewardMatched = true;
                            startActivity(new Intent(MainActivity.this, yan.class));
                        }
                        if (selectedScreen.equals("three")){
                            rewardMatched = true;
                            startActivity(new Intent(MainActivity.this, krad.class));
                        }
                        if (selectedScreen.equals("four")){
                            rewardMatched = true;
                            startActivity(new Intent(MainActivity.this, koz.class));
                        }
                        if (selectedScreen.equals("five")){
                            rewardMatched = true;
                            startActivity(new Intent(MainActivity.this, smos.class));
                        }
                        if (selectedScreen.equals("six")){
                            rewardMatched = true;
                            startActivity(new Intent(MainActivity.this, sdis.class));
                        }
                        if (selectedScreen.equals("seven")){
                            rewardMatched = true;
                            startActivity(new Intent(MainActivity.this, sa.class));
                        }
                        // button2 stores "two", which matches no key above, so the reward
                        // falls through to sin.
                        if (rewardMatched == false){
                            Intent intent = new Intent(MainActivity.this,sin.class);
                            startActivity(intent);
                        }
                    }
                }
            });
            splashactivity.rewardedAd.show();
        }
    }

    /**
     * Reads the unity node once into AdSettings and stores the game ID, the banner, interstitial
     * and rewarded placements and the test-mode flag. It then initializes Unity Ads with
     * unityAdsListener and adds unityRewardListener, so both listeners receive every Unity event.
     * Example: button2 stores "two" and the Unity rewarded video completes; UnityAdsListener
     * matches no key and opens nothing, while UnityRewardListener passes its rewarded check and
     * opens sin.
     */
    private void loadUnityAds(){
        database.child("unity").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Firebase maps child keys by property name, so these come from the node's
                // game_id, banner, inters, rewarded and test_mode entries.
                AdSettings adSettings = snapshot.getValue(AdSettings.class);
                Log.d("game_id",adSettings.getGame_id());
                unityBannerPlacement = adSettings.getBanner();
                Log.d("banner",unityBannerPlacement);
                gameId = adSettings.getGame_id();
                unityInterstitialPlacement = adSettings.getInters();
                rewardedPlacement = adSettings.getRewarded();
                testModeValue = adSettings.getTest_mode();
                // Exact, case-sensitive match: "true" enables test mode, while "True", "1" or any
                // other text disables it.
                if(testModeValue.equals("true")){
                    testModeEnabled = true;
                }else{
                    testModeEnabled = false;
                }
                UnityAds.initialize(MainActivity.this,gameId,unityAdsListener,testModeEnabled);
                UnityAds.addListener(unityRewardListener);
                UnityAds.initialize(MainActivity.this,gameId,testModeEnabled);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Fills the native ad slots. First the Facebook big native goes into three containers when
     * splashactivity has one loaded. Then an AdMob native template is requested with adUnitId. A
     * loaded template hides native_banner_ad_container and shows natve_tem_lay; a failure does the
     * reverse and falls back to the Facebook native banner if splashactivity has loaded it.
     */
    void loadNativeTemplateAd(String adUnitId) {
        // When splashactivity's big native ad is loaded, it fills all three containers before the
        // AdMob template request starts.
        if(splashactivity.nativeAd.isAdLoaded()){
            findViewById(R.id.native_ad_container_main).setVisibility(View.VISIBLE);
            findViewById(R.id.native_ad_container_main1).setVisibility(View.VISIBLE);
            findViewById(R.id.native_ad_container_main2).setVisibility(View.VISIBLE);
            showBigNativeAdMain1();
            showBigNativeAdMain2();
            showBigNativeAdMain();
        }
        // The white background is created once and captured by the load callback below.
        ColorDrawable color = new ColorDrawable(Color.WHITE);
        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, adUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // The template and the Facebook native banner share one spot, and each callback
                // makes only one of the two layouts visible.
                findViewById(R.id.native_banner_ad_container).setVisibility(View.GONE);
                findViewById(R.id.natve_tem_lay).setVisibility(View.VISIBLE);
                NativeTemplateStyle.Builder stylesBuilder = new NativeTemplateStyle.Builder();
                stylesBuilder.withMainBackgroundColor(color);
                NativeTemplateStyle styles = stylesBuilder.build();
                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);

            }
        });
        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                findViewById(R.id.native_banner_ad_container).setVisibility(View.VISIBLE);
                findViewById(R.id.natve_tem_lay).setVisibility(View.GONE);

                if(splashactivity.nativeBannerAd.isAdLoaded()){
                    showFacebookNativeBanner();
                }
            }
        };
        // The listener goes on the builder before build, so it covers this loader's single
        // request.
        AdLoader adLoader = builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Opens this app's store listing with the market scheme. When no app handles that scheme,
     * startActivity throws ActivityNotFoundException and the same listing is opened through the
     * Play Store website instead. getPackageName keeps the ID in step with the installed package.
     */
    public void rateMe(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market" +
                    "://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps" +
                    "/details?id=" + getPackageName())));
        }
    }

    /**
     * Passed to UnityAds.initialize, so it hears every Unity ad that ends. onUnityAdsFinish and
     * onUnityAdsError ignore the placement and the finish state and open the screen for
     * selectedScreen, with the same key mapping as the AdMob interstitial close.
     */
    private class UnityAdsListener implements IUnityAdsListener{

        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // The keys are distinct, so at most one activity starts; an empty key or "two" starts
            // none.
            if (selectedScreen.equals("one")){
                startActivity(new Intent(MainActivity.this, yan.class));
            }
            if (selectedScreen.equals("three")){
                startActivity(new Intent(MainActivity.this, krad.class));
            }
            if (selectedScreen.equals("four")){
                startActivity(new Intent(MainActivity.this, koz.class));
            }
            if (selectedScreen.equals("five")){
                startActivity(new Intent(MainActivity.this, smos.class));
            }
            if (selectedScreen.equals("six")){
                startActivity(new Intent(MainActivity.this, sdis.class));
            }
            if (selectedScreen.equals("seven")){
                startActivity(new Intent(MainActivity.this, sa.class));
            }
        }

        /**
         * Routing on error too lets the user reach the screen when a Unity interstitial cannot be
         * shown. Example: with key "five" and no other interstitial ready, a Unity error opens
         * smos.
         */
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            if (selectedScreen.equals("one")){
                startActivity(new Intent(MainActivity.this, yan.class));
            }
            if (selectedScreen.equals("three")){
                startActivity(new Intent(MainActivity.this, krad.class));
            }
            if (selectedScreen.equals("four")){
                startActivity(new Intent(MainActivity.this, koz.class));
            }
            if (selectedScreen.equals("five")){
                startActivity(new Intent(MainActivity.this, smos.class));
            }
            if (selectedScreen.equals("six")){
                startActivity(new Intent(MainActivity.this, sdis.class));
            }
            if (selectedScreen.equals("seven")){
                startActivity(new Intent(MainActivity.this, sa.class));
            }
        }
    }

    /**
     * Added with UnityAds.addListener. It drives the rewarded button's enabled state and opens a
     * screen only after a completed rewarded video.
     */
    private class UnityRewardListener implements IUnityAdsListener{
        @Override
        public void onUnityAdsReady(String s) {
            // The ready placement is not checked, so the interstitial or banner placement becoming
            // ready also re-enables button2.
            findViewById(R.id.button2).setEnabled(true);
        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Only a COMPLETED rewarded video grants the screen. SKIPPED and ERROR leave the user
            // here with nothing opened, and interstitials are routed by UnityAdsListener.
            if(s.equals(rewardedPlacement) && finishState.equals(UnityAds.FinishState.COMPLETED)){
                // Same pattern as onRewardedVideoAdClosed: at most one key matches, and no match,
                // as with button2's "two", opens sin.
                boolean rewardMatched = false;
                if (selectedScreen.equals("one")){
                    rewardMatched = true;
                    startActivity(new Intent(MainActivity.this, yan.class));
                }
                if (selectedScreen.equals("three")){
                    rewardMatched = true;
                    startActivity(new Intent(MainActivity.this, krad.class));
                }
                if (selectedScreen.equals("four")){
                    rewardMatched = true;
                    startActivity(new Intent(MainActivity.this, koz.class));
                }
                if (selectedScreen.equals("five")){
                    rewardMatched = true;
                    startActivity(new Intent(MainActivity.this, smos.class));
                }
                if (selectedScreen.equals("six")){
                    rewardMatched = true;
                    startActivity(new Intent(MainActivity.this, sdis.class));
                }
                if (selectedScreen.equals("seven")){
                    rewardMatched = true;
                    startActivity(new Intent(MainActivity.this, sa.class));
                }
                if (rewardMatched == false){
                    Intent intent = new Intent(MainActivity.this,sin.class);
                    startActivity(intent);
                }
            }else if(finishState.equals(UnityAds.FinishState.SKIPPED)){

            }else if(finishState.equals(UnityAds.FinishState.ERROR)){

            }
        }

        /**
         * Errors leave button2 as it is, so it stays disabled after a dialog launch until a later
         * onUnityAdsReady.
         */
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }

    /**
     * Listener for every Unity banner. Only onBannerFailedToLoad acts, and it only logs, so a
     * failed Unity banner leaves bottomBanner visible and no further banner is tried.
     */
    private class BannerListener implements BannerView.IListener{

        @Override
        public void onBannerLoaded(BannerView bannerAdView) {

        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            Log.d("SupportTest","Banner Error");
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {

        }
    }
}
