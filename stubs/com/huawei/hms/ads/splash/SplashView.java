/*
 * Stand-in for the HMS ads kit: a splash ad view. load() answers on the main looper: a slot id
 * listed in "ads.nofill" fails; any other shows a test ad and reports onAdDismissed a few seconds
 * later.
 */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.hms.ads.AdNetworkStub;
import com.huawei.hms.ads.AdParam;

public class SplashView extends TextView {
    public static final long SHOW_MS = 3000;

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAudioFocusType(int type) {
    }

    public void load(final String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        AdNetworkStub.answer(() -> {
            if (AdNetworkStub.noFill(adId)) {
                listener.onAdFailedToLoad(AdNetworkStub.NO_FILL);
                return;
            }
            setBackgroundColor(Color.rgb(250, 235, 200));
            setTextColor(Color.BLACK);
            setText("Splash test ad " + adId);
            listener.onAdLoaded();
            AdNetworkStub.answer(listener::onAdDismissed, SHOW_MS);
        }, 0);
    }
}
