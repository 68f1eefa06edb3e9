/*
 * Uses the Mobile Ads rewarded video instance for the given Context with itself as listener,
 * loading the ad unit from R.string.ad_rewarded_id. A reward sets the static HomeActivity.isPro
 * flag, shows a centred long toast and records the day through PrefsHelper under
 * "free_premium_date". Other ad events have empty handlers, so this class does not retry a failed
 * load.
 */
package com.dorridex.whatslol;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Calendar;

/**
 * Loads a rewarded video at construction and grants premium when the reward arrives.
 * onRewardedVideoAdClosed() requests a fresh ad.
 */
public class RewardedAdHelper implements RewardedVideoAdListener {

    private String TAG = RewardedAdHelper.class.getSimpleName();
    Context context;
    public RewardedVideoAd rewardedVideoAd;

    /**
     * The listener is set before loadAd so that the callbacks from this load reach this object.
     */
    public RewardedAdHelper(Context context) {
        this.context = context;

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        rewardedVideoAd.loadAd(context.getString(
                R.string.ad_rewarded_id),
                new AdRequest.Builder().build());
    }

    private void showToast(String message) {
        Toast toast = Toast.makeText(context,
                message , Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewarded(RewardItem reward) {
        HomeActivity.isPro = true;

        showToast(context.getString(R.string.str_congratualtions_one_day_premium_user));

        // Calendar.DATE is the day of the month, 1 to 31, so on the 5th the stored text is "5",
        // with no month or year.
        int pro_date = Calendar.getInstance().get(Calendar.DATE);
        String encryptedDate = AesCipher.transform(pro_date + "" , AesCipher.ENCRYPT_MODE);

        // When AesCipher.transform returns null, the plain day number is stored instead, so
        // readers of "free_premium_date" may meet either form.
        if(encryptedDate != null) {
            PrefsHelper.putString(context , "free_premium_date" , encryptedDate);
        }
        else {
            PrefsHelper.putString(context , "free_premium_date" , pro_date + "");
        }


    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        rewardedVideoAd.loadAd(context.getString(R.string.ad_rewarded_id),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
