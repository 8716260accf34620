/*
 * Runnable with the same effect as HardShowOverlay: it sets the game's frameLayout and pauseLayout
 * to VISIBLE.
 */
package com.welmelin.HouseCleanEng;

import android.view.View;

class HardShowOverlayRepeat implements Runnable {
    final HardGame game;

    HardShowOverlayRepeat(HardGame game) {
        this.game = game;
    }


    public void run() {
        game.frameLayout.setVisibility(View.VISIBLE);
        game.pauseLayout.setVisibility(View.VISIBLE);
    }
}
