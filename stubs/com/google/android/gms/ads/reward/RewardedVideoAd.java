// Stand-in for a rewarded video ad. There is no ad network here, so an ad never loads: loadAd
// reports onRewardedVideoAdFailedToLoad (error code 2, network error) to the listener at once,
// isLoaded() stays false and show() does nothing. It never grants a reward by itself.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private static final String TAG = "RewardedVideoAd";
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private RewardedVideoAdListener listener;

    /**
     * The context is not needed, as nothing is ever loaded.
     */
    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The failure is reported on the calling thread before this method returns.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        Log.i(TAG, "loadAd " + adUnitId + ": no ad network, reporting failure");
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        }
    }

    /**
     * Always false, as no ad ever loads.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Nothing is loaded, so there is nothing to show.
     */
    public void show() {
        Log.i(TAG, "show: no ad loaded, nothing shown");
    }
}
