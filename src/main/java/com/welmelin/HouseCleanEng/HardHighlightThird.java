/*
 * Runnable that turns strongButton red and the other two buttons black, so only the third of the
 * three stands out.
 */
package com.welmelin.HouseCleanEng;

import android.graphics.Color;

class HardHighlightThird implements Runnable {
    final HardGame game;

    HardHighlightThird(HardGame game) {
        this.game = game;
    }


    public void run() {
        game.weakButton.setBackgroundColor(Color.BLACK);
        game.normalButton.setBackgroundColor(Color.BLACK);
        game.strongButton.setBackgroundColor(Color.RED);
    }
}
