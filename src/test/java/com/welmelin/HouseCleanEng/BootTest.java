/*
 * Launches the app the way the launcher does and checks that the splash activity, Boot, hands over
 * to Main and finishes itself. Main gets FirstBoot true only on the first launch, and that makes
 * Home show its information panel; a second launch in the same test finds the panel hidden.
 * Pressing back during the splash finishes Boot, and no activity starts afterwards.
 */
package com.welmelin.HouseCleanEng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
    @Before
    public void setUp() {
        Device.sounds();
    }

    @Test
    public void launcherShowsSplashThenOpensMainAndTheInfoPanelOnFirstLaunchOnly() throws Exception {
        Activity boot = Device.launch();
        assertEquals(Boot.class, boot.getClass());
        // At 2900 ms nothing has started yet, and the next 100 ms brings the handover, so Main
        // must open within that last window.
        Device.wait(2900);
        assertNull(shadowOf(boot).getNextStartedActivity());

        Device.wait(100);
        Main main = Device.follow(boot, Main.class);
        assertTrue(boot.isFinishing());
        assertTrue(main.getIntent().getBooleanExtra("FirstBoot", false));
        assertEquals(View.VISIBLE, homeAfterTouch(main).findViewById(R.id.information).getVisibility());

        // The second launch runs after the first one within the same test, so FirstBoot is
        // expected to be false this time.
        boot = Device.launch();
        Device.wait(3000);
        main = Device.follow(boot, Main.class);
        assertEquals(View.GONE, homeAfterTouch(main).findViewById(R.id.information).getVisibility());
    }

    private static Home homeAfterTouch(Main main) {
        Device.touch(main, 100, 100);
        return Device.follow(main, Home.class);
    }

    @Test
    public void backDuringSplashStopsTheTimer() throws Exception {
        Activity boot = Device.launch();
        boot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(boot.isFinishing());

        // Waiting well past the splash delay shows that the timer was stopped, not just that the
        // activity was finishing.
        Device.wait(5000);
        assertNull(shadowOf(boot).getNextStartedActivity());
    }
}
