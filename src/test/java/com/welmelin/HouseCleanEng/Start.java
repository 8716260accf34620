/*
 * Launches the app under Robolectric and prints the view tree of the screen it reaches after the
 * splash. start drives the launch and hands the reached activity's decor view to print, which
 * walks it depth first.
 */
package com.welmelin.HouseCleanEng;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as the launcher does, lets the splash run out and prints the
 * screen it reaches: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Device.sounds();
        Activity splash = Device.launch();
        System.out.println("Started " + splash.getLocalClassName());
        // The pause lets the splash run out before follow looks for the Main screen.
        Device.wait(3000);
        Activity screen = Device.follow(splash, Main.class);
        System.out.println("Reached " + screen.getLocalClassName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Views without an id print no name, so the resource lookup only runs for a real id.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces, so the decor view's children print with four.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
