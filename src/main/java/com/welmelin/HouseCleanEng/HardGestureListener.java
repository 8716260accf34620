/*
 * Fling listener for a HardGame; onFling reads the distance and velocity of a gesture but changes
 * no game state.
 */
package com.welmelin.HouseCleanEng;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HardGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HardGame game;
    HardGestureListener(HardGame game){
        this.game = game;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        try {
            // fling distance and velocity are checked, but no action is taken
            float diffY = e2.getY() - e1.getY();
            if (Math.abs(e2.getX() - e1.getX()) > 50.0F && Math.abs(velocityX) > 50.0F) {
            }

            if (Math.abs(diffY) > 50.0F) {
                Math.abs(velocityY);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false reports the fling as not handled, so it is left unconsumed.
        return false;
    }
}
