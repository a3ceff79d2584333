/* Stand-in for the HMS ads kit: ad events, all optional to override. */
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdOpened() {
    }

    public void onAdLeave() {
    }

    public void onAdClosed() {
    }
}
