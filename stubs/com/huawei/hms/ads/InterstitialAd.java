/*
 * Stand-in for the HMS ads kit: an interstitial that loads a test ad (see AdNetworkStub) and
 * shows it as a plain full-screen dialog; its close button reports onAdClosed.
 */
package com.huawei.hms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Works without any network: the Context and the AdParam are ignored, and show draws its own
 * dialog titled with the slot id. The HMS kit instead requests an ad over the network and displays
 * that ad.
 */
public class InterstitialAd {
    private String adId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdParam adParam) {
        final String id = adId;
        AdNetworkStub.answer(() -> {
            loaded = !AdNetworkStub.noFill(id);
            if (adListener == null) return;
            if (loaded) adListener.onAdLoaded();
            else adListener.onAdFailed(AdNetworkStub.NO_FILL);
        }, 0);
    }

    public void show(Activity activity) {
        loaded = false;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.rgb(40, 60, 110));
        TextView title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setText("Interstitial test ad " + adId);
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            if (adListener != null) adListener.onAdClosed();
        });
        root.addView(title);
        root.addView(close);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        if (adListener != null) adListener.onAdOpened();
    }
}
