package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.ads.v2.AdMgr;

/**
 * The game's activity; the Cocos engine view is not part of this repository.
 */
public class AppActivity extends Activity {
    public static AppActivity gActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gActivity = this;
    }

    public static void showBanner() {
        AdMgr.showBanner();
    }

    public static void showBigNativeAd() {
        AdMgr.showBigBanner();
    }
}
