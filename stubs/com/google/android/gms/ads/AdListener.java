// Stand-in for the AdMob SDK's ad listener: every event is empty unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
