/*
 * Walks every button of the pause menu, which the back key opens from gameplay as state 101, and
 * checks the screen each one leads to and the way back to pause. The restart and main-menu buttons
 * first ask yes/no: "no" keeps the pause screen, while "yes" restarts the level or drops the game
 * model for the welcome screen. A second test restarts twice in a row and checks that the robot's
 * position, its stairs count and the level match the start both times. It reuses SavesTest's
 * helpers for this.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.screen.AchievementsScreen;
import com.raldeza.pyramid.screen.GameplayScreen;
import com.raldeza.pyramid.screen.LoadGameScreen;
import com.raldeza.pyramid.screen.PauseScreen;
import com.raldeza.pyramid.screen.SaveGameScreen;
import com.raldeza.pyramid.screen.StatsScreen;
import com.raldeza.pyramid.screen.WelcomeScreen;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

    /**
     * Opens pause with the back key and checks both its layer and its state code.
     */
    private static void pause(AppDriver app) {
        app.back();
        assertTrue(app.game.layer instanceof PauseScreen);
        assertEquals(101, app.game.state);
    }

    /** Clicks a pause button, checks the screen it opens, and leaves it by {@code back}. */
    private static void opens(AppDriver app, int button, Class<?> screen, int back) {
        // A back argument of 0 means the screen is left with the back key instead of a button of
        // its own.
        app.click(button);
        assertTrue(app.game.layer.getClass().getSimpleName(), screen.isInstance(app.game.layer));
        if (back != 0) {
            app.click(back);
        } else {
            app.back();
        }
        assertTrue(app.game.layer instanceof PauseScreen);
    }

    @Test
    public void everyPauseButtonLeadsWhereItSays() {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        pause(app);
        app.click(R.id.pause_btn_resume);
        assertTrue(app.game.layer instanceof GameplayScreen);
        pause(app);
        // The button whose id reads options opens the stats screen.
        opens(app, R.id.pause_btn_options, StatsScreen.class, 0);
        opens(app, R.id.pause_btn_achievs, AchievementsScreen.class, 0);
        opens(app, R.id.pause_btn_saveGame, SaveGameScreen.class, R.id.savegame_btn_back);
        opens(app, R.id.pause_btn_load, LoadGameScreen.class, R.id.loadgame_btn_back);

        // Each confirming button is first cancelled with "no". The dialog must close and the pause
        // screen must stay.
        for (int button : new int[] {R.id.pause_btn_restartLevel, R.id.pause_btn_mainmenu}) {
            app.click(button);
            assertNotNull(AppDriver.dialog());
            app.click(R.id.yesnoconfirmation_btn_no);
            assertNull(AppDriver.dialog());
            assertTrue(app.game.layer instanceof PauseScreen);
        }
        app.click(R.id.pause_btn_restartLevel);
        app.click(R.id.yesnoconfirmation_btn_yes);
        assertTrue(app.game.layer instanceof GameplayScreen);
        pause(app);
        app.click(R.id.pause_btn_mainmenu);
        app.click(R.id.yesnoconfirmation_btn_yes);
        assertTrue(app.game.layer instanceof WelcomeScreen);
        // Leaving to the main menu discards the game model.
        assertNull(app.game.getGameModel());
    }

    @Test
    public void restartingALevelTwiceGivesBackItsStartingKitBothTimes() throws Exception {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        String start = SavesTest.where(app.game);
        for (int i = 0; i < 2; i++) {
            SavesTest.walkRight(app);
            // Dropping a stairs item makes the state differ from the start even if the walk moved
            // nothing.
            app.game.getGameModel().removeFromInventory(ItemCatalog.STAIRS);
            assertTrue(!start.equals(SavesTest.where(app.game)));
            pause(app);
            app.click(R.id.pause_btn_restartLevel);
            app.click(R.id.yesnoconfirmation_btn_yes);
            // The second round shows that a restart rebuilds the starting kit, rather than keeping
            // what the first restart left.
            assertEquals(start, SavesTest.where(app.game));
        }
    }
}
