/*
 * Runnable that sets both the game's frameLayout and its pauseLayout to VISIBLE in one step.
 */
package com.welmelin.HouseCleanEng;

import android.view.View;

class EasyShowOverlay implements Runnable {
    final EasyGame game;

    EasyShowOverlay(EasyGame game) {
        this.game = game;
    }


    public void run() {
        game.frameLayout.setVisibility(View.VISIBLE);
        game.pauseLayout.setVisibility(View.VISIBLE);

    }
}
