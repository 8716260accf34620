package com.welmelin.HouseCleanEng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.util.ReflectionHelpers;

/** Drives a game's SurfaceView as the device would. */
final class Games {
    static final int WIDTH = 1080;
    static final int HEIGHT = 1700;

    private Games() {
    }

    static DeviceSurfaceView.Holder holder(Activity game) {
        SurfaceView view = game.findViewById(R.id.surfaceView);
        return (DeviceSurfaceView.Holder) shadowOf(view).getFakeSurfaceHolder();
    }

    /** The surface appears: the game starts or wakes its thread and reads the surface size. */
    static void surfaceShown(Activity game) {
        DeviceSurfaceView.Holder holder = holder(game);
        holder.gone = false;
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        sized(game);
    }

    static void sized(Activity game) {
        holder(game).emitSurfaceChanged(PixelFormat.RGBA_8888, WIDTH, HEIGHT);
    }

    static void surfaceGone(Activity game) {
        DeviceSurfaceView.Holder holder = holder(game);
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        holder.gone = true;
    }

    /** A tap at a point of the surface, which lies at the bottom of the display. */
    static void tap(Activity game, int x, int y) {
        Point display = ReflectionHelpers.getField(game, "screenSize");
        Device.touch(game, x, y + display.y - HEIGHT);
    }

    /** Runs the game's own loop on this thread for the given number of frames. */
    static void frames(Activity game, int count) {
        String playing = game instanceof EasyGame ? "playing" : "running";
        DeviceSurfaceView.Holder holder = holder(game);
        holder.remaining = count;
        holder.afterLast = () -> {
            set(game, playing, false);
            set(game, "gameThread", null);
        };
        set(game, "gameThread", Thread.currentThread());
        set(game, playing, true);
        ((Runnable) game).run();
        Device.wait(0);
    }

    static int get(Activity game, String name) {
        return ReflectionHelpers.<Integer>getField(game, name);
    }

    static void set(Activity game, String name, Object value) {
        ReflectionHelpers.setField(game, name, value);
    }
}
