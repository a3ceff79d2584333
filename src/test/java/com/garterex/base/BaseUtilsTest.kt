/*
 * Robolectric tests of the base helpers: MyHttp's asynchronous GET against a local HTTP server,
 * AndroidUtils device and app queries under shadowed system services, MyLog, and MyAnimUtil's
 * scale animations. Each helper is called directly, and the shadowed services are reconfigured
 * between calls to move each check from one outcome to the other.
 */
package com.garterex.base

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import com.sun.net.httpserver.HttpServer
import org.cocos2dx.javascript.App
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.MyAnimUtil
import org.cocos2dx.javascript.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class BaseUtilsTest {
    private val app = App.instance()

    /**
     * Turns the callback into a return value. The loop polls for up to 10 s, sleeping 10 ms and
     * calling idle() each round so that the main-looper callback can run. result!! throws if
     * nothing arrived in time.
     */
    private fun get(url: String): Pair<Boolean, String> {
        var result: Pair<Boolean, String>? = null
        MyHttp.asyncGet(url) { ok, body ->
            assertTrue(Looper.myLooper() == Looper.getMainLooper())
            result = ok to body
        }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
        return result!!
    }

    @Test
    fun httpGetJoinsLinesFor200AndFailsOtherwise() {
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = "line1\nline2\n".toByteArray()
            // Only /ok answers 200. Every other path gets 404 with the same body, so a failure
            // shows the body is dropped on non-200.
            ex.sendResponseHeaders(if (ex.requestURI.path == "/ok") 200 else 404, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        try {
            // The body line1\nline2\n comes back as line1line2, so lines are joined with no
            // separator.
            assertEquals(true to "line1line2", get("$base/ok"))
            assertEquals(false to "", get("$base/missing"))
        } finally {
            server.stop(0)
        }
        // After the server stops, the connection fails and gives false with an empty body.
        assertEquals(false to "", get("$base/ok"))
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun androidHelpersReadTheDeviceAndApp() {
        // xxhdpi has density 3, so 10 dp becomes 30 px. 100 px is 33.33 dp and gives 33, while 101
        // px is 33.67 dp and gives 34, so px2dp rounds to the nearest dp.
        assertEquals(30, AndroidUtils.dp2px(10))
        assertEquals(33, AndroidUtils.px2dp(100))
        assertEquals(34, AndroidUtils.px2dp(101))
        assertEquals("1.0.1", AndroidUtils.getAppVersionName(app))
        assertTrue(AndroidUtils.getPhoneInfo(app).contains("应用版本名:1.0.1"))
        assertEquals(AndroidUtils.getCurrentProcessNameByAT(), AndroidUtils.getCurrentProcessName(app))
        assertTrue(AndroidUtils.getStateBarHeight(app) > 0)
        // An unconstrained View measures to its minimum width and height, returned as (width,
        // height).
        assertEquals(Pair(30, 20), AndroidUtils.measureViewSize(View(app).apply { minimumWidth = 30; minimumHeight = 20 }))

        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }))
        // The app counts as in the foreground only when a foreground process has exactly the
        // package name. A :push process with the same prefix does not count.
        assertTrue(AndroidUtils.isAppInFg(app))
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName + ":push"
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }))
        assertFalse(AndroidUtils.isAppInFg(app))

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Capabilities with no transport count as offline. Adding the cellular transport counts as
        // connected.
        assertFalse(AndroidUtils.networkConnected(app))
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertTrue(AndroidUtils.networkConnected(app))

        assertTrue(AndroidUtils.isNotificationEnabled(app))
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        assertFalse(AndroidUtils.isNotificationEnabled(app))

        AndroidUtils.showMem(Robolectric.buildActivity(AppActivity::class.java).setup().get())
        // MyLog.error writes under the tag MyLog-Error.
        MyLog.error("boom")
        assertEquals("boom", ShadowLog.getLogsForTag("MyLog-Error").last().msg)
    }

    @Test
    fun scaleAnimationsRun() {
        val view = View(app)
        // At 400 ms the shrink has started but is above 0.85, and scaleX equals scaleY.
        MyAnimUtil.scaleAnim(view).apply { start(); currentPlayTime = 400 }
        assertTrue(view.scaleX < 1f && view.scaleX > 0.85f)
        assertEquals(view.scaleX, view.scaleY)
        // Halfway through play time, the 1 to 2 X animation lies strictly between its end values.
        MyAnimUtil.createScaleXAnim(view, 1000, 1f, 2f).apply { start(); currentPlayTime = 500 }
        assertTrue(view.scaleX > 1f && view.scaleX < 2f)
    }
}
