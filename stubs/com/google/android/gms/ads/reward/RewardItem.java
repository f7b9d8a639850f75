// Stand-in for the AdMob SDK's reward handed to onRewarded.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
