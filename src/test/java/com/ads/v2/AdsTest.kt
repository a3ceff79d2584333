/*
 * Robolectric tests drive AdMgr and DialogAdV2 against a game activity and check the views the ads
 * add to its content frame. System properties name ad ids that fail to load (ads.nofill) or load
 * with no action text (ads.noaction). The tests change fields of the shared server config to
 * trigger refreshes, caps and crazy mode. After idle(), the tests expect the pending loads to have
 * finished. Each ad kind takes a layer in content order, so a layer's index depends on which ads
 * were shown first in that test.
 */
package com.ads.v2

import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import com.garterex.base.AndroidUtils
import com.garterex.base.Strategy
import com.huawei.hms.ads.banner.BannerView
import com.huawei.hms.ads.nativead.NativeView
import com.renvovia.jingdianpaopaolong.mi.R
import org.cocos2dx.javascript.App
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * The same ServerCfg object that the ad code and Strategy read, so a field set here takes
     * effect on the next call.
     */
    private val cfg = App.instance().serverCfg
    private lateinit var game: AppActivity

    private fun start() {
        // setup() runs the activity through create and resume; onCreate sets
        // AppActivity.gActivity, which the ad views attach to.
        game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    /** The views the ads added over the game, in the order they were added. */
    private fun layer(i: Int): ViewGroup = game.findViewById<ViewGroup>(android.R.id.content).getChildAt(i) as ViewGroup
    /**
     * The native ad view inside a layer, found by its container id.
     */
    private fun ad(i: Int): NativeView = layer(i).findViewById(R.id.native_ad_container)
    private fun text(v: View) = (v as TextView).text.toString()
    /**
     * re2's top margin in pixels. Tests compare it with dp2px of Strategy's normal height (10 dp)
     * or crazy height (120 dp).
     */
    private fun topMargin(i: Int) = (ad(i).findViewById<View>(R.id.re2).layoutParams as ViewGroup.MarginLayoutParams).topMargin
    /**
     * The count of dialogs shown since the test began, so a rise means a new dialog appeared.
     */
    private fun dialogs() = ShadowDialog.getShownDialogs().size

    /**
     * A depth-first search for the first TextView whose text equals label, or null. It finds the
     * interstitial's close button by its label.
     */
    private fun find(v: View, label: String): View? = when {
        v is TextView && v.text == label -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), label) }
        else -> null
    }

    private fun closeNativeDialog() {
        val nv = ad(0)
        // The native dialog shows its close control on one side only. The visible left container
        // picks the left icon, and otherwise the right icon is clicked.
        val left = nv.findViewById<View>(R.id.left_closeLayout).visibility == VISIBLE
        nv.findViewById<View>(if (left) R.id.left_close_iv else R.id.right_close_iv).performClick()
        idle()
    }

    @Test
    fun bannerFillsAndReloadsEveryRefreshTimeOnlyWhileShown() {
        start()
        AdMgr.showBanner()
        idle()
        val banner = layer(0)
        assertEquals(VISIBLE, banner.visibility)
        // The loaded test ad builds its title, description and action text from its id, so these
        // strings show which id filled.
        assertEquals("Test ad YOUR_BANNER_AD_ID_1", text(ad(0).titleView))
        assertEquals("Description of test ad YOUR_BANNER_AD_ID_1", text(ad(0).descriptionView))
        assertEquals("Open YOUR_BANNER_AD_ID_1", text(ad(0).callToActionView))
        assertEquals(AndroidUtils.dp2px(Strategy.getNormalHeight()), topMargin(0))
        ad(0).callToActionView.performClick()
        assertTrue(App.instance().adClicked)

        // While the banner is hidden, a full refresh period of ticks reloads nothing, and the
        // banner stays GONE.
        AdMgr.hideBanner()
        repeat(cfg.bannerRefreshTime) { AdMgr.tickBanner() }
        assertEquals(GONE, banner.visibility)
        // showBanner makes the already-loaded view visible again at once, with no new load.
        AdMgr.showBanner()
        assertEquals(VISIBLE, banner.visibility)
        // With a refresh time of N ticks, ticks 1 to N-1 leave the banner alone. Tick N starts a
        // reload and turns it INVISIBLE until idle() lets the load finish.
        repeat(cfg.bannerRefreshTime - 1) { AdMgr.tickBanner() }
        assertEquals(VISIBLE, banner.visibility)
        AdMgr.tickBanner()
        assertEquals(INVISIBLE, banner.visibility)
        idle()
        assertEquals(VISIBLE, banner.visibility)
        // A reload starts here and hideBanner is called before it completes. The finished load
        // then leaves the banner GONE instead of showing it.
        repeat(cfg.bannerRefreshTime) { AdMgr.tickBanner() }
        AdMgr.hideBanner()
        idle()
        assertEquals(GONE, banner.visibility)
        AdMgr.showBanner()
        assertEquals(VISIBLE, banner.visibility)
        // The close icon leaves the banner INVISIBLE, while hideBanner makes it GONE.
        banner.findViewById<View>(R.id.close_iv).performClick()
        assertEquals(INVISIBLE, banner.visibility)
    }

    @Test
    fun bannerFallsBackToSecondIdThenToSystemBanner() {
        System.setProperty("ads.nofill", "YOUR_BANNER_AD_ID_1")
        System.setProperty("ads.noaction", "YOUR_BANNER_AD_ID_2")
        start()
        AdMgr.showBanner()
        idle()
        assertEquals("Test ad YOUR_BANNER_AD_ID_2", text(ad(0).titleView))
        // The second id loaded without action text, so the button shows the fixed fallback label.
        assertEquals("点击查看", text(ad(0).callToActionView))

        // When both native ids fail at the next refresh, the native layer goes INVISIBLE and the
        // system BannerView is added as the second child of the content frame.
        System.setProperty("ads.nofill", "YOUR_BANNER_AD_ID_1,YOUR_BANNER_AD_ID_2")
        repeat(cfg.bannerRefreshTime) { AdMgr.tickBanner() }
        idle()
        assertEquals(INVISIBLE, layer(0).visibility)
        val system = game.findViewById<ViewGroup>(android.R.id.content).getChildAt(1) as BannerView
        assertEquals(VISIBLE, system.visibility)
        assertEquals("Banner test ad x7q2d9kd3m", system.text)
        // hideBanner and showBanner toggle the system banner between GONE and VISIBLE as well.
        AdMgr.hideBanner()
        assertEquals(GONE, system.visibility)
        AdMgr.showBanner()
        assertEquals(VISIBLE, system.visibility)
    }

    @Test
    fun bigBannerHidesBannerAndItsCloseOrClickBringsTheBannerBack() {
        start()
        AdMgr.showBanner()
        idle()
        AdMgr.showBigBanner()
        idle()
        val banner = layer(0)
        val big = layer(1)
        // Showing the big banner sets the normal banner to GONE.
        assertEquals(GONE, banner.visibility)
        assertEquals(VISIBLE, big.visibility)
        assertEquals("Open YOUR_BIG_BANNER_AD_ID_1", text(ad(1).callToActionView))
        // The media height is 160 dp on a screen under 640 dp tall and 240 dp otherwise.
        val mediaDp = if (App.instance().bSmallPhone) 160 else 240
        assertEquals(AndroidUtils.dp2px(mediaDp), ad(1).mediaView.layoutParams.height)
        assertEquals(AndroidUtils.dp2px(Strategy.getNormalHeight()), topMargin(1))

        // Closing the big banner leaves its layer INVISIBLE and brings the banner back.
        big.findViewById<View>(R.id.close_iv).performClick()
        assertEquals(INVISIBLE, big.visibility)
        assertEquals(VISIBLE, banner.visibility)

        AdMgr.showBigBanner()
        idle()
        assertEquals(GONE, banner.visibility)
        // A click on the action removes the big banner's views from its layer (childCount 0),
        // flags the click and restores the banner. The next showBigBanner fills the same layer
        // again.
        ad(1).callToActionView.performClick()
        assertTrue(App.instance().adClicked)
        assertEquals(0, big.childCount)
        assertEquals(VISIBLE, banner.visibility)
        AdMgr.showBigBanner()
        idle()
        assertEquals(VISIBLE, layer(1).visibility)
        assertEquals("Open YOUR_BIG_BANNER_AD_ID_1", text(ad(1).callToActionView))
    }

    @Test
    fun bigBannerFallsBackToBannerAndCrazyModeMovesItsButton() {
        // Only the toggle is set. Test crazyModeNeedsTheToggleAndTheTimeWindow shows that the
        // default start and end times then admit the current time.
        cfg.crazyAdsToogle = 1
        start()
        // No banner was shown first, so the big banner takes layer 0.
        AppActivity.showBigNativeAd()
        idle()
        assertEquals(AndroidUtils.dp2px(Strategy.getCrazyHeight()), topMargin(0))

        // When both big-banner ids fail, the big layer goes INVISIBLE and a normal banner from the
        // first banner id loads into a new layer 1.
        System.setProperty("ads.nofill", "YOUR_BIG_BANNER_AD_ID_1,YOUR_BIG_BANNER_AD_ID_2")
        AdMgr.showBigBanner()
        idle()
        assertEquals(INVISIBLE, layer(0).visibility)
        assertEquals(VISIBLE, layer(1).visibility)
        assertEquals("Test ad YOUR_BANNER_AD_ID_1", text(ad(1).titleView))
    }

    @Test
    fun dialogAdsAreCappedPerPeriodAndCount() {
        start()
        // With a cap of 3, the trace runs: call 1 shows, calls 2 and 3 are refused, call 4 shows,
        // and call 5 is refused.
        cfg.cpAdsNumFrequence = 3
        fun shows(): Boolean {
            val before = dialogs()
            AdMgr.showDialogAd()
            idle()
            return dialogs() > before
        }
        assertTrue(shows())
        assertFalse(shows())
        assertFalse(shows())
        assertTrue(shows())
        assertFalse(shows())
        // Moving the last show time back by the period lets call 6 show, though only one call
        // followed the last show.
        DialogAdV2.lastDialogAdTimeMs -= cfg.cpAdsTimeFrequence * 1000L
        assertTrue(shows())
        // A cap of 0 lets every call show, with no time shift.
        cfg.cpAdsNumFrequence = 0
        assertTrue(shows())
        assertTrue(shows())
    }

    @Test
    fun interstitialCloseOrFailureLeadsToBigBannerAndHideHidesIt() {
        start()
        AdMgr.showSingleDialogAd()
        idle()
        val interstitial = ShadowDialog.getLatestDialog()
        assertTrue(interstitial.isShowing)
        // The interstitial's close button is found by its label, not by an id.
        find(interstitial.window!!.decorView, "关闭")!!.performClick()
        idle()
        assertFalse(interstitial.isShowing)
        // Closing the interstitial shows the big banner in layer 0, and hideDialogAd then sets it
        // INVISIBLE.
        assertEquals(VISIBLE, layer(0).visibility)
        assertEquals("Open YOUR_BIG_BANNER_AD_ID_1", text(ad(0).callToActionView))
        AdMgr.hideDialogAd()
        assertEquals(INVISIBLE, layer(0).visibility)

        System.setProperty("ads.nofill", "r898chbwtw")
        // The last show time is reset so that the period cap does not block this call.
        DialogAdV2.lastDialogAdTimeMs = 0
        val before = dialogs()
        AdMgr.showDialogAd()
        idle()
        // With that id failing, no dialog appears and the big banner is shown instead.
        assertEquals(before, dialogs())
        assertEquals(VISIBLE, layer(0).visibility)
    }

    @Test
    fun nativeDialogShowsAStyleAndCloseLeadsToBigBannerOrBanner() {
        start()
        DialogAdV2.curDialogAdType = DialogAdType.Default
        DialogAdV2.showDialogAd1()
        idle()
        assertEquals(VISIBLE, layer(0).visibility)
        // The native dialog fills layer 0 with a single child.
        assertEquals(1, layer(0).childCount)
        assertEquals("Test ad s529oxme74", text(ad(0).titleView))
        assertEquals("Description of test ad s529oxme74", text(ad(0).descriptionView))
        assertEquals("Open s529oxme74", text(ad(0).callToActionView))
        // In Default style, closing sets the native view to GONE and loads the big banner into
        // layer 1.
        closeNativeDialog()
        assertEquals(GONE, ad(0).visibility)
        assertEquals(VISIBLE, layer(1).visibility)
        assertEquals("Open YOUR_BIG_BANNER_AD_ID_1", text(ad(1).callToActionView))

        DialogAdV2.curDialogAdType = DialogAdType.Single
        DialogAdV2.showDialogAd1()
        idle()
        // In Single style, showing the dialog hides the big banner. After closing, the big banner
        // stays hidden and a normal banner loads into layer 2.
        assertEquals(INVISIBLE, layer(1).visibility)
        closeNativeDialog()
        assertEquals(INVISIBLE, layer(1).visibility)
        assertEquals("Test ad YOUR_BANNER_AD_ID_1", text(ad(2).titleView))
    }

    @Test
    fun crazyModeShowsTheNativeDialogCloseAfterItsDelay() {
        cfg.crazyAdsToogle = 1
        // The close delay is in seconds and is multiplied by 1000 for idle below.
        cfg.crazyAdsXDelayTime = 5f
        start()
        DialogAdV2.showDialogAd1()
        idle()
        // A close click before the delay has passed leaves the dialog VISIBLE. After 5 seconds
        // have passed, the same click closes it.
        closeNativeDialog()
        assertEquals(VISIBLE, ad(0).visibility)
        idle((cfg.crazyAdsXDelayTime * 1000).toLong())
        closeNativeDialog()
        assertEquals(GONE, ad(0).visibility)
    }

    @Test
    fun nativeDialogFailureFallsBackToInterstitialOrBigBanner() {
        System.setProperty("ads.nofill", "s529oxme74,i61qli7b6e")
        start()
        // With both ids failing, LogicType A falls back to an interstitial dialog. LogicType B
        // shows no further dialog and loads the big banner into layer 1.
        DialogAdV2.curLogicType = LogicType.A
        DialogAdV2.showDialogAd1()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, dialogs())

        DialogAdV2.curLogicType = LogicType.B
        DialogAdV2.showDialogAd1()
        idle()
        assertEquals(1, dialogs())
        assertEquals(VISIBLE, layer(1).visibility)
        assertEquals("Open YOUR_BIG_BANNER_AD_ID_1", text(ad(1).callToActionView))
    }

    @Test
    fun crazyModeNeedsTheToggleAndTheTimeWindow() {
        val now = System.currentTimeMillis()
        // The default config has the toggle off. Once the toggle is on, a start time in the future
        // fails, an end time in the past fails, and a window around now passes.
        assertFalse(Strategy.isCrazyAd())
        cfg.crazyAdsToogle = 1
        assertTrue(Strategy.isCrazyAd())
        cfg.crazyAdsStartTime = now + 60_000
        assertFalse(Strategy.isCrazyAd())
        cfg.crazyAdsStartTime = now - 60_000
        cfg.crazyAdsEndTime = now - 1_000
        assertFalse(Strategy.isCrazyAd())
        cfg.crazyAdsEndTime = now + 60_000
        assertTrue(Strategy.isCrazyAd())
    }
}
