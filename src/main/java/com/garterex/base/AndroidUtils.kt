/*
 * Stateless helpers that read device and app state on demand from system services, PackageManager
 * and display metrics, and return it as booleans, strings or pixel values; nothing is cached
 * between calls. Two routes to the process name exist, both preferring
 * Application.getProcessName() on Android P and later, and the dp/px conversions read density from
 * the global App instance instead of a passed context.
 */
package com.garterex.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Debug
import android.os.Process
import android.view.View
import androidx.core.app.NotificationManagerCompat
import org.cocos2dx.javascript.App

object AndroidUtils {
    fun isNotificationEnabled(ctx:Context):Boolean {
        val manager = NotificationManagerCompat.from(ctx)
        return manager.areNotificationsEnabled()
    }

    fun getAppVersionName(context: Context): String {
        val packageManager = context.packageManager
        val packInfo = packageManager.getPackageInfo(context.packageName, 0)
        MyLog.info("getAppVersionName:"+packInfo.versionName)
        return packInfo.versionName
    }

    fun isAppInFg(context: Context) : Boolean {
        var isInForeground = false
        val mgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the process whose name equals the package name counts, so a secondary process of
        // this app in the foreground does not make this true.
        val listAppInfo = mgr.runningAppProcesses
        for (appInfo in listAppInfo) {
            if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appInfo.processName == context.packageName) {
                isInForeground = true
                break
            }
        }
        return isInForeground
    }

    @JvmStatic
    fun getCurrentProcessNameByAT(): String? {
        // From API 28 the public Application API is used; older versions fall back to reflection
        // on the framework's ActivityThread class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        var processName: String? = null
        try {
            @SuppressLint("PrivateApi") val clazz =
                Class.forName(
                    "android.app.ActivityThread",
                    false,
                    Application::class.java.classLoader
                )
            @SuppressLint("DiscouragedPrivateApi") val method =
                clazz.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            // currentProcessName is static, hence the null receiver; a result that is not a
            // String, or any failure in lookup or invocation, leaves the name null.
            val result = method.invoke(null)
            if (result != null && result is String) {
                processName = result
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return processName
    }

    fun getCurrentProcessName(context: Context): String? {
        //1)通过Application的API获取当前进程名
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        //2)通过ActivityManager获取当前进程名
        val pid = Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = manager.runningAppProcesses
        if (runningProcesses != null && !runningProcesses.isEmpty()) {
            for (processInfo in runningProcesses) {
                if (processInfo.pid == pid) {
                    return processInfo.processName
                }
            }
        }
        return null
    }

    fun showMem(activity: Activity) {
        val activityManager:ActivityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        MyLog.info("===================================================")
        // Byte counts are divided by 1024 twice with integer division, so 1,610,612,736 bytes logs
        // as 1536 M and fractions are dropped.
        MyLog.info("可用内存:"+memoryInfo.availMem/1024/1024+" M")
        MyLog.info("is low memory: "+memoryInfo.lowMemory)
        MyLog.info("getNativeHeapAllocatedSize mem:"+(Debug.getNativeHeapAllocatedSize() / 1024 / 1024)+" M")
        MyLog.info("getNativeHeapFreeSize mem:"+(Debug.getNativeHeapFreeSize() / 1024 / 1024)+" M")
        MyLog.info("getNativeHeapSize mem:"+(Debug.getNativeHeapSize() / 1024 / 1024)+" M")
        MyLog.info("===================================================")
    }

    @JvmStatic
    fun measureViewSize(view: View): Pair<Int, Int> {
        // UNSPECIFIED specs with size 0 let the view take its natural size, so the result is its
        // unconstrained width and height rather than a size bounded by a parent.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        val measuredHeight = view.measuredHeight
        val measuredWidth = view.measuredWidth
        return Pair(measuredWidth, measuredHeight)
    }

    fun getPhoneInfo(context: Context): String {
        val dm = context.resources.displayMetrics
        val w_screen = dm.widthPixels
        val h_screen = dm.heightPixels
       val density = dm.density
        val builder = StringBuilder()
        builder.append("屏幕像素:$w_screen"+"x$h_screen\n")
        builder.append("屏幕密度:"+density+"\n")
        // Dividing pixels by density gives dp; for instance 1080 px at density 3.0 is reported as
        // 360dp, truncated by toInt().
        builder.append("屏幕dp:"+(w_screen/density).toInt()+"dpX"+(h_screen/density).toInt()+"dp\n")
        builder.append("scaledDensity:"+dm.scaledDensity+"\n")
        try {
            val pm: PackageManager = context.packageManager
            val packInfo = pm.getPackageInfo(context.packageName,
                PackageManager.GET_ACTIVITIES)
            builder.append("应用版本名:"+packInfo.versionName+"\n")
            builder.append("Android:"+Build.VERSION.RELEASE+", Build_Sdk:"+Build.VERSION.SDK_INT+"\n")
            builder.append(Build.MODEL+",品牌:"+Build.BRAND+"\n")
        } catch (e: PackageManager.NameNotFoundException) {
            builder.append("pm.getPackageInfo() error!\n")
        }
        return builder.toString()
    }
    @JvmStatic
    fun networkConnected(appContext: Context): Boolean {
        val connMgr = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connMgr.activeNetwork
        if (network != null) {
            val capabilities = connMgr.getNetworkCapabilities(network)
            if (capabilities != null) {
                // Only Wi-Fi or cellular transports count as connected; an active network of
                // another transport type, such as Ethernet, returns false, as do a null network or
                // null capabilities.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return true
                else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return true
            }
        }
        return false
    }

    fun  getStateBarHeight(ctx:Context):Int
    {
        var stateBarheight = 0
        try {
            // If the identifier lookup returns 0, getDimensionPixelSize throws
            // Resources.NotFoundException, which the catch turns into a height of 0.
            val resourceId = ctx.resources.getIdentifier("status_bar_height", "dimen","android")
            stateBarheight = ctx.resources.getDimensionPixelSize(resourceId)
        }
        catch (e: Exception) {
            MyLog.info("获取状态栏高度失败!")
        }
        return stateBarheight
    }

    @JvmStatic
    fun dp2px(dpValue: Int): Int {
        val scale = App.instance().resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to nearest for positive values: 10 dp at density
        // 2.75 is 27.5 + 0.5, giving 28 px.
        return (dpValue * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun px2dp(pxValue: Int): Int {
        val scale = App.instance().resources.displayMetrics.density
        // Same rounding in reverse: 28 px at density 2.75 is about 10.18 + 0.5, giving 10 dp.
        return (pxValue / scale + 0.5f).toInt()
    }
}
