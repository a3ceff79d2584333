package com.evberio

import android.app.Dialog
import android.widget.TextView
import org.cocos2dx.javascript.HwInitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.renvovia.jingdianpaopaolong.mi.R

@RunWith(RobolectricTestRunner::class)
class ProtocolTest {
    @Test
    fun firstLaunchShowsAgreementAndAgreeEntersSplash() {
        val activity = Robolectric.buildActivity(ProtocolActivity::class.java).setup().get()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.btn_agree).performClick()
        assertTrue(SharedInfoService.getInstance(activity).getIsAgreeProtocol())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HwInitActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("first_init", false))
        assertTrue(activity.isFinishing)
    }
}
