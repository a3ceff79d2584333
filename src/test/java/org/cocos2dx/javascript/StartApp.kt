/*
 * Drives the app through a fixed script under Robolectric, idling the main looper so that posted
 * work runs. The field current holds the controller of the activity on top. start builds the first
 * activity, follow swaps in each activity the app starts next, and show prints the texts of that
 * activity and of each showing dialog. After a step that starts an activity, follow must run
 * before show, or show reports the old activity.
 */
package org.cocos2dx.javascript

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ads.v2.AdMgr
import com.evberio.ProtocolActivity
import com.renvovia.jingdianpaopaolong.mi.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The start command (README), not a test: starts the app as Android does, under Robolectric, and
 * plays the game scripts' AdMgr calls once, printing what is on screen after each step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartApp {
    private var current: ActivityController<out Activity>? = null

    /** Starts the activity most recently asked for, pausing the one on top as Android does. */
    private fun follow() {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // As on Android, the old activity pauses before the new one is created, and stops only
        // after the new one has window focus.
        current?.pause()
        val next = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true)
        current?.stop()
        current = next
    }

    private fun texts(v: View, out: MutableList<String>) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
    }

    private fun show(step: String, idle: Boolean = true) {
        if (idle) shadowOf(Looper.getMainLooper()).idle()
        val out = mutableListOf<String>()
        texts(current!!.get().window.decorView, out)
        // Dialogs are separate windows outside the activity's decor view, so their texts are
        // collected separately, and dismissed ones are skipped.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { texts(it.window!!.decorView, out) }
        println("== $step\n   on top: ${current!!.get().javaClass.simpleName}\n   shown: $out")
    }

    @Test
    fun start() {
        current = Robolectric.buildActivity(ProtocolActivity::class.java).setup()
        show("launch")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_agree).performClick()
        follow()
        show("agree -> splash")
        // wait, as a user would, until the splash leaves (its timeout is 10 s)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Advances the clock one second at a time until an activity start is pending. For example,
        // if a start is pending after the third second, the remaining eight passes do nothing.
        for (s in 1..11) if (app.peekNextStartedActivity() == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        follow()
        show("splash over -> game")
        AdMgr.showBanner()
        show("AdMgr.showBanner()")
        repeat(App.instance().serverCfg.bannerRefreshTime) { AdMgr.tickBanner() }
        // No idle here, so this prints before any work posted by the ticks runs; the next show
        // idles and prints the result.
        show("AdMgr.tickBanner() x${App.instance().serverCfg.bannerRefreshTime}: reloading", false)
        show("banner refreshed")
        AdMgr.showBigBanner()
        show("AdMgr.showBigBanner()")
        AdMgr.showDialogAd()
        show("AdMgr.showDialogAd()")
        AdMgr.hideDialogAd()
        show("AdMgr.hideDialogAd()")
    }
}
