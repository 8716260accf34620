/*
 * Runs each of the three game activities, one per parameter, with its loop on its own gameThread
 * and the surface driven by Games, and watches play from outside by counting posted frames. The
 * tests cover a strong play running to game over, where a touch then opens Result with the mode
 * and score; the surface going and coming back; destruction ending the thread; the pause menu
 * stopping frames; and the score text fitting on one line. tearDown leaves each game by retire,
 * pause and surface loss, then waits for the thread to end.
 */
package com.welmelin.HouseCleanEng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** The three games played on their own thread, as on the device. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameTest {
    /**
     * The second element names each run and is also the value Result is expected to receive as its
     * "name" extra.
     */
    @Parameters(name = "{1}")
    public static List<Object[]> games() {
        return Arrays.asList(new Object[][] {
                {EasyGame.class, "EASY"}, {NormalGame.class, "NORMAL"}, {HardGame.class, "HARD"}});
    }

    private final Class<? extends Activity> type;
    private final String mode;
    private ActivityController<? extends Activity> controller;
    private Activity game;
    private Thread thread;

    public GameTest(Class<? extends Activity> type, String mode) {
        this.type = type;
        this.mode = mode;
    }

    @Before
    public void setUp() {
        Device.sounds();
        controller = Robolectric.buildActivity(type).setup();
        game = controller.get();
        Games.surfaceShown(game);
        // Read after surfaceShown so the field holds the thread that showing the surface produced;
        // tearDown joins this thread.
        thread = ReflectionHelpers.getField(game, "gameThread");
    }

    /** Leaves the game as a player does, and the system then takes its surface away. */
    @After
    public void tearDown() throws InterruptedException {
        // A test that already destroyed the game has already joined its thread.
        if (game.isDestroyed()) {
            return;
        }
        // Retire only when the test has not already finished the game, for example by the touch
        // that opens Result.
        if (!game.isFinishing()) {
            click(R.id.retire);
        }
        controller.pause();
        Games.surfaceGone(game);
        // Allows up to five seconds for the loop to notice the pause and the lost surface and
        // return; the assert fails if the thread is still running.
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void strongPlayRunsOutAndATouchOpensResult() throws InterruptedException {
        click(R.id.strong);
        // Polls every 10 ms for at most 2000 tries, about 20 s, because gameOver is set on the
        // game's own thread.
        for (int i = 0; i < 2000 && !ReflectionHelpers.<Boolean>getField(game, "gameOver"); i++) {
            Thread.sleep(10);
        }
        assertTrue(ReflectionHelpers.<Boolean>getField(game, "gameOver"));
        // The short sleep lets the loop post the frame drawn after game over, which must contain
        // the "GameOver" text; wait(0) then runs whatever the game queued on the main thread.
        Thread.sleep(50);
        assertTrue(Games.holder(game).posted.drawn.contains("GameOver"));
        Device.wait(0);

        // y 1000 lies inside the 1700-pixel-high surface.
        Device.touch(game, Games.WIDTH / 2, 1000);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        assertEquals(mode, result.getStringExtra("name"));
        assertEquals(Games.get(game, "score"), result.getIntExtra("score", -1));
        // The touch must start exactly one activity.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(game.isFinishing());
    }

    /** The surface goes while the game plays and comes back: play goes on, on one thread. */
    @Test
    public void playGoesOnWhenTheSurfaceComesBack() throws InterruptedException {
        assertPlaying(true);
        Thread first = thread;
        Games.surfaceGone(game);
        Thread.sleep(50);
        Games.surfaceShown(game);
        thread = ReflectionHelpers.getField(game, "gameThread");
        // Either the same thread carried on, or the first has ended before a new one took over;
        // two live threads fail this check.
        assertTrue(thread == first || !first.isAlive());
        assertPlaying(true);
    }

    /** The system destroys a game in play, as on a rotation: its thread ends. */
    @Test
    public void destroyEndsTheThread() throws InterruptedException {
        controller.pause();
        Games.surfaceGone(game);
        controller.stop().destroy();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void pauseStopsPlayUntilBack() throws InterruptedException {
        assertPlaying(true);
        click(R.id.menu);
        assertEquals(View.VISIBLE, game.findViewById(R.id.frame).getVisibility());
        assertPlaying(false);
        click(R.id.back);
        assertEquals(View.GONE, game.findViewById(R.id.frame).getVisibility());
        assertPlaying(true);

        // After pause, resume and the surface returning, the game must come back showing its menu
        // frame and posting no frames until back is pressed.
        controller.pause();
        controller.resume();
        Games.surfaceShown(game);
        Device.wait(0);
        assertEquals(View.VISIBLE, game.findViewById(R.id.frame).getVisibility());
        assertPlaying(false);
        click(R.id.back);
        assertPlaying(true);

        click(R.id.retire);
        assertTrue(game.isFinishing());
    }

    /** Real text measures: "score:N" up to six digits reads whole on one line under the buttons. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scoreReadsOnOneLine() {
        // visible() attaches the window so the TextView is laid out with the real font metrics of
        // native graphics mode.
        controller.visible();
        TextView score = game.findViewById(R.id.score);
        score.setText("score:999999");
        Device.wait(0);
        assertEquals(1, score.getLineCount());
    }

    /**
     * Sleeps 50 ms to let the loop settle, then counts frames over the next 100 ms; playing means
     * at least one new frame was posted.
     */
    private void assertPlaying(boolean playing) throws InterruptedException {
        Thread.sleep(50);
        int before = Games.holder(game).frames;
        Thread.sleep(100);
        assertEquals(playing, Games.holder(game).frames > before);
    }

    /**
     * wait(0) runs the main-thread work queued by the click before the test looks at the result.
     */
    private void click(int id) {
        game.findViewById(id).performClick();
        Device.wait(0);
    }
}
