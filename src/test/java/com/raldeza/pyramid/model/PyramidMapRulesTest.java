package com.raldeza.pyramid.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeza.pyramid.AppDriver;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The map's rules for digging, falling and revealing, on a level-0-sized map (pyramid 9 high,
 * 29 wide, 18 rows underground) whose underground is all earth (14).
 */
@RunWith(RobolectricTestRunner.class)
public class PyramidMapRulesTest {
    private static PyramidMap earthMap(PyramidActivity game) {
        PyramidMap m = new PyramidMap(game, 9, 29, 18);
        m.generate(new int[][] {{14}, {14}, {14}, {14}, {14}});
        m.recount();
        return m;
    }

    @Test
    public void diggingRules() {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        PyramidGameModel model = app.game.getGameModel();
        PyramidMap m = earthMap(app.game);
        int[][] t = m.getTileMap();

        // access: earth is dug (0), open ground walked (1), a trap acted on (2), rock, the border,
        // the last column and any step down from a disabled trap slot (36) blocked (-1)
        t[15][6] = 15;
        t[15][7] = 20;
        t[15][8] = 37;
        t[14][9] = 36;
        t[15][28] = 20;
        assertEquals(0, m.getCellAccess(5, 15, 15));
        assertEquals(-1, m.getCellAccess(6, 15, 15));
        assertEquals(1, m.getCellAccess(7, 15, 15));
        assertEquals(2, m.getCellAccess(8, 15, 15));
        assertEquals(-1, m.getCellAccess(9, 15, 14));
        assertEquals(-1, m.getCellAccess(0, 15, 15));
        assertEquals(-1, m.getCellAccess(28, 15, 15));

        // a dug cell fills the container and opens towards open neighbours above and below
        int load = model.getCurrentLoad();
        m.digCell(5, 15, true);
        assertEquals(20, t[15][5]);
        assertEquals(load + 1, model.getCurrentLoad());
        m.digCell(5, 16, true);
        assertEquals(19, t[16][5]);
        assertEquals(18, t[15][5]);

        // treasures go into the treasure container, or are lost when it is full; both count as found
        t[15][10] = 22;
        t[15][11] = 23;
        m.recount();
        assertEquals(0, m.getTreasurePercent());
        m.digCell(10, 15, true);
        assertEquals(50, m.getTreasurePercent());
        assertEquals(1, model.getInventoryItems().size());
        m.digCell(11, 15, false);
        assertEquals(1, model.getInventoryItems().size());
        assertEquals(app.activity.getString(R.string.gameplay_fullTreasureContainer), ShadowToast.getTextOfLatestToast());
        assertTrue(m.allTreasuresFound());

        // stairs over a dug cell drop to the bottom of the open cells below it, each keeping its kind
        t[13][20] = 21;
        t[14][20] = 47;
        t[16][20] = 20;
        t[17][20] = 20;
        m.digCell(20, 15, true);
        assertEquals(47, t[17][20]);
        assertEquals(21, t[16][20]);
        assertEquals(18, t[13][20]);
        assertEquals(17, t[14][20]);
        assertEquals(17, t[15][20]);

        // stairs go under open ground or other stairs, not under earth nor onto a bridge; hard
        // stairs (special) harden plain ones once
        t[20][3] = 20;
        t[21][3] = 20;
        assertTrue(m.buildStairs(3, 21, false));
        assertEquals(21, t[21][3]);
        assertFalse(m.buildStairs(3, 23, false));
        assertTrue(m.buildStairs(3, 21, true));
        assertEquals(47, t[21][3]);
        assertFalse(m.buildStairs(3, 21, true));
        t[21][4] = 52;
        assertFalse(m.buildStairs(4, 21, false));
        assertEquals(app.activity.getString(R.string.gameplay_cannotPutStairsOnBridge), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fallingAndRevealRules() {
        PyramidMap m = earthMap(null);
        int[][] t = m.getTileMap();

        // falling: into open ground or onto a bridge, not into earth or stairs, never from a disabled trap slot
        t[15][5] = 20;
        t[16][5] = 20;
        assertTrue(m.canMoveDown(5, 15));
        t[16][5] = 52;
        assertTrue(m.canMoveDown(5, 15));
        t[16][5] = 14;
        assertFalse(m.canMoveDown(5, 15));
        t[16][5] = 21;
        assertFalse(m.canMoveDown(5, 15));
        t[15][5] = 36;
        t[16][5] = 20;
        assertFalse(m.canMoveDown(5, 15));

        // radar 1x1 reveals the eight neighbours, not the cell itself; 2x2 reaches two cells out
        assertFalse(m.isVisible(10, 14));
        m.revealAround(10, 15, 1, 1);
        for (int x = 9; x <= 11; x++) {
            for (int y = 14; y <= 16; y++) {
                assertEquals(x + "," + y, x != 10 || y != 15, m.isVisible(x, y));
            }
        }
        assertFalse(m.isVisible(12, 15));
        assertFalse(m.isVisible(10, 17));
        m.revealAround(10, 15, 2, 2);
        assertTrue(m.isVisible(12, 15) && m.isVisible(8, 16) && m.isVisible(10, 17) && m.isVisible(12, 13));
        assertFalse(m.isVisible(13, 15) || m.isVisible(10, 18) || m.isVisible(10, 15));

        // the sonar reveals 9x9 around the robot
        m.revealArea(20, 20);
        assertTrue(m.isVisible(16, 16) && m.isVisible(24, 24) && m.isVisible(20, 20));
        assertFalse(m.isVisible(15, 20) || m.isVisible(20, 25));

        assertFalse(m.isAllRevealed());
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getTotalCellsVertical(); y++) {
                m.revealArea(x, y);
            }
        }
        assertTrue(m.isAllRevealed());
    }
}
