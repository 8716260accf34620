/*
 * Runnable that hides the game's frameLayout with GONE, so it also gives up its layout space.
 */
package com.welmelin.HouseCleanEng;

import android.view.View;

class HardHideOverlay implements Runnable {
    final HardGame game;

    HardHideOverlay(HardGame game) {
        this.game = game;
    }


    public void run() {
        game.frameLayout.setVisibility(View.GONE);
    }
}
