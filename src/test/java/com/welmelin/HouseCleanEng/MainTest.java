/*
 * Builds Main with FirstBoot set to true. It checks that the background music plays and loops,
 * stops on pause and plays again on resume, and that a touch opens Home with FirstBoot passed on.
 * Back shows an exit dialog: the negative button keeps Main running and the positive button
 * finishes it.
 */
package com.welmelin.HouseCleanEng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private ActivityController<Main> controller;
    private Main main;

    @Before
    public void setUp() {
        Device.sounds();
        controller = Robolectric.buildActivity(Main.class,
                new Intent().putExtra("FirstBoot", true)).setup().visible();
        main = controller.get();
    }

    @Test
    public void touchOpensHomeForwardingFirstBootAndMusicPausesWithTheScreen() {
        assertTrue(main.backgroundMusic.isPlaying());
        assertTrue(main.backgroundMusic.isLooping());

        Device.touch(main, 10, 10);
        Home home = Device.follow(main, Home.class);
        assertTrue(home.getIntent().getBooleanExtra("FirstBoot", false));

        controller.pause();
        assertFalse(main.backgroundMusic.isPlaying());
        controller.resume();
        assertTrue(main.backgroundMusic.isPlaying());
    }

    @Test
    public void backAsksBeforeExit() {
        // The same Main is used twice, so a refused exit must leave it running for the second back
        // press to show a new dialog.
        pressBackAndAnswer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        pressBackAndAnswer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    private void pressBackAndAnswer(int button) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The latest dialog is the one the back press has just shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit House Clean?", shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        // wait(0) lets the main looper run what the click queued before isFinishing is checked.
        Device.wait(0);
    }
}
