// Stand-in for the Audience Network SDK's banner view: a non-empty placement id is served with a
// blank banner, a null or empty one ends in the listener's onError.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AudienceNetworkAds.load(this, placementId, () -> { }, () -> listener);
    }
}
