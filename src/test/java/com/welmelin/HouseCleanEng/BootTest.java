package com.welmelin.HouseCleanEng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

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
    public void launcherShowsSplashThenOpensMain() throws Exception {
        Activity boot = Device.launch();
        assertEquals(Boot.class, boot.getClass());
        Device.wait(2900);
        assertNull(shadowOf(boot).getNextStartedActivity());

        Device.wait(100);
        Device.follow(boot, Main.class);
        assertTrue(boot.isFinishing());
    }

    @Test
    public void backDuringSplashStopsTheTimer() throws Exception {
        Activity boot = Device.launch();
        boot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(boot.isFinishing());

        Device.wait(5000);
        assertNull(shadowOf(boot).getNextStartedActivity());
    }
}
