package com.ads.v2

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.banner.BannerView
import org.cocos2dx.javascript.AppActivity

/**
 * The system banner, last in AutoRefreshBanner's chain. The view is added once at the bottom of
 * the game screen and reused; the block gets it once an ad has loaded.
 */
class MyBannerAd2 {
    private var bannerView: BannerView? = null

    fun show(block: (view: View) -> Unit) {
        val activity = AppActivity.gActivity!!
        val view = bannerView ?: BannerView(activity).also {
            it.setAdId("x7q2d9kd3m")
            activity.addContentView(it, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            bannerView = it
        }
        view.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                block(view)
            }
        })
        view.loadAd(AdParam.Builder().build())
    }
}
