/*
 * Stand-in for the HMS ads kit: loads a native test ad for a slot id, answering on the main
 * looper with onNativeAdLoaded, or onAdFailed(NO_FILL) for ids listed in "ads.nofill".
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdNetworkStub;
import com.huawei.hms.ads.AdParam;

/**
 * Loads without a network and ignores both the AdParam and the NativeAdConfiguration, unlike the
 * HMS kit, which sends a request shaped by them.
 */
public class NativeAdLoader {
    private final Builder builder;

    NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdParam adParam) {
        AdNetworkStub.answer(() -> {
            if (AdNetworkStub.noFill(builder.adId)) {
                if (builder.adListener != null) builder.adListener.onAdFailed(AdNetworkStub.NO_FILL);
            } else if (builder.loadedListener != null) {
                builder.loadedListener.onNativeAdLoaded(new NativeAd(builder.adId, builder.adListener));
            }
        }, 0);
    }

    public static class Builder {
        final String adId;
        NativeAd.NativeAdLoadedListener loadedListener;
        AdListener adListener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
