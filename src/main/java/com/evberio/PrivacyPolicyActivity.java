/*
 * Shows a bundled HTML privacy page in a full-screen WebView with a close button that finishes the
 * activity. onCreate inflates the layout and wires the button, initView builds the WebView in code
 * and puts it in a container, and onDestroy detaches and destroys it.
 */
package com.evberio;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.renvovia.jingdianpaopaolong.mi.R;

public class PrivacyPolicyActivity extends Activity {

    private WebView web_view;

    private FrameLayout web_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        ImageButton btnClose = findViewById(R.id.imageButton1);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
    }

    private void initView() {
        web_view_container = findViewById(R.id.web_view_container);
        // The WebView is built from the application context and added at runtime rather than
        // declared in the layout, so onDestroy has to remove it from the container itself.
        web_view = new WebView(this.getApplicationContext());
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(mParams);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to an external browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view_container.addView(web_view);
        // API 19 and later get a hardware layer on the container; older versions use a software
        // layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_view_container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            web_view_container.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        web_view.loadUrl("file:///android_asset/zq_ys.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The container drops the WebView first, so it is no longer attached when destroy runs.
        web_view_container.removeAllViews();
        web_view.destroy();
    }
}
