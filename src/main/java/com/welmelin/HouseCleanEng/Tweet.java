/*
 * Activity that finishes as soon as it is created, so the screen beneath it shows again.
 */
package com.welmelin.HouseCleanEng;

import android.app.Activity;
import android.os.Bundle;

public class Tweet extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
