// Stand-in for the AdMob SDK's interstitial: b() tells whether it is loaded, i() shows it, which
// plays through at once and ends in the listener's f() (closed).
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

    public boolean b() {
        return loaded;
    }

    public void i() {
        if (!loaded) {
            return;
        }
        loaded = false;
        MobileAds.post(() -> {
            if (listener != null) {
                listener.f();
            }
        });
    }
}
