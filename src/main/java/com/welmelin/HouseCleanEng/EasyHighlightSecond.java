/*
 * Runnable that turns normalButton red and the other two buttons black, so only the second of the
 * three stands out.
 */
package com.welmelin.HouseCleanEng;

import android.graphics.Color;

class EasyHighlightSecond implements Runnable {
    final EasyGame game;

    EasyHighlightSecond(EasyGame game) {
        this.game = game;
    }


    public void run() {
        game.weakButton.setBackgroundColor(Color.BLACK);
        game.normalButton.setBackgroundColor(Color.RED);
        game.strongButton.setBackgroundColor(Color.BLACK);
    }
}
