package org.cocos2dx.javascript

import android.os.Looper
import com.ads.v2.AdMgr
import com.ads.v2.AutoRefreshBanner
import com.ads.v2.BigBannerV2
import com.ads.v2.DialogAdV2
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Robolectric's application for tests (it picks "Test" + the manifest's class): the app's statics
 * outlive each test in the shared sandbox, so they are reset before the real App starts.
 */
class TestApp : App() {
    override fun onCreate() {
        System.clearProperty("ads.nofill")
        System.clearProperty("ads.noaction")
        System.clearProperty("update.available")
        ResumeAdUtil.hasRegisted = false
        AppActivity.gActivity = null
        set(AdMgr::class.java, "autoRefreshBanner", AutoRefreshBanner())
        set(BigBannerV2::class.java, "adContainer", null)
        set(DialogAdV2::class.java, "adContainer", null)
        set(HwEvent::class.java, "instance", null)
        DialogAdV2.systemInterAd = null
        DialogAdV2.systemInterAd2 = null
        DialogAdV2.dialogNumCounter = 0
        DialogAdV2.lastDialogAdTimeMs = 0
        super.onCreate()
    }

    private fun set(cls: Class<*>, name: String, value: Any?) =
        cls.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
}

fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
