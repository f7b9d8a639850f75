// Stand-in for the AdMob SDK's rewarded video listener; L() is the video starting, F0() its
// closing, I0(), J0() and O0() the other events.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void L();

    void I0();

    void J0();

    void O0();

    void F0();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoCompleted();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
