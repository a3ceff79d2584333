/* Stand-in for the HMS ads kit: a native test ad whose texts are made from its slot id. */
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdNetworkStub;
import com.huawei.hms.ads.VideoOperator;

/**
 * Here destroy does nothing and each getMediaContent call gives a new empty MediaContent, unlike
 * the HMS kit.
 */
public class NativeAd {
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private final String adId;
    final AdListener adListener;

    NativeAd(String adId, AdListener adListener) {
        this.adId = adId;
        this.adListener = adListener;
    }

    public String getTitle() {
        return "Test ad " + adId;
    }

    public String getDescription() {
        return "Description of test ad " + adId;
    }

    public String getCallToAction() {
        return AdNetworkStub.listed("ads.noaction", adId) ? null : "Open " + adId;
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public VideoOperator getVideoOperator() {
        return new VideoOperator();
    }

    public void destroy() {
    }
}
