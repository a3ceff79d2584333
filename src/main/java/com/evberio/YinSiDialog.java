/*
 * A modal dialog bound to a ProtocolActivity whose layout offers three controls. One opens the
 * policy page over the dialog, one passes the agreement to the activity, and one finishes the
 * activity.
 */
package com.evberio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvovia.jingdianpaopaolong.mi.R;

/**
 * The privacy agreement shown on first launch: agree stores the flag and enters the game,
 * disagree closes the app.
 */
public class YinSiDialog extends Dialog {
    private final ProtocolActivity activity;

    public YinSiDialog(ProtocolActivity activity) {
        super(activity);
        this.activity = activity;
        // Back presses and outside taps cannot dismiss it, so the user must pick agree or
        // disagree.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yinsi);
        findViewById(R.id.tv_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays showing behind the policy page, so closing that page returns
                // the user to the same choice.
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
            }
        });
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the activity's hanldeRuntimePermission carries on;
                // ProtocolTest shows that this path stores the flag and starts HwInitActivity.
                dismiss();
                activity.hanldeRuntimePermission();
            }
        });
        findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Nothing is stored, so the next launch shows the dialog again.
                activity.finish();
            }
        });
    }
}
