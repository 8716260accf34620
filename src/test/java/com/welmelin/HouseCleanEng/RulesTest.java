/*
 * Runs each game's loop on the test thread for a fixed number of frames through Games.frames.
 * Before that, idleGame holds back every lane with a long delay and fixes the random die to its
 * top value. Each rule case puts one item in a lane, either at the collecting height in the centre
 * (reached) or high up and tapped, then checks one field after a frame: score, battery or health.
 * Other tests check that items beside the arm fall on, how much the battery drains in 30 frames
 * per difficulty button, HardGame's fifth-lane delay, and the battery icon at band edges.
 */
package com.welmelin.HouseCleanEng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;

/** The rules each game's loop applies, one frame at a time. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Case flags: REACHED places the item at the arm's height in the centre, and TAPPED places it
     * high up and taps it.
     */
    private static final boolean REACHED = true;
    private static final boolean TAPPED = false;

    /** Per game: the last lane's item, x, y and delay, then the other lanes' delays. */
    private static final String[] EASY = {"thirdDropBitmap", "thirdDropX", "thirdDropY", "thirdDropTimer",
            "firstDropTimer", "secondDropTimer"};
    /**
     * The field names differ per game, but every array keeps the same order: item, x, y and delay,
     * then the other lanes' delays from index 4.
     */
    private static final String[] NORMAL = {"lane4Item", "lane4X", "lane4Y", "lane4Timer",
            "lane1Timer", "lane2Timer", "lane3Timer"};
    private static final String[] HARD = {"nextItem5", "laneX5", "fallY5", "dropDelay5",
            "dropDelay1", "dropDelay2", "dropDelay3", "dropDelay4"};
    /** Easy's first lane, in the same order. */
    private static final String[] EASY_FIRST = {"firstDropBitmap", "firstDropX", "firstDropY", "firstDropTimer",
            "secondDropTimer", "thirdDropTimer"};

    @Before
    public void setUp() {
        Device.sounds();
    }

    @Test
    public void easyItemEffects() {
        // Each row gives the item field, how the item ends, the field checked, its start value and
        // its value after one frame; for example, a reached dust takes score from 0 to 199.
        Object[][] cases = {
                {"dustBitmap", REACHED, "score", 0, 199},
                {"heal25Bitmap", REACHED, "battery", 50, 75},
                {"keyBitmap", REACHED, "energy", 100, 50},
                {"medicalBitmap", REACHED, "energy", 50, 60},
                {"chargeBitmap", REACHED, "battery", 50, 100},
                {"dustBitmap", TAPPED, "energy", 100, 80},
                {"keyBitmap", TAPPED, "score", 0, 199}};
        check(EasyGame.class, EASY, cases);
    }

    @Test
    public void normalItemEffects() {
        Object[][] cases = {
                {"dust", REACHED, "score", 0, 199},
                {"batteryHeal25", REACHED, "lifeLevel", 50, 75},
                {"key", REACHED, "batteryPercent", 100, 50},
                {"medical", REACHED, "batteryPercent", 50, 60},
                {"batteryCharge", REACHED, "lifeLevel", 50, 100},
                {"paper", REACHED, "batteryPercent", 100, 80},
                {"android", REACHED, "batteryPercent", 50, 80},
                {"dust", TAPPED, "batteryPercent", 100, 80},
                {"key", TAPPED, "score", 0, 199},
                {"paper", TAPPED, "score", 0, 99}};
        check(NormalGame.class, NORMAL, cases);
    }

    @Test
    public void hardItemEffectsOnTheFifthLane() {
        Object[][] cases = {
                {"dustBitmap", REACHED, "score", 0, 199},
                {"batteryHeal25", REACHED, "batteryLevel", 50, 75},
                {"keyBitmap", REACHED, "health", 100, 50},
                {"medicalBitmap", REACHED, "health", 50, 60},
                {"batteryCharge", REACHED, "batteryLevel", 50, 100},
                {"paperBitmap", REACHED, "health", 100, 80},
                {"androidBitmap", REACHED, "health", 50, 80},
                {"robotBitmap", REACHED, "health", 100, 60},
                {"dustBitmap", TAPPED, "health", 100, 80},
                {"keyBitmap", TAPPED, "score", 0, 199},
                {"paperBitmap", TAPPED, "score", 0, 99},
                {"robotBitmap", TAPPED, "score", 0, 99}};
        check(HardGame.class, HARD, cases);
    }

    /** An item at the arm's height but far to one side of the arm, at the centre, falls on. */
    @Test
    public void itemsBesideTheArmAreNotCollected() {
        // Each row gives the game, its lane fields and the item's x: 799 for Easy's first lane and
        // 0 for the other lanes, both away from the centre.
        Object[][] cases = {{EasyGame.class, EASY_FIRST, 799}, {EasyGame.class, EASY, 0},
                {NormalGame.class, NORMAL, 0}, {HardGame.class, HARD, 0}};
        for (Object[] c : cases) {
            String[] lane = (String[]) c[1];
            Activity game = idleGame((Class<? extends Activity>) c[0], lane);
            Games.set(game, lane[1], c[2]);
            // HEIGHT - 350 is the height at which a centred item is collected in the rule cases;
            // here the item must keep moving down instead.
            Games.set(game, lane[2], Games.HEIGHT - 350);
            Games.set(game, lane[3], 0);
            Games.frames(game, 1);
            // Still falling means y has grown past its start height.
            assertTrue(lane[1] + " " + c[2], Games.get(game, lane[2]) > Games.HEIGHT - 350);
        }
    }

    @Test
    public void difficultySetsHowFastTheBatteryDrains() {
        // Thirty frames after each difficulty button: weak drains 1, normal drains 3 and strong
        // drains 5.
        assertEquals(1, drainIn30Frames(EasyGame.class, EASY, R.id.weak, "battery"));
        assertEquals(3, drainIn30Frames(EasyGame.class, EASY, R.id.normal, "battery"));
        assertEquals(5, drainIn30Frames(NormalGame.class, NORMAL, R.id.strong, "lifeLevel"));
        assertEquals(5, drainIn30Frames(HardGame.class, HARD, R.id.strong, "batteryLevel"));
    }

    @Test
    public void hardFifthLaneFallsAfterItsDelay() {
        Activity game = idleGame(HardGame.class, HARD);
        // With a delay of 2 and three frames run, the lane must have started falling, and fallY5
        // must read 26.
        Games.set(game, "dropDelay5", 2);
        Games.set(game, "laneX5", 900);
        Games.frames(game, 3);
        assertEquals(26, Games.get(game, "fallY5"));
    }

    @Test
    public void hardBatteryIconBandsMeet() {
        HardGame game = (HardGame) idleGame(HardGame.class, HARD);
        // 76 must draw the full icon and 5 the empty one, the edges the battery bands are expected
        // to reach.
        Games.set(game, "batteryLevel", 76);
        Games.frames(game, 1);
        assertTrue(Games.holder(game).posted.drawn.contains(game.batteryFull));
        Games.set(game, "batteryLevel", 5);
        Games.frames(game, 1);
        assertTrue(Games.holder(game).posted.drawn.contains(game.batteryEmpty));
    }

    private static void check(Class<? extends Activity> type, String[] lane, Object[][] cases) {
        for (Object[] c : cases) {
            Activity game = idleGame(type, lane);
            // The case's item is the game's own field of that name, read by reflection and placed
            // in the lane.
            Games.set(game, lane[0], ReflectionHelpers.getField(game, (String) c[0]));
            // Reached items sit at the centre x; tapped items sit at x 0, where the tap at (10,
            // 110) meets an item at y 100.
            Games.set(game, lane[1], (Boolean) c[1] ? Games.WIDTH / 2 : 0);
            // A zero delay makes the item move in this very frame.
            Games.set(game, lane[3], 0);
            Games.set(game, (String) c[2], c[3]);
            if ((Boolean) c[1]) {
                Games.set(game, lane[2], Games.HEIGHT - 350);
            } else {
                Games.set(game, lane[2], 100);
                Games.tap(game, 10, 110);
            }
            Games.frames(game, 1);
            assertEquals(type.getSimpleName() + " " + c[0] + ((Boolean) c[1] ? " reached" : " tapped"),
                    c[4], Games.get(game, (String) c[2]));
        }
    }

    /**
     * Returns 100 minus the battery field after 30 frames, which is the drain when the game starts
     * at 100.
     */
    private static int drainIn30Frames(Class<? extends Activity> type, String[] lane, int button, String battery) {
        Activity game = idleGame(type, lane);
        game.findViewById(button).performClick();
        Games.frames(game, 30);
        return 100 - Games.get(game, battery);
    }

    /** A game sized to the surface with every lane waiting, and a die that always rolls its top. */
    private static Activity idleGame(Class<? extends Activity> type, String[] lane) {
        Activity game = Robolectric.buildActivity(type).setup().get();
        Games.sized(game);
        Games.set(game, "random", new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        });
        // Index 3 onward are the delays; setting them to 1000 keeps every lane from dropping, and
        // each test then clears the one lane it uses.
        for (int i = 3; i < lane.length; i++) {
            Games.set(game, lane[i], 1000);
        }
        return game;
    }
}
