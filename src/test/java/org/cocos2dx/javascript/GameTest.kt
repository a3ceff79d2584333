/*
 * Robolectric tests of the game activity: its static ad entry points, the splash that returning
 * from background opens, the store update check and HwEvent's conversion counters. Each test
 * shares one activity controller and drives its lifecycle step by step. Counters live in the
 * hwevent preferences.
 */
package org.cocos2dx.javascript

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.widget.TextView
import com.renvovia.jingdianpaopaolong.mi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class GameTest {
    /**
     * One controller per test, so each call moves the same activity through its lifecycle.
     */
    private val game = Robolectric.buildActivity(AppActivity::class.java)
    private val app = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * The preferences where HwEvent keeps its per-event counts, such as EActive and E200.
     */
    private fun prefs() = App.instance().getSharedPreferences("hwevent", Context.MODE_PRIVATE)

    @Test
    fun gameScreenSetsItselfUpAndItsAdStaticsWork() {
        assertTrue(App.instance() is TestApp)
        val a = game.setup().get()
        assertSame(a, AppActivity.gActivity)
        // onCreate's initOCPX counts one activation.
        assertEquals(1, prefs().getInt("EActive", 0))
        AppActivity.showBanner()
        idle()
        assertEquals("Test ad YOUR_BANNER_AD_ID_1", a.findViewById<TextView>(R.id.title_tv).text)
        AppActivity.showBigNativeAd()
        idle()
        val big = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(1)
        assertEquals("Open YOUR_BIG_BANNER_AD_ID_1", big.findViewById<TextView>(R.id.click_bn).text)
        // With update.available unset, the update check shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun backFromBackgroundOpensTheSplashUnlessAnAdWasClicked() {
        val info = App.instance().packageManager.getActivityInfo(
            android.content.ComponentName(App.instance(), AppActivity::class.java), PackageManager.GET_META_DATA)
        // The manifest declares the game activity singleTask.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode)
        // A full background round trip: pause, stop, restart, start, resume.
        fun background() = game.pause().stop().restart().start().resume()
        game.setup()
        app.clearNextStartedActivities()
        // A pause and resume without a stop does not count as coming back, so no splash starts.
        game.pause().resume()
        assertNull(app.nextStartedActivity)
        background()
        val splash = app.nextStartedActivity
        assertEquals(HwInitActivity::class.java.name, splash.component!!.className)
        // The splash starts with FLAG_ACTIVITY_NEW_TASK.
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // An ad click skips one splash. AppActivity.onResume then clears the flag, so the next
        // round trip shows the splash again.
        App.instance().adClicked = true
        background()
        assertNull(app.nextStartedActivity)
        assertFalse(App.instance().adClicked)
        background()
        assertEquals(HwInitActivity::class.java.name, app.nextStartedActivity.component!!.className)

        // Resuming the game after another app activity paused, without the game having stopped,
        // starts nothing.
        val other = Robolectric.buildActivity(HwInitActivity::class.java).setup()
        other.pause()
        game.resume()
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun updateCheckShowsTheUpdateDialogWhenTheStoreHasANewerVersion() {
        System.setProperty("update.available", "true")
        game.setup()
        idle()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun conversionEventsAreCountedPerIdAndQueuedUntilTheOaid() {
        val ev = HwEvent.getInstance()
        // Reads the private ids list by reflection.
        fun ids() = HwEvent::class.java.getDeclaredField("ids").apply { isAccessible = true }.get(ev)
        ev.splashEve(100)
        ev.initOCPX(game.get())
        // The splash event sent before initOCPX appears in the list after the 1.
        assertEquals(listOf(1, 100), ids())
        ev.appEve(200)
        assertEquals(listOf(1, 100, 200), ids())
        idle()
        // A repeated id is not added to the list again, but its count E200 rises to 2.
        ev.appEve(200)
        assertEquals(listOf(1, 100, 200), ids())
        assertEquals(2, prefs().getInt("E200", 0))
        // A stored count of 10 for E300 is left unchanged by another event.
        prefs().edit().putInt("E300", 10).commit()
        ev.appEve(300)
        assertEquals(10, prefs().getInt("E300", 0))

        game.setup()
        // A second setup appends 101 and raises EActive to 2.
        assertEquals(listOf(1, 100, 200, 101), ids())
        assertEquals(2, prefs().getInt("EActive", 0))
    }
}
