/*
 * Dialog button listener that finishes the Main activity, whichever button index it receives.
 */
package com.welmelin.HouseCleanEng;

import android.content.DialogInterface;

class MainExitClickListener implements
        DialogInterface.OnClickListener {
    final Main main;

    MainExitClickListener(Main main) {
        this.main = main;
    }


    public void onClick(DialogInterface dialog, int which) {
        main.finish();
    }
}
