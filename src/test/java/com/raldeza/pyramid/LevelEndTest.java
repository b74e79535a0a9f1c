/*
 * Brings an exploration level, a campaign level and a premium level to their end, then follows the
 * end dialog's buttons. The levels are finished by digging treasure cells directly through
 * PyramidMap. digTreasures scans the tile map row by row for values 22 to 34, then runs frames so
 * the game checks its goal. Each test reads the state number and which stage was loaded next.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldeza.pyramid.level.CampaignLevel;
import com.raldeza.pyramid.level.MummyLevel;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;
import com.raldeza.pyramid.screen.UpgradeInfoScreen;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
    /** The robot digs up to n treasure cells, keeping those its container holds, then plays a goal check. */
    private static void digTreasures(AppDriver app, int n) {
        PyramidMap map = app.map();
        Robot robot = app.robot();
        int[][] t = map.getTileMap();
        for (int y = 0; y < t.length; y++) {
            for (int x = 0; x < t[y].length && n > 0; x++) {
                // Values from 22 to 34 inclusive count as treasure cells. Reaching n = 0 stops the
                // inner loop, though the outer loop still walks the remaining rows.
                if (t[y][x] >= 22 && t[y][x] <= 34) {
                    // The flag is true only while the container has room, so any extra treasures
                    // are dug without being kept.
                    map.digCell(x, y, robot.treasuresCount < robot.treasuresCapacity);
                    n--;
                }
            }
        }
        // Twenty frames give the game time to notice the goal before the caller reads the state.
        app.frames(20);
    }

    @Test
    public void explorationGoalShowsItsDialogWhoseNextLevelLoadsTheNextOne() throws Exception {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        // With 1000 the scan digs every treasure cell it finds, up to that many.
        digTreasures(app, 1000);
        assertEquals(101, app.game.state);
        assertEquals(0, app.game.getStats().getMaxLevel());
        app.click(R.id.exploration_stage_accomplised_btn_keepPlaying);
        // Keep playing is refused with the premium toast, and the dialog stays open.
        assertTrue(ShadowToast.showedToast(app.activity.getString(R.string.premiumfeatureinfodialog_cannotContinuePlayingAfterGoal)));
        assertNotNull(AppDriver.dialog());
        app.click(R.id.exploration_stage_accomplised_btn_nextLevel);
        assertNull(AppDriver.dialog());
        assertEquals(100, app.game.state);
        // Next level closes the dialog and loads order 1. Forty more frames confirm that play
        // stays in state 100 instead of ending at once.
        assertEquals(1, ((MummyLevel) app.game.getGameModel().getStage()).getConfig().getOrder());
        app.frames(40);
        assertEquals(100, app.game.state);
    }

    @Test
    public void campaignObjectivesShowTheirDialogWhoseNextLevelLoadsTheNextOne() throws Exception {
        AppDriver app = new AppDriver();
        app.openCampaign(1, 0);
        // Two treasures do not meet the objective, so the state stays 100.
        digTreasures(app, 2);
        assertEquals(100, app.game.state);
        digTreasures(app, 1); // the third treasure meets "pick 3 treasures"
        assertEquals(101, app.game.state);
        assertEquals(0, app.game.getStats().getPackMaximum(1));
        app.click(R.id.campaign_stage_accomplised_btn_nextLevel);
        // The campaign's next level opens state 110 for the mission at order 1.
        assertEquals(110, app.game.state);
        assertEquals(1, ((CampaignLevel) app.game.getGameModel().getStage()).getCampaignSave().getOrder());
    }

    @Test
    public void aPremiumNextLevelLeadsToUpgradeInfo() throws Exception {
        AppDriver app = new AppDriver();
        // Unlocking up to 13 lets level 14 start. Finishing it and asking for the next level gives
        // the premium toast and the upgrade info screen at 203.
        app.game.getStats().updateMaxLevel(13);
        app.startExploration(14);
        digTreasures(app, 1000);
        app.click(R.id.exploration_stage_accomplised_btn_nextLevel);
        assertTrue(ShadowToast.showedToast(app.activity.getString(R.string.common_nextLevelIsPremium)));
        assertEquals(203, app.game.state);
        assertTrue(app.game.layer instanceof UpgradeInfoScreen);
    }
}
