package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.ads.v2.AdMgr;
import com.huawei.hms.jos.JosApps;

/**
 * The game's activity; the Cocos engine view is not part of this repository.
 */
public class AppActivity extends Activity {
    public static AppActivity gActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gActivity = this;
        JosApps.getAppUpdateClient(this).checkAppUpdate(this, new Callback(this));
        HwEvent.getInstance().initOCPX(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ResumeAdUtil has read the flag in super.onResume(): one ad click skips one resume splash.
        App.instance().adClicked = false;
    }

    public static void showBanner() {
        AdMgr.showBanner();
    }

    public static void showBigNativeAd() {
        AdMgr.showBigBanner();
    }
}
