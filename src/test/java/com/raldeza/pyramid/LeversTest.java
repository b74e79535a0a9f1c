package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeversTest {
    @Test
    public void leverOpensTheWallItIsBoundToAndPullsBothWays() throws Exception {
        AppDriver app = new AppDriver();
        app.game.getStats().updatePackMaximum(1, 2);
        app.openCampaign(1, 3);
        int[][] t = app.tileMap();
        // mission 4: down the shaft and along the bottom row to the right lever (18, 17); its
        // hotspot opens the wall (20, 14)
        app.press("LDDLLDDDLL");
        assertEquals(19, app.robot().cellX);
        assertEquals(57, t[17][18]);
        assertEquals(16, t[14][20]);
        app.press("L");
        assertEquals(58, t[17][18]);
        assertEquals(20, t[14][20]);
        app.press("L");
        assertEquals(57, t[17][18]);
        assertEquals(20, t[14][20]);
        assertEquals(19, app.robot().cellX);
    }

    @Test
    public void pressureSensorClosesTheCellItIsBoundTo() throws Exception {
        AppDriver app = new AppDriver();
        app.game.getStats().updatePackMaximum(1, 7);
        app.openCampaign(1, 8);
        int[][] t = app.tileMap();
        // mission 9: the sensor (14, 11) lies under the first treasure; its hotspot closes (13, 10)
        app.press("LDD");
        assertEquals(17, t[10][13]);
        app.press("L");
        assertEquals(14, app.robot().cellX);
        assertEquals(59, t[11][14]);
        assertEquals(16, t[10][13]);
    }
}
