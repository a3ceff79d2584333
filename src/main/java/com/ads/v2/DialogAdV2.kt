/*
 * Decides whether an interstitial-style ad may be shown, then runs a chain of fallbacks between
 * two native ad placements, two system interstitial instances and AppActivity's big native or
 * banner ad. showDialogAd applies a server-configured time window and call count, then
 * internalShowDialogAd dispatches on curLogicType. Each step passes a failure lambda that starts
 * the next source. A loaded native ad goes to layout, which fills a lazily created full-screen
 * container. Shared state lives in this singleton: curDialogAdType picks the follow-up ad after a
 * click or close, and lastDialogAdTimeMs restarts the frequency window whenever an ad is
 * displayed.
 */
package com.ads.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.garterex.base.MyLog
import com.garterex.base.Strategy
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.VideoConfiguration
import com.huawei.hms.ads.nativead.NativeAd
import com.huawei.hms.ads.nativead.NativeAdConfiguration
import com.huawei.hms.ads.nativead.NativeAdLoader
import com.huawei.hms.ads.nativead.NativeView
import com.renvovia.jingdianpaopaolong.mi.R

import org.cocos2dx.javascript.App
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.MyAnimUtil

object DialogAdV2 {
    var curLogicType: LogicType = LogicType.A
    /**
     * Kept so the click and close handlers, which run later, know whether to follow with the big
     * native ad (Default) or the banner.
     */
    var curDialogAdType: DialogAdType = DialogAdType.Default
    /**
     * Null until showDialogAd1 first inflates it; after that the same view stays attached to the
     * activity and is only hidden, cleared and refilled.
     */
    private var adContainer: ViewGroup? = null
    /**
     * Counts calls inside the current window; it is reset to 0 when the window expires or when a
     * show is allowed.
     */
    var dialogNumCounter = 0
    /**
     * Created on first use and then reused; systemInterAd2 is a separate instance used only by
     * showSystemInterAd2.
     */
    var systemInterAd: MyInterstitialAd? = null
    var systemInterAd2: MyInterstitialAd? = null
    /**
     * Epoch milliseconds of the last ad actually displayed. It is set in layout and in the
     * successful system interstitial paths, not when showDialogAd is merely called, so the first
     * call usually counts as a window reset.
     */
    var lastDialogAdTimeMs = 0L

    public fun showDialogAd(dialogType: DialogAdType) {
        curDialogAdType = dialogType

        val cur = System.currentTimeMillis()

        // The server gives the window in seconds, scaled here to milliseconds to compare with
        // currentTimeMillis.
        val periodTime = App.instance().serverCfg.cpAdsTimeFrequence * 1000L
        var numLimit = App.instance().serverCfg.cpAdsNumFrequence
        // Clamped to at least 1 so the modulo below never divides by zero; a limit of 1 lets every
        // call through.
        numLimit = if (numLimit < 1) 1 else numLimit

        // Example with a 60 s window: last ad at T, call at T+61000 gives 61000 >= 60000, so the
        // window resets.
        val isReset = cur - lastDialogAdTimeMs >= periodTime

        if (isReset) {
            // 超过时间周期后，重置 次数
            dialogNumCounter = 0
        }

        // 达到 次数限制
        var isShow = false
        if (!isReset) {
            // Pre-increment then modulo: with numLimit 3 inside one window, the calls give counter
            // values 1, 2 and 3. Only the third shows, after which the counter returns to 0.
            isShow = (++dialogNumCounter % numLimit) == 0
            if (isShow) {
                dialogNumCounter = 0
            }
        } else {
            // A call after the window has passed always shows, whatever the count.
            isShow = true
        }
        if (!isShow) {
            MyLog.info("===>此次不显示插屏")
            return
        }

        val systemCpAdsRate = App.instance().serverCfg.systemCpAdsRate
        // Uniform integer 0..99. With systemCpAdsRate 30, values 0..29 (30%) select B and the rest
        // select A. A rate of 0 never selects B, and 100 or more always does.
        val curCpAdsRate = (Math.random() * 100).toInt()
        if (curCpAdsRate < systemCpAdsRate) {
            curLogicType = LogicType.B
        } else {
            curLogicType = LogicType.A
        }
        internalShowDialogAd()
    }

    // 插屏广告
    private fun internalShowDialogAd() {
        // Hides any previous native ad before a new source is tried; layout makes it visible again
        // only after a native ad loads.
        adContainer?.let {
            it.visibility = View.INVISIBLE
        }

        curLogicType = LogicType.C
        if (curLogicType == LogicType.A) {
            // 逻辑A
            MyLog.info("==> 执行逻辑A  逻辑A:原生插屏主-----原生插屏备-----系统插屏")
            showDialogAd1()
        } else if (curLogicType == LogicType.B) {
            MyLog.info("==> 执行逻辑B  逻辑B:系统插屏 ----- 原生插屏主 ----- 原生插屏备")
            // Tries the system interstitial first and falls back to the native chain only when it
            // reports failure.
            showSystemInterAd {
                showDialogAd1()
            }
        } else {
            MyLog.info("直接使用逻辑C....")
            // Uses the second interstitial instance, falling back straight to the big native ad.
            showSystemInterAd2() {
                AppActivity.showBigNativeAd()
            }
        }
    }

    private fun loadAd(adId: String, failCallback: () -> Unit) {
        // A new loader is built on every call. AppActivity.gActivity must be set, or the !!
        // throws.
        val builder = NativeAdLoader.Builder(AppActivity.gActivity!!, adId)
        builder.setNativeAdLoadedListener(object : NativeAd.NativeAdLoadedListener {
            // Success hands the ad to AdMgr.showAdData and then to layout, which needs adContainer
            // to exist; showDialogAd1 creates it before loading.
            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                AdMgr.showAdData(nativeAd)
                MyLog.info("loadDialogAd success! adId:" + adId)
                layout(nativeAd)
            }
        }).setAdListener(object : AdListener() {
            override fun onAdFailed(errorCode: Int) {
                MyLog.info("loadAd === onAdFailed! errorCode:" + errorCode + ". adId:" + adId)
                // The failure lambda is how callers chain to the next ad source.
                failCallback()
            }

            override fun onAdClicked() {
                App.instance().adClicked = true
                // Clearing the container removes the clicked ad from the screen; the follow-up ad
                // then depends on curDialogAdType.
                adContainer?.let {
                    it.removeAllViews()
                }
                if (curDialogAdType == DialogAdType.Default) {
                    AppActivity.showBigNativeAd()
                } else {
                    AppActivity.showBanner()
                }
            }
        })

        // Video creatives start muted; the options also request custom dislike support and
        // multiple images.
        val configuration = VideoConfiguration.Builder().setStartMuted(true).build()
        val options = NativeAdConfiguration.Builder().setVideoConfiguration(
            configuration
        ).setRequestCustomDislikeThisAd(true)
            .setRequestMultiImages(true)
            .setChoicesPosition(4)
            .build()
        builder.setNativeAdOptions(options)
        val nativeAdLoader = builder.build()

        val adParam = AdParam.Builder().build()
        nativeAdLoader.loadAd(adParam)
    }

    /**
     * The container is inflated once, added full-screen over the activity
     * content and reused later. It stays invisible until layout() runs.
     */
    fun showDialogAd1() {
        val activity = AppActivity.gActivity!!
        if (adContainer == null) {
            // Inflated with a null parent, then added with MATCH_PARENT params so it overlays the
            // whole content area.
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.activity_nav_dialog_more_styles, null, false)
            activity.addContentView(view, RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            ))
            adContainer = view as ViewGroup
        }
        adContainer?.visibility = View.INVISIBLE
        // First native placement; its failure moves on to showDialogAd2 and the second placement.
        loadAd("s529oxme74") {
            showDialogAd2()
        }
    }

    fun showDialogAd2() {
        loadAd("i61qli7b6e") {
            // Under A, the system interstitial is the last resort before the big native ad or
            // banner; any other type goes straight to the big native ad.
            if (curLogicType == LogicType.A) {
                showSystemInterAd {
                    if (curDialogAdType == DialogAdType.Default) {
                        AppActivity.showBigNativeAd()
                    } else {
                        AppActivity.showBanner()
                    }
                }
            } else {
                AppActivity.showBigNativeAd()
            }
        }
    }

    public fun showSystemInterAd(failCallback: () -> Unit) {
        if (systemInterAd == null) {
            systemInterAd = MyInterstitialAd("r898chbwtw")
        }
        systemInterAd?.let {
            // The boolean passed to the callback decides the path. True stamps the time and calls
            // showAd, whose callback opens the big native ad; false runs failCallback.
            it.show { b ->
                if (b) {
                    lastDialogAdTimeMs = System.currentTimeMillis()
                    systemInterAd?.let {
                        it.showAd {
                            AppActivity.showBigNativeAd()
                        }
                    }
                } else {
                    failCallback()
                }
            }
        }
    }

    /**
     * Same flow as showSystemInterAd, but on its own instance, so the two never share a
     * MyInterstitialAd object.
     */
    public fun showSystemInterAd2(failCallback: () -> Unit) {
        if (systemInterAd2 == null) {
            systemInterAd2 = MyInterstitialAd("r898chbwtw")
        }
        systemInterAd2?.let {
            it.show { b ->
                if (b) {
                    lastDialogAdTimeMs = System.currentTimeMillis()
                    systemInterAd2?.let {
                        it.showAd {
                            AppActivity.showBigNativeAd()
                        }
                    }
                } else {
                    failCallback()
                }
            }
        }
    }

    /**
     * Only hides the container; its child views stay until layout or an ad click clears them.
     */
    public fun hideDialogAd() {
        adContainer?.visibility = View.INVISIBLE
        BigBannerV2.hideBigBanner()
    }

    fun layout(nativeAd: NativeAd) {
        // Banners are hidden so they do not show alongside the dialog ad.
        AdMgr.hideBanner()
        AdMgr.hideBigBanner()
        // Marks a displayed ad, restarting the frequency window checked in showDialogAd.
        lastDialogAdTimeMs = System.currentTimeMillis()

        adContainer?.visibility = View.VISIBLE
        adContainer!!.let {
            it.removeAllViews()
            // An integer 0..99 modulo 3: 34 values give 0, and 33 each give 1 and 2. For example,
            // 57 % 3 = 0 picks style_0.
            val rand = (Math.random() * 100).toInt() % 3
            var adLayout = R.layout.activity_style_0
            if (rand == 1) {
                adLayout = R.layout.activity_style_1
            } else if (rand == 2) {
                adLayout = R.layout.activity_style_2
            }
            val view = LayoutInflater.from(it.context)
                .inflate(adLayout, null, false)
            it.addView(view)
            // Each style layout must contain native_ad_container and the title, media,
            // description, button and close ids used below, or these lookups fail and the code
            // throws.
            val nativeAdView = it.findViewById<NativeView>(R.id.native_ad_container)
            nativeAdView.visibility = View.VISIBLE
            nativeAdView.titleView = nativeAdView.findViewById(R.id.title_tv)
            nativeAdView.mediaView = nativeAdView.findViewById(R.id.ivBigImg)
            nativeAdView.descriptionView = nativeAdView.findViewById(R.id.desc_tv)
            val btn = nativeAdView.findViewById<Button>(R.id.click_bn)
            nativeAdView.callToActionView = btn
            // A missing or empty call-to-action falls back to a fixed install label.
            if (nativeAd.callToAction.isNullOrEmpty()) {
                btn.text = "安装"
            } else {
                btn.text = nativeAd.callToAction
            }
            (nativeAdView.titleView as TextView).text = nativeAd.title
            nativeAdView.mediaView.setMediaContent(nativeAd.mediaContent)

            // Without a description, the title is reused in the description field. Only the other
            // branch forces the view visible; here it keeps the layout's own visibility.
            if (nativeAd.description.isNullOrEmpty()) {
                if (!nativeAd.title.isNullOrEmpty()) {
                    (nativeAdView.descriptionView as TextView).text = nativeAd.title
                }
            } else {
                nativeAdView.descriptionView.visibility = View.VISIBLE
                (nativeAdView.descriptionView as TextView).text = nativeAd.description
            }

            MyAnimUtil.scaleAnim(btn).start()


            val closeLayout: View
            val closeIv: View

            val leftCloseLayout: View = nativeAdView.findViewById(R.id.left_closeLayout)
            val rightCloseLayout: View = nativeAdView.findViewById(R.id.right_closeLayout)
            // r > 0.5 shows the left close button, otherwise the right. The unused one is
            // INVISIBLE, so it still keeps its space.
            val r = Math.random()
            if (r > 0.5) {
                leftCloseLayout.visibility = View.VISIBLE
                rightCloseLayout.visibility = View.INVISIBLE
                closeLayout = leftCloseLayout

                closeIv = closeLayout.findViewById(R.id.left_close_iv)
            } else {
                leftCloseLayout.visibility = View.INVISIBLE
                rightCloseLayout.visibility = View.VISIBLE
                closeLayout = rightCloseLayout

                closeIv = closeLayout.findViewById(R.id.right_close_iv)
            }
            // One configured factor is applied to both scaleX and scaleY of the close icon.
            val closeScaleXRate = App.instance().serverCfg.crazyAdsCpAdsXScaleRate
            // 疯狂模式 关闭按钮延迟一段时间出现
            if (Strategy.isCrazyAd()) {
                // In crazy mode, the close area is transparent and has no click listener until the
                // delay ends, so tapping it earlier does nothing.
                closeLayout.alpha = 0f

                // 配置的延迟单位为秒
                val delayT = (App.instance().serverCfg.crazyAdsXDelayTime * 1000).toLong()

                closeIv.scaleX = closeScaleXRate
                closeIv.scaleY = closeScaleXRate
                App.instance().handler.postDelayed(Runnable {
                    closeLayout.alpha = 1f
                    closeIv.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Closing hides only the native view and destroys the ad, then opens
                            // the follow-up ad chosen by curDialogAdType.
                            nativeAdView.visibility = View.GONE
                            nativeAd.destroy()
                            if (curDialogAdType == DialogAdType.Default) {
                                AppActivity.showBigNativeAd()
                            } else {
                                AppActivity.showBanner()
                            }
                        }
                    })
                }, delayT)
            } else {
                closeLayout.alpha = 1f
                closeIv.scaleX = closeScaleXRate
                closeIv.scaleY = closeScaleXRate
                closeIv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        nativeAdView.visibility = View.GONE
                        nativeAd.destroy()
                        if (curDialogAdType == DialogAdType.Default) {
                            AppActivity.showBigNativeAd()
                        } else {
                            AppActivity.showBanner()
                        }
                    }
                })
            }

            nativeAd.videoOperator.hasVideo()
            // Assigned after the title, media, description and call-to-action views are registered
            // above.
            nativeAdView.nativeAd = nativeAd
        }
    }
}
