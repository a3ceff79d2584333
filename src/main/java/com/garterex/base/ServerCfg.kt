/*
 * Mutable holder of server-tunable settings whose initializers act as defaults; the time bounds
 * default to -1L and the blacklist starts empty.
 */
package com.garterex.base

class ServerCfg {
    var noPrivacyToogle = 0
    var appName = "消除泡泡大战"
    // 被忽略的版本号
    var ignoreVersion = ""
    // 请求banner的间隔时间
    var bannerRefreshTime = 40
    // 不显示内页广告隐私协议的开始时间
    var noPrivacyStartTime = -1L
    // 不显示内页广告隐私协议的结束时间
    var noPrivacyEndTime = -1L
    // 开启magisk功能
    var crazyAdsToogle = 0
    /**
     * As with the noPrivacy window, both bounds default to -1L.
     */
    var crazyAdsStartTime = -1L
    var crazyAdsEndTime = -1L
    var crazyAdsCpAdsXScaleRate = 0.7f
    // magisk启动后，等待若干秒再显示内页广告
    var crazyAdsXDelayTime = 1.2f
    // 屏蔽magisk的某些地区
    var lstBlackCity = arrayListOf<String>()
    // 展示系统广告的概率，取值0~100
    var systemCpAdsRate = 80
    // 展示自定义内页广告的频率
    var cpAdsNumFrequence = 2
    // 自定义内页广告的展示时间间隔（秒）
    var cpAdsTimeFrequence = 45
}
