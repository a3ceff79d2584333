/*
 * Robolectric tests of the first-launch privacy flow: ProtocolActivity with its YinSiDialog, the
 * stored agreement flag, and PrivacyPolicyActivity. Each test launches the activity afresh and
 * reads the shown dialog and the started activities through Robolectric shadows.
 */
package com.evberio

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.renvovia.jingdianpaopaolong.mi.R
import org.cocos2dx.javascript.HwInitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProtocolTest {
    /**
     * setup() runs create through resume, which is when the privacy dialog is expected to be
     * showing.
     */
    private fun launch() = Robolectric.buildActivity(ProtocolActivity::class.java).setup().get()

    @Test
    fun agreeStoresFlagAndLaterLaunchesSkipTheDialog() {
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog is built not cancelable, so only its buttons can close it.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.btn_agree).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(SharedInfoService.getInstance(activity).getIsAgreeProtocol())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HwInitActivity::class.java.name, next.component!!.className)
        // The agree path starts HwInitActivity with first_init set to true and finishes the
        // protocol screen.
        assertTrue(next.getBooleanExtra("first_init", false))
        assertTrue(activity.isFinishing)

        val again = launch()
        // The shown-dialog count stays at 1, the first launch's dialog, because a stored flag
        // skips the dialog and goes straight to HwInitActivity.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(HwInitActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun disagreeClosesTheAppWithoutStoringTheFlag() {
        val activity = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_disagree).performClick()
        assertTrue(activity.isFinishing)
        // Disagree finishes the screen, starts no activity and leaves the flag false.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(SharedInfoService.getInstance(activity).getIsAgreeProtocol())
    }

    @Test
    fun policyLinkOpensThePolicyPageWhichLoadsTheAssetAndCloses() {
        val activity = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_policy).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, intent.component!!.className)
        // The page is built from the intent the policy link started.
        val page = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, intent).setup().get()
        // The WebView sits as the first child of the container and loads the bundled zq_ys.html
        // asset.
        val web = page.findViewById<FrameLayout>(R.id.web_view_container).getChildAt(0) as WebView
        assertEquals("file:///android_asset/zq_ys.html", shadowOf(web).lastLoadedUrl)
        assertTrue(page.assets.open("zq_ys.html").reader().readText().contains("隐私政策"))
        // The page's image button finishes it.
        page.findViewById<View>(R.id.imageButton1).performClick()
        assertTrue(page.isFinishing)
    }
}
