/*
 * Shows the boot layout as a splash screen, starts a BootCountDownTimer, and prepares an Intent
 * for Main whose FirstBoot extra comes from the "firstlaunch" value in the private "setting"
 * preferences. The back key cancels that timer and closes the splash.
 */
package com.welmelin.HouseCleanEng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public class Boot extends Activity {
	Intent mainIntent = null;
	BootCountDownTimer splashTimer;
	SharedPreferences settings;
	private SharedPreferences.Editor settingsEditor;

	// 初期化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.boot);

		// The timer gets this activity and the values 3000 and 1000, written as seconds times
		// 1000.
		splashTimer = new BootCountDownTimer(this, 3 * 1000, 1 * 1000);
		splashTimer.start();

		// meta-data
		settings = getSharedPreferences("setting", MODE_PRIVATE);
		settingsEditor = settings.edit();

		mainIntent = new Intent(getApplicationContext(), Main.class);
		int firstLaunch = settings.getInt("firstlaunch", 0);
		// A stored 0 is read as first launch, and Main receives it as the FirstBoot extra; 1 is
		// stored so that later launches are not.
		if (firstLaunch == 0) { // 初回起動時
			settingsEditor.putInt("firstlaunch", 1);
			// commit writes the flag synchronously, before the Intent gets its extra.
			settingsEditor.commit();

			mainIntent.putExtra("FirstBoot", true);
		} else {
			mainIntent.putExtra("FirstBoot", false);
		}

		settings.getInt("version", 1);
	}

	// 戻るボタンなどの制御
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The timer is cancelled before finish so it stops counting once the splash is left by
			// the back key.
			splashTimer.cancel();
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
