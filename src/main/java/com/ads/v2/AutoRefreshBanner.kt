/*
 * Keeps a regular banner ad in the activity's content and reloads it on a timer. A load tries two
 * native ad IDs in turn and binds a success into a container that is inflated once. If both fail,
 * it falls back to a MyBannerAd2 view. The showing flag holds the caller's latest show or hide,
 * and the load callbacks apply it to whichever view they install as curAdView, so a hide during a
 * load is respected. Until the first view is installed, show starts a load; after that, show and
 * hide only toggle curAdView.
 */
package com.ads.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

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

class AutoRefreshBanner {
    /**
     * Counts ticks while showing since the last refresh, and is reset to zero when it reaches the
     * configured interval.
     */
    private var showedSeconds = 0
    /**
     * True once any ad view has been installed, and never reset to false, so from then on show and
     * hide only toggle visibility.
     */
    var showed = false

    private var adContainer: ViewGroup? = null
    /**
     * The visibility the caller last asked for; the load callbacks read it to decide whether a new
     * view appears.
     */
    var showing = false;
    var curAdView: View? = null
    // The native ad bound last; it is destroyed once the next one is bound.
    private var curNativeAd: NativeAd? = null

    var videoListener: VideoOperator.VideoLifecycleListener =
        object : VideoOperator.VideoLifecycleListener {
            override fun onVideoEnd() {}
            override fun onVideoStart() {}
            override fun onVideoPlay() {}
        }
    /**
     * Fallback banner, created the first time both native IDs fail and reused after that.
     */
    private var systemBanner: MyBannerAd2? = null
    /**
     * Before any view is installed this starts a load; afterwards it only reveals the current
     * view, and reloading is left to tick.
     */
    fun show() {
        showing = true;
        if (showed) {
            curAdView?.visibility = View.VISIBLE
        } else {
            refresh()
        }
    }

    /**
     * Before any view is installed only the flag changes, which still matters because the pending
     * load reads it.
     */
    fun hide() {
        showing = false;
        if (showed) {
            curAdView?.visibility = View.GONE
        }
    }

    /**
     * Example: with bannerRefreshTime 30, the thirtieth tick while showing resets the count and
     * reloads. Ticks while hidden neither count nor reload, so the count resumes where it stopped.
     */
    fun tick() {
        if (!showing) return;
        showedSeconds++
        if (showedSeconds >= App.instance().serverCfg.bannerRefreshTime) {
            showedSeconds = 0
            refresh()
        }
    }

    private fun refresh() {
        showBanner()
    }

    /**
     * Needs AppActivity.gActivity to be set. The container is inflated and added to the content
     * view only on the first call.
     */
    private fun showBanner() {
        MyLog.info("===> showBanner")
        if (adContainer == null) {
            val activity = AppActivity.gActivity!!
            val inflate = LayoutInflater.from(activity)
                .inflate(R.layout.activity_nav_banner, null, false)
            val rl = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            activity.addContentView(inflate, rl)
            adContainer = inflate as ViewGroup
        }
        // Hidden while loading; layout reveals it again, but a fallback to MyBannerAd2 leaves it
        // invisible.
        adContainer!!.visibility = View.INVISIBLE
        // Chain order: first ID, then on failure the second ID, then the fallback banner.
        loadAd("YOUR_BANNER_AD_ID_1") {
            showBanner2()
        }
    }

    private fun showBanner2() {
        MyLog.info("===> showBanner2")
        loadAd("YOUR_BANNER_AD_ID_2") {
            showBanner3()
        }
    }

    /**
     * Builds and starts one native request. Success goes to layout, failure runs failCallback, and
     * a click sets App.adClicked.
     */
    private fun loadAd(adId: String, failCallback: () -> Unit) {
        val activity = AppActivity.gActivity!!
        val builder = NativeAdLoader.Builder(activity, adId)
            .setNativeAdLoadedListener(object : NativeAd.NativeAdLoadedListener {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    // adId加载成功
                    AdMgr.showAdData(nativeAd);
                    layout(nativeAd)
                }
            })
            .setAdListener(object : AdListener() {
                override
                fun onAdClicked() {
                    App.instance().adClicked = true;
                }

                override fun onAdFailed(errorCode: Int) {
                    MyLog.info("loadAd onAdFailed. errorCode:$errorCode. adId:$adId")
                    failCallback();
                }
            })
        val videoConfiguration = VideoConfiguration.Builder()
            .setStartMuted(true) // 全局设置播放广告时是否静音
            .build()
        val adConfiguration = NativeAdConfiguration.Builder().apply {
            setVideoConfiguration(videoConfiguration)
            setRequestCustomDislikeThisAd(true) // 设置是否请求自定义的不喜欢此广告选项
            setRequestMultiImages(true) // 设置是否多张大图
            setChoicesPosition(4) // 设置广告标识的位置
        }.build()
        builder.setNativeAdOptions(adConfiguration)
        val adParam: AdParam = AdParam.Builder().build()
        builder.build().loadAd(adParam)
    }

    private fun showBanner3() {
        MyLog.info("===> showBanner3")
        if (systemBanner == null) {
            systemBanner = MyBannerAd2();
        }
        systemBanner?.show {
            // The fallback view replaces curAdView, so later show and hide calls act on it rather
            // than the native container. A hide during the load keeps it hidden.
            showed = true
            curAdView = it
            curAdView?.visibility = if (showing) View.VISIBLE else View.GONE
        }
    }

    private fun layout(nativeAd: NativeAd) {
        MyLog.info("AutoRefreshBanner layout Called!")
        // Set before binding, so from here on show and hide toggle this container. An earlier
        // fallback view is hidden, and a hide during the load keeps the container hidden.
        showed = true;
        curAdView?.visibility = View.GONE
        curAdView = adContainer
        adContainer?.visibility = if (showing) View.VISIBLE else View.GONE
        val nativeView = adContainer!!.findViewById<NativeView>(R.id.native_ad_container)
        nativeView.titleView = nativeView.findViewById(R.id.title_tv)
        nativeView.mediaView = nativeView.findViewById(R.id.ivBigImg)
        nativeView.descriptionView = nativeView.findViewById(R.id.desc_tv)
        val button = nativeView.findViewById<Button>(R.id.click_bn)
        nativeView.callToActionView = button

        (nativeView.getTitleView() as TextView).setText(nativeAd.title)
        nativeView.mediaView.setMediaContent(nativeAd.mediaContent)
        if (!nativeAd.callToAction.isNullOrEmpty()) {
            button.text = nativeAd.callToAction;
        } else {
            button.text = "点击查看"
        }
        (nativeView.getDescriptionView() as TextView).setText(nativeAd.description)
        // The top margin of re2 comes from Strategy: the crazy height when isCrazyAd is true,
        // otherwise the normal height, converted from dp to pixels.
        val re2 = nativeView.findViewById<RelativeLayout>(R.id.re2)
        var mParams: ViewGroup.MarginLayoutParams =
            re2.getLayoutParams() as ViewGroup.MarginLayoutParams
        if (Strategy.isCrazyAd()) {
            mParams.topMargin = AndroidUtils.dp2px(Strategy.getCrazyHeight())
        } else {
            mParams.topMargin = AndroidUtils.dp2px(Strategy.getNormalHeight())
        }

        MyAnimUtil.scaleAnim(button).start();

        val videoOperator = nativeAd.videoOperator
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(videoListener)
        }

        // Hides whatever curAdView is at click time but leaves showing set, so the next show, or
        // the next refresh from tick, brings a banner back.
        nativeView.findViewById<View>(R.id.close_iv).setOnClickListener {
            curAdView?.visibility = View.INVISIBLE
        }
        curNativeAd?.destroy()
        curNativeAd = nativeAd
        nativeView.setNativeAd(nativeAd)
    }
}
