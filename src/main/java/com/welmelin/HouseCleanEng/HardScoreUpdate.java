/*
 * Runnable that adds points to the game's score and shows the total in scoreText; 10 plus 5 shows
 * score:15.
 */
package com.welmelin.HouseCleanEng;

class HardScoreUpdate implements Runnable {
    final HardGame game;
    private final int points;

    HardScoreUpdate(HardGame game, int points) {
        this.game = game;
        this.points = points;
    }


    public void run() {
        game.scoreText.setText("score:" + (game.score += points));
    }
}
