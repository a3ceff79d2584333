/*
 * Wraps one HMS interstitial ad unit: show() starts a load and reports success or failure through
 * its callback from the listener, then showAd() displays the loaded ad and the listener calls the
 * close callback when the ad is dismissed. Each call overwrites the stored callback, so only the
 * latest caller is notified.
 */
package com.ads.v2

import android.app.Activity
import com.garterex.base.MyLog
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd
import org.cocos2dx.javascript.App
import org.cocos2dx.javascript.AppActivity

class MyInterstitialAd (val m_AdId:String) {

    var interstitialAd : InterstitialAd? = null

    var callback:((b:Boolean)->Unit)? = null
    var closeCallback:(()->Unit)? = null

    private fun loadInterstitialAd(act: Activity) {
        // The ad object is created once and reused, so later loads refill the same instance with
        // the same ad id.
        if (null == interstitialAd) {
            interstitialAd = InterstitialAd(act)
            interstitialAd!!.adId = m_AdId
        }
        interstitialAd!!.adListener = adListener
        val adParam = AdParam.Builder().build()
        interstitialAd!!.loadAd(adParam)
    }

    fun show(block:(b:Boolean)->Unit) {
        this.callback = block

        loadInterstitialAd(AppActivity.gActivity!!)
    }

    fun showAd(closeCb:()->Unit) {
        this.closeCallback = closeCb

        AdMgr.hideBanner()
        AdMgr.hideBigBanner()

        // Banners are hidden even when the ad is not ready; if it was never created or has not
        // loaded, no ad shows and closeCb is never called.
        val mInterstitialAd = interstitialAd ?: return
        if (!mInterstitialAd.isLoaded) return

        mInterstitialAd.show(AppActivity.gActivity)
        App.instance().adClicked = true
    }

    private val adListener: AdListener = object : AdListener() {

        override fun onAdLoaded() {
            MyLog.info("MyInterstitialAd onAdLoaded")
            callback?.invoke(true)
        }

        override fun onAdFailed(errorCode: Int) {
            MyLog.info("MyInterstitialAd onAdFailed. errorCode:$errorCode")
            callback?.invoke(false)
        }

        override fun onAdImpression() {
            // Called when an ad impression occurs.
        }

        override fun onAdClicked() {
            MyLog.info("MyInterstitialAd onAdClick")
            App.instance().adClicked = true
        }

        override fun onAdOpened() {
            // Called when an ad opens an overlay
            // that covers the screen.
        }

        override fun onAdLeave() {
            // Called when a user has left the app.
        }

        override fun onAdClosed() {
            // Called when an ad is closed.
            closeCallback?.invoke()
        }
    }
}
