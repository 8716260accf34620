/*
 * Runnable that sets both the game's frameLayout and its pauseLayout to VISIBLE in one step.
 */
package com.welmelin.HouseCleanEng;

import android.view.View;

class NormalShowOverlay implements Runnable {
    final NormalGame game;

    NormalShowOverlay(NormalGame game) {
        this.game = game;
    }


    public void run() {
        game.frameLayout.setVisibility(View.VISIBLE);
        game.pauseLayout.setVisibility(View.VISIBLE);

    }
}
