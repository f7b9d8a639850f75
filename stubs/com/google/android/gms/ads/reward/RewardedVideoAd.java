// Stand-in for the AdMob SDK's rewarded video ad: a non-empty unit id loads a video with no
// creative; show() plays it through at once (started, rewarded, completed, closed),
// unless the user closes it early, which skips the reward.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    /** The error code the SDK reports when there is no fill. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean closesEarly;

    public void loadAd(String adUnitId, AdRequest request) {
        final boolean served = MobileAds.serves(adUnitId);
        MobileAds.post(() -> {
            loaded = served;
            if (!served && listener != null) {
                listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** What the user does while this video plays: close it before its end. */
    public void closeEarly() {
        closesEarly = true;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        MobileAds.post(() -> {
            listener.onRewardedVideoStarted();
            if (!closesEarly) {
                listener.onRewarded(new RewardItem());
                listener.onRewardedVideoCompleted();
            }
            listener.onRewardedVideoAdClosed();
        });
    }
}
