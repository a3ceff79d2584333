/*
 * Stand-in for the HMS ads kit: the layout that holds a native ad's views. Binding an ad makes a
 * click on its call-to-action view report onAdClicked to the loader's AdListener.
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Binding an ad with setNativeAd only gives the call-to-action view a click handler and reports no
 * impression; the HMS kit tracks clicks and impressions itself.
 */
public class NativeView extends RelativeLayout {
    private View titleView;
    private View descriptionView;
    private View callToActionView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getDescriptionView() {
        return descriptionView;
    }

    public void setDescriptionView(View descriptionView) {
        this.descriptionView = descriptionView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(final NativeAd ad) {
        nativeAd = ad;
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> {
                if (ad.adListener != null) ad.adListener.onAdClicked();
            });
        }
    }
}
