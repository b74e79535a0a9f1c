/*
 * Drives exploration and campaign levels through AppDriver under Robolectric by pressing d-pad
 * letters, then checks the robot's cell, load, battery and money after each step. Each test builds
 * a fresh AppDriver. The exploration test rewrites level 0's tile map before the first press, so
 * the corridor, treasures and hole are known. The money test calls the game model directly. The
 * campaign test closes a tutorial dialog when one appears. The last test loads a Level subclass
 * built from a mummy level's grid.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.level.Level;
import com.raldeza.pyramid.level.LevelOptions;
import com.raldeza.pyramid.level.MummyLevel;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.museum.Thumbnail;
import com.raldeza.pyramid.screen.GameplayScreen;
import com.raldeza.pyramid.stats.StatsManager;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 1: playing an exploration level with the d-pad; a tutorial and a campaign level start. */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
    /**
     * The four d-pad button ids, used here only to check that every button is shown once play
     * starts.
     */
    private static final int L = R.id.playgame_dpad_left, RT = R.id.playgame_dpad_right,
            U = R.id.playgame_dpad_up, D = R.id.playgame_dpad_down;
    private AppDriver app;

    /**
     * The cell is compared as one "x,y" string, so a failure shows both coordinates together.
     */
    private void assertAt(int x, int y) throws Exception {
        assertEquals(x + "," + y, app.robot().cellX + "," + app.robot().cellY);
    }

    /**
     * Resolves a string resource so that a toast can be compared with the exact text shown.
     */
    private String toast(int id) {
        return app.activity.getString(id);
    }

    @Test
    public void theDpadDigsPicksTreasuresAndTheSurfaceChargesAndUnloads() throws Exception {
        app = new AppDriver();
        app.startExploration(0);
        assertTrue(app.game.layer instanceof GameplayScreen);
        Bitmap frame = app.frame();
        // the robot stands at the centre of the view, the battery bar is drawn green, the d-pad is shown
        Bitmap sprite = (Bitmap) AppDriver.field(app.robot().getSprite(), "bitmap");
        // The pixel at the view's centre must equal the sprite's own centre pixel, which holds
        // only while the camera keeps the robot centred.
        assertEquals(sprite.getPixel(sprite.getWidth() / 2, sprite.getHeight() / 2), frame.getPixel(AppDriver.WIDTH / 2, AppDriver.HEIGHT / 2));
        // This spot, a quarter across and 18 pixels down, lies on the battery bar; 0xFF00FF00 is
        // opaque pure green.
        assertEquals(0xFF00FF00, frame.getPixel(AppDriver.WIDTH / 4 + 20, 18));
        assertTrue(app.view(U).isShown() && app.view(D).isShown() && app.view(L).isShown() && app.view(RT).isShown());

        // level 0: start (18,9) on the surface, stairs down at column 17 to row 11; a corridor of
        // earth and treasures to the left, rock under it but for a hole at column 10
        int[][] t = app.tileMap();
        // The ternary gives 20 for columns 15 and 16, 22 for columns 10 to 14 and 14 for columns 5
        // to 9; for example, x = 12 gives 22. Row 12 under the whole corridor becomes 16.
        for (int x = 5; x < 17; x++) {
            t[11][x] = x >= 15 ? 20 : x >= 10 ? 22 : 14;
            t[12][x] = 16;
        }
        // Column 10 is then carved downward: 14 at row 12 to dig into, 20 at row 13 to land in,
        // and 16 at row 14 to stop the fall there.
        t[12][10] = 14;
        t[13][10] = 20;
        t[14][10] = 16;
        assertAt(18, 9);
        // The far end of the corridor starts hidden, so the later check that it is visible proves
        // that digging reveals cells.
        assertFalse(app.map().isVisible(5, 12));
        int battery = app.robot().batteryLevel;
        // From (18,9), one left and two downs reach the stairs' foot at (17,11); two more lefts
        // reach (15,11).
        app.press("LDDLL");
        assertAt(15, 11);
        // Columns 14 to 11 each add one to both the treasure count and the load.
        app.press("LLLL");
        assertEquals(4, app.robot().treasuresCount);
        assertEquals(4, app.robot().currentLoad);
        // The robot moves onto (10,11) but does not keep the treasure there: the count stays 4 and
        // the full-container toast is shown.
        app.press("L");
        assertAt(10, 11);
        assertEquals(4, app.robot().treasuresCount);
        assertEquals(toast(R.string.gameplay_fullTreasureContainer), ShadowToast.getTextOfLatestToast());
        // digs down into (10,12) and falls on into the open (10,13); each up puts a stair and climbs it
        app.press("D");
        assertAt(10, 13);
        app.press("UU");
        assertAt(10, 11);
        // Each of the two up presses placed a stair and climbed it, which left 8 in the robot's
        // stock.
        assertEquals(8, app.robot().getStairsCount());
        app.press("LLLL");
        // The load of 10 is full: the next left press into (5,11) leaves the robot in place and
        // shows the full-excavation toast.
        assertAt(6, 11);
        assertEquals(10, app.robot().currentLoad);
        assertTrue(app.map().isVisible(5, 12));
        app.press("L");
        assertAt(6, 11);
        assertEquals(toast(R.string.gameplay_fullExcavationContainer), ShadowToast.getTextOfLatestToast());
        assertTrue(app.robot().batteryLevel < battery);

        // Eleven rights take the robot from column 6 back to 17, two ups climb to row 9, and two
        // more rights reach (19,9).
        app.press("RRRRRRRRRRRUURR");
        assertAt(19, 9);
        battery = app.robot().batteryLevel;
        // Stepping from column 19 to 20 on the surface charges the battery and empties the load,
        // but the carried treasures stay at 4.
        app.press("R");
        assertAt(20, 9);
        assertTrue(app.robot().batteryLevel > battery);
        assertEquals(0, app.robot().currentLoad);
        assertEquals(4, app.robot().treasuresCount);
    }

    @Test
    public void moneyRules() throws Exception {
        app = new AppDriver();
        app.startExploration(0);
        PyramidGameModel model = app.game.getGameModel();
        // A new exploration game starts with 200.
        assertEquals(200, model.getMoney());
        // the first battery upgrade costs 250: refused and nothing paid
        assertFalse(model.upgradePart(0, 1));
        assertEquals(200, model.getMoney());
        model.collectTreasure(ItemCatalog.VESSEL_1);
        model.collectTreasure(ItemCatalog.VESSEL_1);
        // The thumbnail carrying 2 and 30 adds 60, so 200 + 60 = 260, and the sale clears the
        // robot's treasure count.
        model.sellItems(Arrays.asList(new Thumbnail(ItemCatalog.VESSEL_1, null, 2, 30, 1f)));
        assertEquals(260, model.getMoney());
        assertEquals(0, app.robot().treasuresCount);
        // The upgrade takes 250 of the 260, which leaves 10, and raises the battery capacity to
        // 5500.
        assertTrue(model.upgradePart(0, 1));
        assertEquals(10, model.getMoney());
        assertEquals(5500, app.robot().batteryCapacity);
        // the same level again is no upgrade and costs nothing
        assertFalse(model.upgradePart(0, 1));
        assertEquals(10, model.getMoney());
        // Two respawns drop the money from 10 to 5 and then from 5 to 2. The charges differ (5,
        // then 3), so the cost is not a fixed amount.
        model.respawnRobot(203);
        assertEquals(5, model.getMoney());
        model.respawnRobot(203);
        assertEquals(2, model.getMoney());
    }

    @Test
    public void aTutorialAndACampaignLevelStartAndPlay() throws Exception {
        // Pack 0 and pack 1 each get a fresh driver and their first level; the one-step-left check
        // must pass for both.
        for (int pack = 0; pack < 2; pack++) {
            app = new AppDriver();
            app.openCampaign(pack, 0);
            assertNotNull(app.frame());
            int x = app.robot().cellX;
            int y = app.robot().cellY;
            app.press("L");
            // the tutorial explains the first move in a dialog, which pauses play until closed
            if (AppDriver.dialog() != null) {
                app.back();
                // The frames after closing let the queued move finish before the cell is read.
                app.frames(60);
            }
            assertEquals(x - 1, app.robot().cellX);
            assertEquals(y, app.robot().cellY);
        }
    }

    @Test
    public void aLevelLeftWithLevelsDefaultOfNoMummiesPlays() throws Exception {
        app = new AppDriver();
        app.openCampaign(1, 0);
        // Takes a mummy level's sizes and grid to build a Level whose abstract hooks are stubbed:
        // the start money is kept, switches do nothing, the level never completes and no item is
        // locked.
        final MummyLevel shape = app.game.getLevelTable().createMummyLevel(0);
        app.game.getGameModel().loadStage(new Level(shape.getPyramidHeight(), shape.getUndergroundHeight(), 0, shape.getGrid()) {
            public int getStartMoney(int currentMoney) { return currentMoney; }
            public void onSwitchToggled(PyramidGameModel m, int x, int y) {}
            public boolean isComplete(PyramidGameModel m, StatsManager s) { return false; }
            public boolean isItemLocked(Integer itemId) { return false; }
            public LevelOptions createSettings() { return shape.createSettings(); }
        }, false);
        // Mummies are left to Level's own default. One left step that moves exactly one cell shows
        // that play goes on with it.
        int x = app.robot().cellX;
        app.press("L");
        assertEquals(x - 1, app.robot().cellX);
    }
}
