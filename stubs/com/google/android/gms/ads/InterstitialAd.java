// Stand-in for the AdMob SDK's interstitial: show() plays it through at once, ending in the
// listener's onAdClosed().
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean served = MobileAds.serves(adUnitId);
        MobileAds.post(() -> {
            loaded = served;
            if (!served && listener != null) {
                listener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // This stub calls only onAdClosed, without the onAdOpened that the SDK calls first when
        // the ad opens.
        MobileAds.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
