// Stand-in for the AdMob SDK's banner view: a non-empty unit id is served with a blank banner,
// a null or empty one fails through the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /** The blank banner takes the width its container gives it. */
    public void setAdSize(AdSize adSize) {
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
            if (!served && listener != null) {
                listener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }
}
