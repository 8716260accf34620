package com.welmelin.HouseCleanEng;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's part of a SurfaceView, which Robolectric leaves out: a holder whose lockCanvas()
 * gives a Canvas and keeps the last posted frame.
 */
@Implements(SurfaceView.class)
public class DeviceSurfaceView extends ShadowSurfaceView {
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public Holder getFakeSurfaceHolder() {
        return holder;
    }

    /** A frame on the screen: what was drawn on it, in order. */
    static class Frame extends Canvas {
        final List<Object> drawn = new ArrayList<>();

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            drawn.add(bitmap);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.add(text);
        }
    }

    public static class Holder extends FakeSurfaceHolder {
        volatile int frames;
        volatile Frame posted;
        /** Set while the surface is destroyed: lockCanvas() then gives null, as on the device. */
        volatile boolean gone;
        /** Frames left before afterLast runs; 0 lets the loop run on. */
        int remaining;
        Runnable afterLast;

        @Override
        public Canvas lockCanvas() {
            return gone ? null : new Frame();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted = (Frame) canvas;
            frames++;
            if (remaining > 0 && --remaining == 0) {
                afterLast.run();
            }
        }
    }
}
