// Stand-in for the Audience Network SDK's common native ad base: a served ad has no creative, so
// its texts are empty and it has no call to action.
package com.facebook.ads;

import android.content.Context;

public class NativeAdBase implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;

    public NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AudienceNetworkAds.load(this, placementId, () -> loaded = true, () -> listener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** A blank ad holds no views to let go of. */
    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }
}
