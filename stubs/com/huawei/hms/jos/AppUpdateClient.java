/*
 * Stand-in for the HMS app-update client: the store's check answers on the main looper through
 * onUpdateInfo that nothing newer is available, or, with the system property "update.available"
 * set to true, with a newer version's info; showUpdateDialog shows a plain dialog offering it.
 */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** The "status" extra of a check that found no newer version. */
    public static final int STATUS_NO_UPDATE = 3;

    /** The "status" extra of a check that found a newer version. */
    public static final int STATUS_UPDATE = 7;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent answer = new Intent().putExtra("status", STATUS_NO_UPDATE);
        if (Boolean.getBoolean("update.available")) {
            answer.putExtra("status", STATUS_UPDATE).putExtra("updatesdk_update_info", new ApkUpgradeInfo());
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.onUpdateInfo(answer));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("有新版本可以更新，是否更新？")
                .setPositiveButton("更新", null)
                .setNegativeButton("取消", null)
                .setCancelable(!forceUpdate)
                .show();
    }
}
