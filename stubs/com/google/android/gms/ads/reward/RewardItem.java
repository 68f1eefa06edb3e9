// Stand-in for the reward handed to RewardedVideoAdListener.onRewarded. Nothing here creates one;
// a test makes its own to deliver a reward.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
