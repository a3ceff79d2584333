/*
 * Shows a big native ad in a container added to the activity's content, with a smaller layout on
 * small phones. showBigBanner tries two ad IDs in turn and calls AppActivity.showBanner if both
 * fail. A loaded ad reaches layout, which hides the regular banner through AdMgr and reveals the
 * container. The showing flag is set by showBigBanner, cleared by hideBigBanner and checked by
 * layout. Closing or clicking the ad calls AppActivity.showBanner.
 */
package com.ads.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout

import com.garterex.base.AndroidUtils
import com.garterex.base.MyLog
import com.garterex.base.Strategy
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.VideoConfiguration
import com.huawei.hms.ads.VideoOperator
import com.huawei.hms.ads.nativead.NativeAd
import com.huawei.hms.ads.nativead.NativeAdConfiguration
import com.huawei.hms.ads.nativead.NativeAdLoader
import com.huawei.hms.ads.nativead.NativeView
import com.renvovia.jingdianpaopaolong.mi.R

import org.cocos2dx.javascript.App
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.MyAnimUtil

object BigBannerV2 {
    /**
     * Null until the first showBigBanner, and null again after an ad click.
     */
    private var adContainer: ViewGroup? = null
    // False once hideBigBanner runs, so a load still pending then does not show the big banner.
    private var showing = false

    /**
     * Needs AppActivity.gActivity to be set. Each call requests a new ad, even if one is already
     * on screen, and the container stays invisible until layout runs.
     */
    fun showBigBanner() {
        val activity = AppActivity.gActivity!!;
        showing = true
        if (adContainer == null) {
            // The layout is chosen only when the container is inflated, so it then stays the same
            // for as long as that container is reused.
            val adLayout =
                if (App.instance().bSmallPhone) R.layout.activity_nav_big_small
                else R.layout.activity_nav_big
            val inflate = LayoutInflater.from(activity)
                .inflate(adLayout, null, false)
            val rl = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            activity.addContentView(inflate, rl)
            adContainer = inflate as ViewGroup
        }
        adContainer!!.visibility = View.INVISIBLE
        loadAd("YOUR_BIG_BANNER_AD_ID_1") {
            showBigBanner2()
        }
    }

    /**
     * Unlike the close button, an ad click or a failed load chain, this does not call
     * AppActivity.showBanner.
     */
    fun hideBigBanner() {
        showing = false
        adContainer?.visibility = View.INVISIBLE
    }

    /**
     * Second attempt, reached after the first ID fails; if it also fails, AppActivity.showBanner
     * is called instead.
     */
    internal fun showBigBanner2() {
        loadAd("YOUR_BIG_BANNER_AD_ID_2") {
            AppActivity.showBanner()
        }
    }

    /**
     * Builds and starts one native request. Success goes to layout, and failure runs failCallback.
     */
    private fun loadAd(adId: String, failCallback: () -> Unit) {
        val activity = AppActivity.gActivity!!;
        val builder: NativeAdLoader.Builder = NativeAdLoader.Builder(activity, adId)
            .setNativeAdLoadedListener(object : NativeAd.NativeAdLoadedListener {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    MyLog.info("loadBigBannerAd adId:$adId success!")
                    // adId加载成功。
                    AdMgr.showAdData(nativeAd);
                    layout(nativeAd);
                }
            })
            .setAdListener(object : AdListener() {
                override fun onAdFailed(errorCode: Int) {
                    MyLog.info("loadAd === onAdFailed! errorCode:$errorCode. adId:$adId")
                    failCallback()
                }

                override fun onAdClicked() {
                    App.instance().adClicked = true;
                    // A click clears the container's children and hands the slot back to the
                    // regular banner. The emptied container is dropped, so the next showBigBanner
                    // inflates a new one.
                    adContainer?.removeAllViews();
                    (adContainer?.parent as ViewGroup?)?.removeView(adContainer)
                    adContainer = null
                    AppActivity.showBanner()
                }
            })
        val videoConfiguration = VideoConfiguration.Builder()
            .setStartMuted(true) // 全局设置播放广告时是否静音
            .build()
        val adConfiguration: NativeAdConfiguration = NativeAdConfiguration.Builder().apply {
            setVideoConfiguration(videoConfiguration)
            setRequestCustomDislikeThisAd(true) // 设置是否请求自定义的不喜欢此广告选项
            setRequestMultiImages(true) // 设置是否多张大图
            setChoicesPosition(4) // 设置广告标识的位置
        }.build()
        builder.setNativeAdOptions(adConfiguration)
        val adParam: AdParam = AdParam.Builder().build()
        builder.build().loadAd(adParam)
    }

    /**
     * Attached in layout only to ads that carry video.
     */
    private val videoLifecycleListener: VideoOperator.VideoLifecycleListener =
        object : VideoOperator.VideoLifecycleListener {
            override fun onVideoEnd() {}
            override fun onVideoStart() {}
            override fun onVideoPlay() {}
        };

    /**
     * Binds a loaded ad into the container's media and call-to-action views and reveals the
     * container.
     */
    internal fun layout(nativeAd: NativeAd) {
        if (!showing) return
        // The regular banner is hidden before the container is revealed, so the two are not on
        // screen together.
        AdMgr.hideBanner()

        adContainer!!.visibility = View.VISIBLE
        val nativeView = adContainer!!.findViewById<NativeView>(R.id.native_ad_container)
        nativeView.visibility = View.VISIBLE;
        nativeView.mediaView = nativeView.findViewById(R.id.ivBigImg)
        val button: Button = nativeView.findViewById(R.id.click_bn)
        nativeView.callToActionView = button

        nativeView.mediaView.setMediaContent(nativeAd.mediaContent)
        // A null or empty call-to-action falls back to a fixed label.
        if (nativeAd.callToAction.isNullOrEmpty()) {
            button.text = "点击查看"
        } else {
            button.text = nativeAd.callToAction;
        }

        // Same rule as the regular banner: crazy height when isCrazyAd is true, otherwise the
        // normal height, converted from dp to pixels.
        val re2 = nativeView.findViewById<RelativeLayout>(R.id.re2)
        val mParams: ViewGroup.MarginLayoutParams =
            re2.getLayoutParams() as ViewGroup.MarginLayoutParams
        if (Strategy.isCrazyAd()) {
            mParams.topMargin = AndroidUtils.dp2px(Strategy.getCrazyHeight())
        } else {
            mParams.topMargin = AndroidUtils.dp2px(Strategy.getNormalHeight())
        }
        MyAnimUtil.scaleAnim(button).start()

        val videoOperator = nativeAd.getVideoOperator()
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(videoLifecycleListener)
        }
        // Close hides the container but leaves showing set, then calls AppActivity.showBanner.
        nativeView.findViewById<View>(R.id.close_iv).setOnClickListener {
            adContainer?.visibility = View.INVISIBLE;
            AppActivity.showBanner()
        }
        nativeView.setNativeAd(nativeAd)
    }
}
