/*
 * Checks that a fresh launch reaches the WelcomeScreen in state 1 with its play button shown.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.raldeza.pyramid.screen.WelcomeScreen;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsToTheWelcomeScreen() {
        AppDriver app = new AppDriver();
        // The welcome layer may appear after startup work, so the test waits for it instead of
        // asserting at once.
        AppDriver.waitFor(() -> app.game.layer instanceof WelcomeScreen);
        assertEquals(1, app.game.state);
        assertNotNull(app.topView().findViewById(R.id.welcome_btn_play));
    }
}
