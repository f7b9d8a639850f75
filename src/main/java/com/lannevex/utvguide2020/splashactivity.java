/*
 * Shows a splash layout for five seconds while it starts the Audience Network and AdMob SDKs and
 * preloads ads whose unit ids come from the Firebase Realtime Database. The fb node's listener
 * creates a Facebook interstitial, a native ad and a native banner ad and stores them in public
 * static fields, which other screens such as smos read to display them. initMobileAds reads the
 * admob node once and requests a rewarded video into another static field. After the delay the
 * activity opens startscreen and finishes itself, while the ads keep loading in the background.
 */
package com.lannevex.utvguide2020;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lannevex.utvguide2020.config.AdFallbackIds;
import com.lannevex.utvguide2020.config.AdUnitIds;

public class splashactivity extends AppCompatActivity {
    /**
     * Static so that later screens can reach the preloaded ads without passing them along; each
     * stays null until the fb read has arrived, and is replaced whenever that read delivers again.
     */
    public static InterstitialAd interstitialAd;
    public static NativeAd nativeAd;
    public static NativeBannerAd nativeBannerAd;
    private String nativeLogTag = "fb_native";
    private final String logTag = splashactivity.class.getSimpleName();
    /**
     * Created in initMobileAds before its read starts, so the read's callback has an instance to
     * load into.
     */
    public static RewardedVideoAd rewardedAd;
    /**
     * Built while the activity is constructed on the main thread, so the delayed navigation runs
     * on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashactivity);

        // Initializes the Audience Network SDK before any Facebook ad object is created in the fb
        // callback.
        AudienceNetworkAds.initialize(this);
        loadFacebookConfig();
        initMobileAds(this);
        // Fixed 5000 ms delay; navigation does not wait for any ad to finish loading.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(splashactivity.this, startscreen.class);
                startActivity(i);
                finish();
            }

        }, 5000);

    }

    /**
     * Leaving the splash early, with Back, cancels the delayed start of the next screen.
     */
    @Override
    protected void onDestroy() {
        // A null token matches every pending callback and message, which removes the navigation
        // runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private void loadFacebookConfig() {

        // addValueEventListener keeps listening, so every later change to the fb node creates and
        // loads a new set of Facebook ads and replaces the static fields.
        FirebaseDatabase.getInstance().getReference().child("fb")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        AdFallbackIds fbads = dataSnapshot.getValue(AdFallbackIds.class);
                        Log.d("facebookAdUnit", fbads.getNativefb());
                        loadInterstitialAd(fbads.getInters());
                        loadNativeAd(fbads.getNativefb());
                        loadNativeBannerAd(fbads.getNativeban());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Static and given a Context so it can be called without this activity instance; the rewarded
     * ad instance is tied to that context.
     */
    public static void initMobileAds(Context context) {

        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        database.child("admob")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        AdUnitIds admobads = dataSnapshot.getValue(AdUnitIds.class);
                        loadRewardedAd(admobads.getRewarded());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


    }


    /**
     * Loads an interstitial that other screens show; after each dismissal it requests a new ad so
     * that the next show has one ready.
     */
    private void loadInterstitialAd(String interstitialId) {
        interstitialAd = new InterstitialAd(this, interstitialId);

        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(logTag, "Interstitial ad dismissed.");
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");

                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd();
        interstitialAd.setAdListener(interstitialAdListener);

    }
    /**
     * Preloads the native banner ad that smos shows when its AdMob native ad fails; the listener
     * only logs.
     */
    private void loadNativeBannerAd(String nativeId) {

        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, nativeId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(logTag, "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(logTag, "Native ad impression logged!");
            }
        };

        // Set a listener to get notified on changes or when the user interact with the ad.
        nativeBannerAd.setAdListener(nativeAdListener);

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * Loads into rewardedAd, so that field must already have been set, as initMobileAds does
     * before reading the admob node.
     */
    public static void loadRewardedAd(String rewardedId) {
        rewardedAd.loadAd(rewardedId,
                new AdRequest.Builder().build());
    }

    /**
     * Preloads the larger native ad that smos renders through populateNativeAd; its callbacks only
     * log, under the fb_native tag rather than logTag.
     */
    public void loadNativeAd(String nativeId) {
        nativeAd = new NativeAd(this, nativeId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(nativeLogTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(nativeLogTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(nativeLogTag, "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(nativeLogTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(nativeLogTag, "Native ad impression logged!");
            }
        };

        // Set a listener to get notified on changes or when the user interact with the ad.
        nativeAd.setAdListener(nativeAdListener);

        // Request an ad
        nativeAd.loadAd();


    }



}
