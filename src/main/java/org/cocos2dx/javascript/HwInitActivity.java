/*
 * Launch splash screen that shows a full-screen splash ad, falls back to a native ad when that
 * fails, then opens AppActivity. loadAd starts the splash load with a 10-second timeout. On
 * failure, loadSecondAd requests the native ad and restarts the timeout at 5 seconds, and
 * showSecondAd lays that ad over the splash with a skip button. Dismissal, native failure, skip,
 * timeout and restart all leave through jump, whose hasPaused flag blocks a second launch. onStop
 * cancels the timeout and blocks jumps until onRestart.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garterex.base.MyLog;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.hms.jos.games.Games;
import com.renvovia.jingdianpaopaolong.mi.R;

public class HwInitActivity extends Activity {

    SplashView mSplashView;
    /**
     * Milliseconds allowed for the splash ad; the native fallback gets half of this.
     */
    private static final int AD_TIMEOUT = 10 * 1000;
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * Set by jump after it starts AppActivity and by onStop, and cleared in onRestart; while it is
     * true, jump does nothing.
     */
    private boolean hasPaused = false;

    /**
     * sysSplashFailed keeps onAdDismissed from jumping once the native fallback has taken over;
     * customSplashFailed is only recorded.
     */
    boolean sysSplashFailed = false;
    boolean customSplashFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android 9 and later also get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // draw into the display cutout area
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        setContentView(R.layout.hw_splash);
        mSplashView = findViewById(R.id.splash_ad_view);
        loadAd();
    }

    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // on ad timeout, leave the splash only while it is in the foreground; without focus
            // (a notification shade or system dialog over it) try again a second later
            if (HwInitActivity.this.hasWindowFocus()) {
                jump();
            } else {
                timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 1000);
            }
            return false;
        }
    });

    private void jump() {
        MyLog.info("jump called!");
        if (!hasPaused) {
            hasPaused = true;
            Intent intent = new Intent(HwInitActivity.this, AppActivity.class);
            startActivity(intent);
            finish();
        }
    }
    @Override
    protected void onStop() {
        // Cancelling the timeout and raising the guard means nothing launches AppActivity while
        // this screen is in the background.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back does not resume the ad: the guard is cleared and the app moves straight on.
        hasPaused = false;
        jump();
    }

    private void hideFloatWindowNewWay() {
        Games.getBuoyClient(this).hideFloatWindow();
    }

    void loadSecondAd() {
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, "r9ny2ixj2d");
        NativeAd.NativeAdLoadedListener nativeAdLoadedListener = new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                showSecondAd(ad);
            }
        };
        builder.setNativeAdLoadedListener(nativeAdLoadedListener)
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        customSplashFailed = true;
                        MyLog.info("原生插屏加载失败!");
                        jump();
                    }
                });

        // The native ad starts muted and requests custom dislike and multiple images.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setStartMuted(true).build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder().setVideoConfiguration(videoConfiguration).setRequestCustomDislikeThisAd(true).setRequestMultiImages(true).setChoicesPosition(4).build();
        builder.setNativeAdOptions(adConfiguration);

        NativeAdLoader nativeAdLoader = builder.build();
        nativeAdLoader.loadAd(new AdParam.Builder().build());
        // The splash timeout is replaced by one of AD_TIMEOUT/2 = 5000 ms, counted from the native
        // request.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT/2);
    }

    // fills the native ad layout and shows it over the splash
    private void showSecondAd(NativeAd ad) {
        NativeView nativeView = (NativeView) getLayoutInflater().inflate(R.layout.activity_splash2, null);

        nativeView.setTitleView(nativeView.findViewById(R.id.tv_recommand));
        ((TextView) nativeView.getTitleView()).setText(ad.getTitle());

        nativeView.setMediaView(nativeView.findViewById(R.id.ivBigImg));
        nativeView.getMediaView().setMediaContent(ad.getMediaContent());

        nativeView.setCallToActionView(nativeView.findViewById(R.id.click_bn));
        if (ad.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(ad.getCallToAction());
        }
        // Without a call-to-action text, the button is made invisible but keeps its space in the
        // layout.
        nativeView.getCallToActionView().setVisibility(ad.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        nativeView.findViewById(R.id.sp_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });

        // The ad is bound after its title, media and action views have been assigned.
        nativeView.setNativeAd(ad);
        // addContentView stacks the native view over the existing splash layout instead of
        // replacing it.
        addContentView(nativeView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }



    private void loadAd() {

        AdParam adParam = new AdParam.Builder().build();

        SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
            // A successful load needs no action here; dismissal or the timeout moves on.
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // fall back to the native ad
                MyLog.info("系统插屏加载失败!");
                sysSplashFailed = true;
                loadSecondAd();
            }

            @Override
            public void onAdDismissed() {
                // After a failed load, the native path decides when to leave, so a dismissal does
                // nothing.
                if (!sysSplashFailed) {
                    jump();
                }
            }
        };
        mSplashView.setAudioFocusType(1);
        // The splash ad is requested in portrait orientation.
        mSplashView.load("t0e70pftiz", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, loadListener);
        // If neither ad leads away in time, the timeout jumps, but only once the window has
        // focus.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

}
