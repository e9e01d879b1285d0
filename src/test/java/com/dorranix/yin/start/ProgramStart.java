/*
 * Walks one program's screens from its launcher entry: the label comes from the program system
 * property, defaulting to "瘾". Each round prints the screen's class, the result of Screens.shoot
 * and its visible texts, then starts the next Intent the screen started. The loop follows at most
 * ten screens and stops early when a screen starts nothing, even after tap.
 */
package com.dorranix.yin.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * The start command of one program (System property {@code program}: "瘾" or "币全", the launcher label):
 * starts it from its launcher entry with the backend stand-in, follows every screen it opens, prints each
 * screen's visible texts and writes a PNG of each to target/screens/. Run by scripts/start.sh, not by the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ProgramStart {
    /** Views a person would tap to go on where a screen waits for them (the onboarding's Start). */
    private static final List<String> TAPS = Arrays.asList("btnStart");

    @Test
    public void run() throws Exception {
        Screens.backend();
        String label = System.getProperty("program", "瘾");
        Activity screen = Screens.launch(label);
        for (int n = 1; screen != null && n <= 10; n++) {
            Screens.settle(2500);
            String name = label + "-" + n + "-" + screen.getClass().getSimpleName();
            System.out.println("== screen " + n + ": " + screen.getClass().getName() + " -> " + Screens.shoot(screen, name));
            for (String text : Screens.texts(screen)) {
                System.out.println("   " + text);
            }
            Intent next = Screens.nextStarted();
            if (next == null) {
                // Only when the screen started nothing by itself are the TAPS views clicked, and
                // the started Intent read again after a short settle.
                tap(screen);
                Screens.settle(500);
                next = Screens.nextStarted();
            }
            screen = next == null ? null : Screens.start(next);
        }
    }

    private static void tap(Activity screen) {
        for (String id : TAPS) {
            // getIdentifier returns 0 for a name missing from this program's resources, so one
            // TAPS list serves whichever program runs, and only views that are shown are clicked.
            int res = screen.getResources().getIdentifier(id, "id", screen.getPackageName());
            View view = res == 0 ? null : screen.findViewById(res);
            if (view != null && view.isShown()) {
                System.out.println("   (tap " + id + ")");
                view.performClick();
            }
        }
    }
}
