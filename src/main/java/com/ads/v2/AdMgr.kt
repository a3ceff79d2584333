/*
 * Forwards the app's static ad calls: dialog ads to DialogAdV2, the big banner to BigBannerV2, and
 * the regular banner to one AutoRefreshBanner kept for the object's lifetime.
 */
package com.ads.v2

import com.huawei.hms.ads.nativead.NativeAd

import kotlin.jvm.JvmStatic

object AdMgr {
    private var autoRefreshBanner = AutoRefreshBanner()

    fun showAdData(data: NativeAd) {}

    /** 弹窗广告加载流程（普通，单图片） * */
    @JvmStatic
    fun showDialogAd() = DialogAdV2.showDialogAd(DialogAdType.Default)

    @JvmStatic
    fun showSingleDialogAd() = DialogAdV2.showDialogAd(DialogAdType.Single)

    @JvmStatic
    fun hideDialogAd() = DialogAdV2.hideDialogAd()

    /** 大横幅 * */
    @JvmStatic
    fun hideBigBanner() = BigBannerV2.hideBigBanner()

    @JvmStatic
    fun showBigBanner() = BigBannerV2.showBigBanner()

    /** 横幅 * */
    @JvmStatic
    fun hideBanner() = autoRefreshBanner.hide()

    @JvmStatic
    fun showBanner() = autoRefreshBanner.show()

    /**
     * Each call counts one tick toward the regular banner's refresh interval.
     */
    @JvmStatic
    fun tickBanner() = autoRefreshBanner.tick()
}
