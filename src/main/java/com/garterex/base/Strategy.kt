package com.garterex.base

import org.cocos2dx.javascript.App

object Strategy {
    /**
     * Crazy mode is on when the server toggle is 1 and now lies within the start..end window
     * (ms; an end of -1 leaves the window open).
     */
    fun isCrazyAd(): Boolean {
        val cfg = App.instance().serverCfg
        val now = System.currentTimeMillis()
        return cfg.crazyAdsToogle == 1 && now >= cfg.crazyAdsStartTime &&
                (cfg.crazyAdsEndTime == -1L || now <= cfg.crazyAdsEndTime)
    }

    // re2's top margin in dp: crazy mode moves the button down over the ad image
    fun getCrazyHeight(): Int = 120

    fun getNormalHeight(): Int = 10
}
