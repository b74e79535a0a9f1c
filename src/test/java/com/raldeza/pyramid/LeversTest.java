package com.raldeza.pyramid;

import static com.raldeza.pyramid.TrapsTest.openCampaign;
import static com.raldeza.pyramid.TrapsTest.press;
import static com.raldeza.pyramid.TrapsTest.robot;
import static com.raldeza.pyramid.TrapsTest.tiles;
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
        openCampaign(app, 1, 3);
        int[][] t = tiles(app);
        // mission 4: down the shaft and along the bottom row to the right lever (18, 17); its
        // hotspot opens the wall (20, 14)
        press(app, "LDDLLDDDLL");
        assertEquals(19, robot(app).cellX);
        assertEquals(57, t[17][18]);
        assertEquals(16, t[14][20]);
        press(app, "L");
        assertEquals(58, t[17][18]);
        assertEquals(20, t[14][20]);
        press(app, "L");
        assertEquals(57, t[17][18]);
        assertEquals(20, t[14][20]);
        assertEquals(19, robot(app).cellX);
    }

    @Test
    public void pressureSensorClosesTheCellItIsBoundTo() throws Exception {
        AppDriver app = new AppDriver();
        app.game.getStats().updatePackMaximum(1, 7);
        openCampaign(app, 1, 8);
        int[][] t = tiles(app);
        // mission 9: the sensor (14, 11) lies under the first treasure; its hotspot closes (13, 10)
        press(app, "LDD");
        assertEquals(17, t[10][13]);
        press(app, "L");
        assertEquals(14, robot(app).cellX);
        assertEquals(59, t[11][14]);
        assertEquals(16, t[10][13]);
    }
}
