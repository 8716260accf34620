/*
 * Runnable that turns weakButton red and the other two buttons black, so only the first of the
 * three stands out.
 */
package com.welmelin.HouseCleanEng;

import android.graphics.Color;

class HardHighlightFirst implements Runnable {
    final HardGame game;

    HardHighlightFirst(HardGame game) {
        this.game = game;
    }


    public void run() {
        game.weakButton.setBackgroundColor(Color.RED);
        game.normalButton.setBackgroundColor(Color.BLACK);
        game.strongButton.setBackgroundColor(Color.BLACK);
    }
}
