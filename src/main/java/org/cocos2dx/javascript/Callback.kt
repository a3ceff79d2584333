/*
 * Receives the result of an app update check and logs the status and failure fields from the
 * Intent. When the result carries upgrade info and the context can still be reached, it shows the
 * update dialog. It ends the process when a compulsory update was cancelled.
 */
package org.cocos2dx.javascript

import android.content.Context
import android.content.Intent
import com.garterex.base.MyLog
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlin.system.exitProcess

class Callback : CheckUpdateCallBack {

    /**
     * The context is held weakly so the callback does not keep it alive, and once it has been
     * collected the dialog is skipped.
     */
    private var activity: WeakReference<Context>

    constructor(context: Context) {
        activity = WeakReference<Context>(context)
    }

    override fun onUpdateInfo(intent: Intent) {
        MyLog.info("check update status is:" + intent.getIntExtra("status", -99))
        // -99 marks an extra that the Intent does not carry.
        val rtnCode: Int = intent.getIntExtra("failcause", -99)
        val rtnMessage: String? = intent.getStringExtra("failreason")
        var isExit: Boolean = intent.getBooleanExtra("compulsoryUpdateCancel", false)
        MyLog.info("rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage)

        // 获取App信息
        val serializableExtra: Serializable? = intent.getSerializableExtra("updatesdk_update_info")
        // Only an ApkUpgradeInfo payload means that a newer version exists.
        if (serializableExtra is ApkUpgradeInfo) {

            // 如果需要更新，弹出升级确认对话框
            val context = activity.get()
            if (context != null) {
                JosApps.getAppUpdateClient(context).showUpdateDialog(context, serializableExtra, false);
            }
            MyLog.info("check update success and there is a new update");
        }
        MyLog.info("check update isExit=" + isExit);
        // The exit runs after the dialog call, so a cancelled compulsory update closes the app.
        if (isExit) {
            exitProcess(0)
        }
    }

    override fun onUpdateStoreError(i: Int) {

    }

    override fun onMarketInstallInfo(intent: Intent) {
    }

    override fun onMarketStoreError(i: Int) {
    }
}
