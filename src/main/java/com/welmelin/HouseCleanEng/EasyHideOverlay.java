/*
 * Runnable that hides the game's frameLayout with GONE, so it also gives up its layout space.
 */
package com.welmelin.HouseCleanEng;

import android.view.View;

class EasyHideOverlay implements Runnable {
    final EasyGame game;

    EasyHideOverlay(EasyGame game) {
        this.game = game;
    }


    public void run() {
        game.frameLayout.setVisibility(View.GONE);
    }
}
