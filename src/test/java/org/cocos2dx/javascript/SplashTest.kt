/*
 * Robolectric tests of HwInitActivity's splash flow. The system splash ad comes first. If it
 * fails, a native ad with a skip button and a 5-second timeout follows, and if both fail the game
 * starts at once. The tests check which activity starts next, and when.
 */
package org.cocos2dx.javascript

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.huawei.hms.ads.splash.SplashView
import com.renvovia.jingdianpaopaolong.mi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val splash = Robolectric.buildActivity(HwInitActivity::class.java)

    /**
     * The class name of the next started activity, or null if none started.
     */
    private fun next() = shadowOf(splash.get()).nextStartedActivity?.component?.className

    @Test
    fun systemSplashShowsThenDismissLeadsToTheGame() {
        splash.setup()
        idle()
        assertEquals("Splash test ad t0e70pftiz", splash.get().findViewById<TextView>(R.id.splash_ad_view).text)
        assertNull(next())
        // After the system splash's display time, the game starts.
        idle(SplashView.SHOW_MS)
        assertEquals(AppActivity::class.java.name, next())
    }

    @Test
    fun failedSplashFallsBackToNativeAdWhoseSkipLeadsToTheGame() {
        System.setProperty("ads.nofill", "t0e70pftiz")
        splash.setup()
        idle()
        val a = splash.get()
        assertEquals("Test ad r9ny2ixj2d", a.findViewById<TextView>(R.id.tv_recommand).text)
        assertEquals("Open r9ny2ixj2d", a.findViewById<Button>(R.id.click_bn).text)
        assertEquals(View.VISIBLE, a.findViewById<Button>(R.id.click_bn).visibility)
        // The native fallback does not advance after the system splash's display time while the
        // window lacks focus. Only skip moves on here.
        idle(SplashView.SHOW_MS)
        assertNull(next())
        a.findViewById<View>(R.id.sp_skip).performClick()
        assertEquals(AppActivity::class.java.name, next())
    }

    @Test
    fun nativeAdWithoutActionHidesItsButton() {
        System.setProperty("ads.nofill", "t0e70pftiz")
        System.setProperty("ads.noaction", "r9ny2ixj2d")
        splash.setup()
        idle()
        // When the ad has no action, its button is set INVISIBLE.
        assertEquals(View.INVISIBLE, splash.get().findViewById<Button>(R.id.click_bn).visibility)
    }

    @Test
    fun bothAdsFailingGoesStraightToTheGame() {
        System.setProperty("ads.nofill", "t0e70pftiz,r9ny2ixj2d")
        splash.setup()
        idle()
        assertEquals(AppActivity::class.java.name, next())
    }

    @Test
    fun fallbackTimesOutAfterFiveSecondsOnlyWhileFocused() {
        System.setProperty("ads.nofill", "t0e70pftiz")
        val shaded = Robolectric.buildActivity(HwInitActivity::class.java).setup()
        // With no focus, 6 s pass and nothing starts; once focus arrives, the game starts within 1
        // s. A splash focused from the start still waits at 4.9 s and moves on by 5.1 s.
        idle(6000)
        assertNull(next())
        shaded.windowFocusChanged(true)
        idle(1000)
        assertEquals(AppActivity::class.java.name, next())
        splash.setup().windowFocusChanged(true)
        idle(4900)
        assertNull(next())
        idle(200)
        assertEquals(AppActivity::class.java.name, next())
    }

    @Test
    fun comingBackToTheSplashMovesOnToTheGame() {
        // While the splash is stopped, its display time passes without a start. Restarting it
        // starts the game at once.
        splash.setup().pause().stop()
        idle(SplashView.SHOW_MS)
        assertNull(next())
        splash.restart()
        assertEquals(AppActivity::class.java.name, next())
    }
}
