/*
 * Stand-in for the HMS app-update client: the store's check answers on the main looper through
 * onUpdateInfo that nothing newer is available; showUpdateDialog shows a plain dialog offering
 * the update.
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

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(
                () -> callBack.onUpdateInfo(new Intent().putExtra("status", STATUS_NO_UPDATE)));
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
