/*
 * First activity shown at launch, and it shows no layout of its own. Without a stored agreement it
 * opens the consent dialog; with one it runs SDK setup, starts HwInitActivity with first_init set,
 * and finishes.
 */
package com.evberio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.javascript.App;
import org.cocos2dx.javascript.HwInitActivity;

public class ProtocolActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initProtocol();
	}

	private void initProtocol() {
		if(!SharedInfoService.getInstance(this).getIsAgreeProtocol()){
			showProtocol();
		}else{
			enterSplash();
		}
	}

	private void showProtocol() {
		YinSiDialog dialog = new YinSiDialog(ProtocolActivity.this);

		dialog.show();
	}

	private void enterSplash() {
		App.instance().initUmengSDK();

		Intent intent = new Intent(this, HwInitActivity.class);
		intent.putExtra("first_init", true);
		startActivity(intent);
		finish();
	}

	/**
	 * Call once the user has agreed: the flag is saved, so later launches skip the dialog, and the
	 * flow then continues exactly as on an agreed launch.
	 */
	public void hanldeRuntimePermission() {
		SharedInfoService.getInstance(this).setIsAgreeProtocl(true);
		enterSplash();
	}
}
