package org.cocos2dx.javascript;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.garterex.base.ServerCfg;

public class App extends Application {
    private static App sInstance;

    public ServerCfg serverCfg = new ServerCfg();
    /** Set by every ad click, so coming back from the ad does not open the resume splash. */
    public boolean adClicked = false;
    /** A screen under 640dp tall gets the small big-banner layout. */
    public boolean bSmallPhone = false;
    public Handler handler = new Handler(Looper.getMainLooper());

    public static App instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        bSmallPhone = dm.heightPixels / dm.density < 640;
        ResumeAdUtil.registResumeAd(this);
    }

    /** Called once the user has agreed to the privacy terms; the reporting hooks (ShUtils) are no-ops in this build. */
    public void initUmengSDK() {
    }
}
