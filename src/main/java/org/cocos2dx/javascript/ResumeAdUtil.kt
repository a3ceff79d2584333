package org.cocos2dx.javascript

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.garterex.base.MyLog
import kotlin.jvm.JvmStatic

object ResumeAdUtil{
    var hasRegisted = false
    var resumedActivityName = ""
    var pausedActivityName = ""
    // The activity stopped since the last pause; a pause alone (a permission prompt or another
    // app's dialog over the game) does not leave the foreground.
    var stoppedActivityName = ""

    @JvmStatic
    fun registResumeAd(app:Application){
        // Guards against registering the lifecycle callbacks twice, which would launch the
        // interstitial twice.
        if(hasRegisted) return
        hasRegisted = true
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                MyLog.info("onActivityCreated action:" + activity::class.java.name)
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                MyLog.info("onActivityResumed action:" + activity::class.java.name)
                // The interstitial opens only when AppActivity resumes, the last activity paused
                // was also AppActivity and was stopped after that pause, and no ad was clicked. In
                // that case no other activity ran in between, so the app came back from the
                // background.
                resumedActivityName = activity::class.java.name
                // 从后台回到游戏主界面、且不是点击广告返回时，打开插屏页
                if (resumedActivityName == "org.cocos2dx.javascript.AppActivity"
                     && resumedActivityName == pausedActivityName  && ! App.instance().adClicked
                     && resumedActivityName == stoppedActivityName){
                    MyLog.info("====== 播放回到游戏的插屏....")
                    val intent = Intent(activity, HwInitActivity::class.java).apply {
                        // Required because the start goes through the Application context, which
                        // has no task of its own.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    app.startActivity(intent)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                MyLog.info("onActivityPaused action:" + activity::class.java.name)
                // Read on the next resume, so it must be recorded here before that comparison
                // runs.
                pausedActivityName = activity::class.java.name
                stoppedActivityName = ""
            }

            override fun onActivityStopped(activity: Activity) {
                stoppedActivityName = activity::class.java.name
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                MyLog.info("onActivityDestroyed action:" + activity::class.java.name)
            }

        })
        MyLog.info("注册恢复插屏广告成功!")
    }


}
