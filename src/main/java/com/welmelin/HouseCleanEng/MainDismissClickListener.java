package com.welmelin.HouseCleanEng;

import android.content.DialogInterface;

/**
 * Used for dialog buttons whose press should leave Main open.
 */
class MainDismissClickListener implements
        DialogInterface.OnClickListener {
    final Main main;

    MainDismissClickListener(Main main) {
        this.main = main;
    }


    public void onClick(DialogInterface dialog, int which) {
        // nothing to do; the dialog just closes
    }
}
