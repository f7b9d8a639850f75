/*
 * Runs the start screen: it asks for ad consent, reads AdMob and Unity ad settings from the
 * Firebase Realtime Database, fills the native ad slot and gates entry to MainActivity behind a
 * rewarded ad. The native slot prefers an AdMob template and falls back to the Audience Network
 * native ad held in splashactivity.nativeAd. The start button opens a warning dialog that tries
 * the AdMob rewarded ad first, then the Unity placement, and otherwise opens MainActivity
 * directly. Each ad path ends in MainActivity from its own close or finish callback. The back key
 * and the rate button both open a smiley rating dialog.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.hsalf.smileyrating.SmileyRating;
import com.onesignal.OneSignal;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.lannevex.utvguide2020.config.AdSettings;
import com.lannevex.utvguide2020.config.AdUnitIds;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class startscreen extends AppCompatActivity {

    /**
     * Fallback native container, looked up again on each populateNativeAd call.
     */
    private NativeAdLayout nativeAdContainer;
    Button startButton;


    private LinearLayout adContainerView;
    /**
     * Taken from the "rewarded" field of the admob node once that read arrives.
     */
    private String admobRewardedId;
    /**
     * Unity fields are filled together by loadUnityConfig. unityRewardedId stays null until that
     * asynchronous read has returned.
     */
    private String unityGameId;
    private String unityRewardedId;
    private boolean testMode;
    /**
     * 0 means idle, 1 is set in onRewardedVideoStarted() and 2 is set in onRewarded().
     * onRewardedVideoAdClosed() opens MainActivity for every value, so a missing reward never
     * blocks the user; only the value 2 is reset to 0 there.
     */
    private int rewardState = 0; /* set to 1 in onRewardedVideoStarted(), to 2 in onRewarded() */
    /**
     * Root database reference. onCreate assigns it before calling either config loader, because
     * both loaders dereference it.
     */
    private DatabaseReference database;
    private ConsentForm consentForm;
    /**
     * Unity's listeners are global, so this one is removed again in onDestroy.
     */
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();



    /**
     * Reads the "admob" node once and maps it to AdUnitIds. The native id goes straight to
     * loadNativeAd. Because the listener is single-value, later edits in the database do not
     * reload the ad on this screen.
     */
    private void loadAdmobConfig() {
        database.child("admob").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d("snapshot", dataSnapshot.toString());
                AdUnitIds ids = dataSnapshot.getValue(AdUnitIds.class);
                String nativeId = ids.getNative_id();
                admobRewardedId = ids.getRewarded();
                loadNativeAd(nativeId);
            }
        });
    }

    /**
     * Binds splashactivity.nativeAd to a freshly inflated big native layout. It is called only
     * from the AdMob native failure path, and only when that ad reports it is loaded.
     */
    private void populateNativeAd() {

        // Unregister last ad
        splashactivity.nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the native ad layout
        adContainerView = (LinearLayout) inflater.inflate(R.layout.custom_big_native_layout, nativeAdContainer, false);

        nativeAdContainer.addView(adContainerView);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(startscreen.this, splashactivity.nativeAd, nativeAdContainer);
        // Cleared first so that a repeat call does not stack a second AdChoices icon.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        //  Native Ad View Components
        AdIconView nativeAdIcon = adContainerView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adContainerView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adContainerView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adContainerView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adContainerView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adContainerView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adContainerView.findViewById(R.id.native_ad_call_to_action);


        // Setting the Text
        nativeAdTitle.setText(splashactivity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(splashactivity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(splashactivity.nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(splashactivity.nativeAd.hasCallToAction() ? View.VISIBLE  : View.INVISIBLE);
        nativeAdCallToAction.setText(splashactivity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(splashactivity.nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registering the view holder with the native ad view
        splashactivity.nativeAd.registerViewForInteraction(adContainerView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Tries the Play Store app through the market: scheme first. When no app handles that scheme,
     * startActivity throws ActivityNotFoundException and the web URL opens instead.
     */
    private void openPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Warning dialog before the rewarded flow. Continue dismisses the dialog on every branch and
     * picks the first source that is available: a loaded AdMob rewarded ad, then a ready Unity
     * placement, then none. With none available, MainActivity opens at once.
     */
    private void showRewardedWarning() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.rewarded_warning_dialog);
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnContinue = dialog.findViewById(R.id.warningBtnId);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check If Admob Loaded
                if (splashactivity.rewardedAd.isLoaded()) {
                    dialog.dismiss();
                    showAdmobRewardedAd();
                } else if (UnityAds.isReady(unityRewardedId)) {
                    dialog.dismiss();
                    UnityAds.show(startscreen.this, unityRewardedId);
                } else {
                    dialog.dismiss();
                    Intent intent = new Intent(startscreen.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * The (View) parameter is the form that android:onClick handlers take.
     */
    public void moreapps(View v) {
        String url = getResources().getString(R.string.moreapps_link);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    public void rateapp(View v) {
        showRatingDialog();
    }

    /**
     * Smiley rating dialog. choice is a one-element array so the anonymous listener can write into
     * it; it starts as null.
     */
    private void showRatingDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.rating_custom_dialog);
        CardView btnSubmit = dialog.findViewById(R.id.ratingSubmitId);
        final SmileyRating smileyRating = dialog.findViewById(R.id.smile_rating);
        final SmileyRating.Type[] choice = new SmileyRating.Type[]{null};
        smileyRating.setSmileySelectedListener(new SmileyRating.OnSmileySelectedListener() {
            @Override
            public void onSmileySelected(SmileyRating.Type type) {
                if (SmileyRating.Type.GREAT == type) {
                    Log.i("rate", "Wow, the user gave high rating");
                }

                choice[0] = type;
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GREAT opens the store. Any other choice, or none (choice[0] still null),
                // shows the thanks toast instead.
                if (SmileyRating.Type.GREAT == choice[0]) {
                    Log.i("rate", "Great rating is given");
                    openPlayStore();
                    dialog.dismiss();
                } else {
                    Toast.makeText(startscreen.this, "Thanks for your feedback!!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * super is not called, so back never closes this screen; each press opens the rating dialog
     * instead.
     */
    @Override
    public void onBackPressed() {
        showRatingDialog();
    }

    /**
     * Installs the reward listener on the shared ad and then shows it. Both close branches replace
     * splashactivity.rewardedAd with a new instance, call splashactivity.initMobileAds and open
     * MainActivity.
     */
    private void showAdmobRewardedAd() {
        splashactivity.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdClosed() {
                // Example: the user quits mid-video, so rewardState is 1 and this branch runs. The
                // value stays 1 until an onRewarded call sets it to 2.
                if (rewardState != 2) {
                    splashactivity.rewardedAd = MobileAds.getRewardedVideoAdInstance(startscreen.this);
                    splashactivity.initMobileAds(startscreen.this);
                    Intent intent = new Intent(startscreen.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    rewardState = 0;
                    splashactivity.rewardedAd = MobileAds.getRewardedVideoAdInstance(startscreen.this);
                    splashactivity.initMobileAds(startscreen.this);
                    Intent intent = new Intent(startscreen.this, MainActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {
                rewardState = 1;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                rewardState = 2;
            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }
        });
        // Called after setRewardedVideoAdListener, so callbacks from this showing reach the new
        // listener.
        splashactivity.rewardedAd.show();
    }

    /**
     * Reads the "unity" node once, stores the game and placement ids, then registers the listener
     * and initializes Unity Ads.
     */
    private void loadUnityConfig() {
        database.child("unity").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                AdSettings settings = dataSnapshot.getValue(AdSettings.class);
                Log.d("game_id", settings.getGame_id());
                unityGameId = settings.getGame_id();
                unityRewardedId = settings.getRewarded();
                // test_mode is stored as a string. Only the exact text "true" enables test mode;
                // "TRUE" or "1" leave it false.
                if (settings.getTest_mode().equals("true")) {
                    testMode = true;
                } else {
                    testMode = false;
                }
                // The listener is registered before initialize, so events from the start reach it.
                // It is one per screen, added once however often the data arrives.
                UnityAds.addListener(unityAdsListener);
                UnityAds.initialize(startscreen.this, unityGameId, testMode);
            }
        });
    }


    /**
     * Every finish state and every reported error open MainActivity. Ready and start events are
     * ignored.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            if (finishState.equals(UnityAds.FinishState.COMPLETED)) {
                Intent intent = new Intent(startscreen.this, MainActivity.class);
                startActivity(intent);
            } else if (finishState.equals(UnityAds.FinishState.SKIPPED)) {
                Intent intent = new Intent(startscreen.this, MainActivity.class);
                startActivity(intent);
            } else if (finishState.equals(UnityAds.FinishState.ERROR)) {
                Intent intent = new Intent(startscreen.this, MainActivity.class);
                startActivity(intent);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            Intent intent = new Intent(startscreen.this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so the global Unity listener list no longer holds this
        // activity.
        UnityAds.removeListener(unityAdsListener);
        super.onDestroy();
    }

    /**
     * Order: consent info request, consent form build and load, Firebase root and both config
     * reads, the start button, then OneSignal.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startactivity);


        // GDPR Check
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getResources().getString(R.string.admob_pub_id)};
        // Both callbacks are empty. The form below is loaded on every onCreate, whatever status
        // this update returns.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onFailedToUpdateConsentInfo(String reason) {

                // User's consent status failed to update.
            }

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
            }
        });
        // Stays null if the resource string is not a valid URL, and that null is then passed to
        // the builder.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getResources().getString(R.string.GDPR_privacy_policy));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(this, privacyUrl);
        builder.withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Consent form was closed.
            }

            @Override
            public void onConsentFormError(String s) {
                // Consent form error.
            }

            @Override
            public void onConsentFormLoaded() {
                // Shows the form as soon as it has loaded.
                consentForm.show();
            }

            @Override
            public void onConsentFormOpened() {
            }
        });
        // Offers three choices: personalized ads, non-personalized ads and ad-free.
        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();
        builder.withAdFreeOption();
        // consentForm must hold the form before any listener callback uses it. It is assigned
        // here, ahead of load().
        consentForm = builder.build();
        consentForm.load();


        database = FirebaseDatabase.getInstance().getReference();
        // Both reads are asynchronous and their completion order is not fixed.
        loadAdmobConfig();
        loadUnityConfig();



        startButton = findViewById(R.id.startbutton);
        // The button is live before either read returns.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedWarning();
            }
        });


        //OneSignal Initialization
        OneSignal.Builder oneSignalBuilder = OneSignal.startInit(this);
        oneSignalBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        oneSignalBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        oneSignalBuilder.init();
    }



    /**
     * Requests an AdMob native ad for the given unit id and renders it in the template. Success
     * hides the Audience Network container. Failure shows that container and fills it only when
     * splashactivity.nativeAd is loaded. The sample_iv placeholder is hidden in both cases.
     */
    void  loadNativeAd(String ID)
    {

        // Declared final so the anonymous loader callback can capture it.
        final ColorDrawable background = new ColorDrawable(Color.WHITE);
        // using  nativetemplates
        AdLoader.Builder builder = new AdLoader.Builder(this, ID);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                findViewById(R.id.native_ad_container).setVisibility(View.GONE);
                findViewById(R.id.sample_iv).setVisibility(View.GONE);
                findViewById(R.id.admob_native_lay).setVisibility(View.VISIBLE);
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
                findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
                findViewById(R.id.sample_iv).setVisibility(View.GONE);
                findViewById(R.id.admob_native_lay).setVisibility(View.GONE);
                // When the fallback ad has not loaded, the container is shown but stays empty.
                if (splashactivity.nativeAd.isAdLoaded()) {
                    populateNativeAd();
                }
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }
}
