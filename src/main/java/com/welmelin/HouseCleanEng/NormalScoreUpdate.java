/*
 * Runnable that adds points to the game's score and shows the total; a score of 10 plus 5 shows
 * score:15.
 */
package com.welmelin.HouseCleanEng;

class NormalScoreUpdate implements Runnable {
    final NormalGame game;
    private final int points;

    NormalScoreUpdate(NormalGame game, int points) {
        this.game = game;
        this.points = points;
    }


    public void run() {
        game.scoreView.setText("score:" + (game.score += points));
    }
}
