/*
 * Checks Home with a stored best of 42 for NORMAL in the "setting" preferences. Start stays
 * disabled until a mode is chosen, a mode shows its stored best (0 when none is stored), and Start
 * then opens that mode's game activity. The info button shows the information panel, Start opens
 * nothing while no mode is chosen, and close hides the panel again.
 */
package com.welmelin.HouseCleanEng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Home home;

    @Before
    public void setUp() {
        Device.sounds();
        // commit() writes before the activity is built, so Home can already read 42.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putInt("NormalScore", 42).commit();
        home = Robolectric.buildActivity(Home.class, new Intent()).setup().visible().get();
    }

    @Test
    public void modeShowsItsBestAndStartOpensItsGame() {
        View start = home.findViewById(R.id.start);
        int[] at = new int[2];
        start.getLocationInWindow(at);
        // Start must have a height and end within the decor view, so it is on screen and not
        // pushed below it.
        assertTrue(start.getHeight() > 0
                && at[1] + start.getHeight() <= home.getWindow().getDecorView().getHeight());
        assertEquals(View.GONE, home.informationLayout.getVisibility());
        assertFalse(home.startButton.isEnabled());

        click(R.id.normal);
        assertEquals("score:42", ((TextView) home.findViewById(R.id.score)).getText().toString());
        assertTrue(home.startButton.isEnabled());
        click(R.id.start);
        Device.follow(home, NormalGame.class);

        click(R.id.easy);
        // Nothing is stored for EASY, so its best reads 0.
        assertEquals("score:0", ((TextView) home.findViewById(R.id.score)).getText().toString());
        click(R.id.start);
        Device.follow(home, EasyGame.class);

        click(R.id.hard);
        click(R.id.start);
        Device.follow(home, HardGame.class);
    }

    @Test
    public void startWithoutModeOpensNothingAndInfoOpensAndCloses() {
        click(R.id.info);
        assertEquals(View.VISIBLE, home.informationLayout.getVisibility());
        click(R.id.start);
        // No mode has been chosen, so Start opens nothing even though it is pressed.
        assertNull(shadowOf(home).getNextStartedActivity());

        click(R.id.close);
        assertEquals(View.GONE, home.informationLayout.getVisibility());
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }
}
