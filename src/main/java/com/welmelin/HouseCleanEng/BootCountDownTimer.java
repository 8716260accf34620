package com.welmelin.HouseCleanEng;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

/**
 * Waits out the boot delay, then replaces Boot with Main.
 */
public class BootCountDownTimer extends CountDownTimer {

    final Boot boot;

    public BootCountDownTimer(Boot boot,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.boot = boot;
    }

    @Override
    public void onFinish() {

        boot.settings = boot.getSharedPreferences("setting", Activity.MODE_PRIVATE);
       // Both branches lead to Main on the intent Boot built, with its FirstBoot extra, so the
       // "license" value does not change where boot leads.
       boolean  is_license = boot.settings.getInt("license", 0) != 0;
        if(!is_license){
            boot.mainIntent.setClass(boot.getApplicationContext(), Main.class);
        }else{
            boot.mainIntent.setClass(boot.getApplicationContext(), Main.class);
        }
        // If a Main instance already exists, CLEAR_TOP removes the activities above it instead of
        // stacking another.
        boot.mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        boot.startActivity(boot.mainIntent);
        boot.finish();

    }

    @Override
    public void onTick(long millisUntilFinished) {



    }
}
