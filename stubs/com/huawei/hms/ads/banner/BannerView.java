/*
 * Stand-in for the HMS ads kit: a banner view that loads a test ad (see AdNetworkStub), shows its
 * text and reports onAdLoaded, or onAdFailed for ids listed in "ads.nofill".
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdNetworkStub;
import com.huawei.hms.ads.AdParam;

public class BannerView extends TextView {
    private String adId;
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        final String id = adId;
        AdNetworkStub.answer(() -> {
            if (AdNetworkStub.noFill(id)) {
                if (adListener != null) adListener.onAdFailed(AdNetworkStub.NO_FILL);
                return;
            }
            setBackgroundColor(Color.rgb(255, 240, 180));
            setTextColor(Color.BLACK);
            setText("Banner test ad " + id);
            if (adListener != null) adListener.onAdLoaded();
        }, 0);
    }
}
