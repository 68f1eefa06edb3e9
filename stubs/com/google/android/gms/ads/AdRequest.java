// Stand-in for the Google Mobile Ads request. It carries nothing: the app only builds an empty
// request and passes it to RewardedVideoAd.loadAd.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
