/*
 * Starts two launcher entries of the app through Robolectric, with Screens finding each entry by
 * its label, running the main looper and reading the intents the app asked to start. One test
 * checks that the 瘾 splash leads to YinHomeActivity. The other follows the 币全 splash to
 * IndicatorActivity, presses its start button and expects HomeActivity, then relaunches and
 * expects HomeActivity with no indicator in between.
 */
package com.dorranix.yin.start;

import android.app.Activity;
import android.content.Intent;

import com.dorranix.currencypro.home.HomeActivity;
import com.dorranix.currencypro.splash.IndicatorActivity;
import com.dorranix.currencypro.splash.SplashActivity;
import com.dorranix.yin.home.YinHomeActivity;
import com.dorranix.yin.splash.YinSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Each program starts from its launcher entry, through the real manifest and Application class. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {
    @Before
    public void backend() throws Exception {
        // Screens.backend starts the BackendServer only on its first call in the process, so every
        // later test reuses the same server and base-url property.
        Screens.backend();
    }

    @Test
    public void yinSplashHandsOverToHome() throws Exception {
        Activity splash = Screens.launch("瘾");
        assertTrue(splash instanceof YinSplashActivity);
        Screens.settle(1500);
        Intent next = Screens.nextStarted();
        assertEquals(YinHomeActivity.class.getName(), Screens.start(next).getClass().getName());
    }

    @Test
    public void bqFirstRunShowsIndicatorThenHomeAndLaterStartsGoStraightHome() throws Exception {
        Activity splash = Screens.launch("币全");
        assertTrue(splash instanceof SplashActivity);
        Screens.settle(1500);
        Activity indicator = Screens.start(Screens.nextStarted());
        assertTrue(indicator instanceof IndicatorActivity);
        // The click only records a start request in Robolectric, which the next line reads; no
        // HomeActivity is built.
        indicator.findViewById(com.dorranix.currencypro.main.R.id.btnStart).performClick();
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        Screens.launch("币全");
        Screens.settle(1500);
        Intent again = Screens.nextStarted();
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        // nextStarted removes each intent it returns, so null here shows the relaunch asked for
        // nothing after HomeActivity.
        assertNull(Screens.nextStarted());
    }
}
