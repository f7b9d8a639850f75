/*
 * Fills the ad slots of the activity_6 screen. On creation it reads the "admob" node of the
 * Firebase Realtime Database once, and the unit ids it gets start an AdMob native request and an
 * AdMob banner request. The native ads held in the static fields splashactivity.nativeAd and
 * splashactivity.nativeBannerAd are drawn into custom layouts that are inflated here. The large
 * native ad is shown first when it reports loaded. The banner-style native ad is shown only when
 * the AdMob native request fails. If the AdMob banner fails, its slot and the bottom slot are
 * hidden and the Audience Network banner container is shown. Back restarts MainActivity as a fresh
 * task.
 */
package com.lannevex.utvguide2020;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lannevex.utvguide2020.config.AdUnitIds;

import java.util.ArrayList;
import java.util.List;

public class sdis extends AppCompatActivity {

    /**
     * Each show call points these at a newly inflated layout, but earlier inflated views stay in
     * their containers.
     */
    LinearLayout bigNativeLayout;
    private LinearLayout bannerNativeLayout;
    /**
     * Both show methods reassign this, so it refers to whichever native container was filled last.
     */
    private com.facebook.ads.NativeAdLayout nativeAdContainer;
    private AdView bannerAdView;

    /**
     * Reads "admob" once. Firebase delivers the callback on the main thread, so loadNativeAd and
     * loadBannerAd can touch views directly, and the native request starts before the banner
     * request. If the read is cancelled, the empty onCancelled sends no AdMob request, and the
     * slots keep the visibility set in the layout.
     */
    private void fetchAdmobConfig() {
        FirebaseDatabase.getInstance().getReference().child("admob").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Maps the snapshot onto AdUnitIds by property name, so the node must hold
                // native_id and banner entries that match its getters.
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
     * Draws splashactivity.nativeBannerAd into the banner-style container. It is called only from
     * the AdMob native failure path, and only after that ad reports isAdLoaded. unregisterView
     * runs first so the shared ad drops views bound by an earlier call before new ones are
     * registered.
     */
    private void showNativeBannerAd() {
        splashactivity.nativeBannerAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container_datasix);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the Audience Network ad to the layout
        bannerNativeLayout = (LinearLayout) inflater.inflate(R.layout.custom_banner_native_layout, nativeAdContainer, false);
        // The layout is inflated with attachToRoot false so the container gives it layout params,
        // then added here by hand; each call adds one more child.
        nativeAdContainer.addView(bannerNativeLayout);
        RelativeLayout adChoicesContainer = bannerNativeLayout.findViewById(R.id.ad_choices_container);
        // The options view is tied to the same ad object and to the outer container, not to the
        // inflated child.
        AdOptionsView adOptionsView = new AdOptionsView(this, splashactivity.nativeBannerAd, nativeAdContainer);
        // Clearing first keeps exactly one options view in the slot.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView titleTextView = bannerNativeLayout.findViewById(R.id.native_ad_title);
        TextView subTitle = bannerNativeLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerNativeLayout.findViewById(R.id.native_ad_sponsored_label);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = bannerNativeLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = bannerNativeLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(splashactivity.nativeBannerAd.getAdCallToAction());
        // INVISIBLE, not GONE, keeps the button's space, so the row does not shift when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(splashactivity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleTextView.setText(splashactivity.nativeBannerAd.getAdvertiserName());
        subTitle.setText(splashactivity.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(splashactivity.nativeBannerAd.getSponsoredTranslation());

        // Only the title and the button react to clicks; the icon is passed to the ad on its own.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleTextView);
        clickableViews.add(nativeAdCallToAction);
        splashactivity.nativeBannerAd.registerViewForInteraction(
                bannerNativeLayout,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Same flow as showNativeBannerAd for the large ad object, plus a MediaView and body text.
     * loadNativeAd calls it only after nativeAd reports loaded and its container is made visible.
     */
    private void showNativeBigAd() {
        splashactivity.nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container_datasix);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the Audience Network ad to the layout
        bigNativeLayout = (LinearLayout) inflater.inflate(R.layout.custom_big_native_layout, nativeAdContainer, false);
        nativeAdContainer.addView(bigNativeLayout);
        // Looked up on the whole activity rather than inside bigNativeLayout, so it returns the
        // first view with this id in the tree, and the cast needs that view to be a LinearLayout.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(sdis.this, splashactivity.nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeIcon = bigNativeLayout.findViewById(R.id.native_ad_icon);
        TextView nativeTitle = bigNativeLayout.findViewById(R.id.native_ad_title);
        MediaView nativeMedia = bigNativeLayout.findViewById(R.id.native_ad_media);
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
        // Registers the media view and the icon along with the clickable list; the unregisterView
        // call at the top clears a binding left by an earlier call.
        splashactivity.nativeAd.registerViewForInteraction(bigNativeLayout, nativeMedia, nativeIcon, clickableViews);
    }

    /**
     * Builds the AdMob banner in code at the standard BANNER size and puts it in the adView
     * container. The request goes out before the view is attached and before the listener is set.
     */
    private void loadBannerAd(String adUnitId) {
        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adUnitId);
        mAdView.loadAd(new AdRequest.Builder().build());
        ((LinearLayout) findViewById(R.id.adView)).addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Fall back to the Audience Network banner
                findViewById(R.id.adView).setVisibility(View.GONE);
                // Failure hides the AdMob slot and bottomBanner and shows fb_banner_container. The
                // Audience Network banner is loaded only when bannerAdView is non-null; otherwise
                // the shown container stays empty.
                findViewById(R.id.bottomBanner).setVisibility(View.GONE);
                findViewById(R.id.fb_banner_container).setVisibility(View.VISIBLE);
                if (bannerAdView != null) {
                    bannerAdView.loadAd();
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
     * If the large Audience Network native ad has loaded, its slot is shown at once.
     * The AdMob request is still always sent afterwards. Its success or failure then decides which
     * of the banner-native and template slots is visible.
     */
    void loadNativeAd(String adUnitId) {
        if (splashactivity.nativeAd.isAdLoaded()) {
            findViewById(R.id.native_ad_container_datasix).setVisibility(View.VISIBLE);
            showNativeBigAd();
        }
        // Opaque white, handed to the template style.
        ColorDrawable background = new ColorDrawable(Color.WHITE);
        // The white drawable is made once here and captured by the load callback, which styles the
        // template with it.
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // A loaded AdMob native wins: the banner-native slot is hidden and the template
                // slot shown. The large Audience Network slot is left as it is, so both can be
                // visible at once.
                findViewById(R.id.native_banner_ad_container_datasix).setVisibility(View.GONE);
                findViewById(R.id.admob_native_datasix).setVisibility(View.VISIBLE);
                NativeTemplateStyle.Builder stylesBuilder = new NativeTemplateStyle.Builder();
                stylesBuilder.withMainBackgroundColor(background);
                NativeTemplateStyle styles = stylesBuilder.build();

                // my_template must be a TemplateView in activity_6; the styles are applied before
                // the ad is bound.
                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Failure always shows the banner-native slot, but it is filled only when
                // nativeBannerAd has loaded; otherwise it stays visible and empty.
                findViewById(R.id.native_banner_ad_container_datasix).setVisibility(View.VISIBLE);
                findViewById(R.id.admob_native_datasix).setVisibility(View.GONE);
                if (splashactivity.nativeBannerAd.isAdLoaded()) {
                    showNativeBannerAd();
                }

            }
        });
        AdLoader adLoader = builder.build();
        // One native ad is requested; the two listeners above pick which slot is visible once the
        // result comes back.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * super is not called, so Back does not just finish this screen. MainActivity starts in a new
     * task, and CLEAR_TASK removes every activity already in it, this one included.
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
        // The layout must be set before fetchAdmobConfig because its callbacks look up views by
        // id.
        setContentView(R.layout.activity_6);
        fetchAdmobConfig();
    }

    /**
     * Public with one View parameter, the signature an android:onClick handler needs. The market:
     * URI opens the store app; if no activity handles it, the ActivityNotFoundException branch
     * opens the web store page for the same package.
     */
    public void rateMe(View view) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
