/*
 * Opens the map from gameplay and counts opaque red pixels as the robot's dot. It then drags the
 * view with synthetic touches and checks the map camera's centre, and finally locates the robot
 * and returns to play. drag sends one down, ten moves and one up to the activity's onTouchEvent.
 * The camera is read by reflection from the game model.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.raldeza.pyramid.model.Camera;
import com.raldeza.pyramid.screen.GameplayScreen;
import com.raldeza.pyramid.screen.MapScreen;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the map screen shows the revealed map with the robot, drags, and finds the robot. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /** A finger drag on the screen from (400,200) by (dx,dy) in ten steps. */
    private static void drag(AppDriver app, int dx, int dy) {
        app.activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 200, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move lies i tenths of the way along the offset, using integer division: for dx
            // = -100, each step moves 10 pixels.
            app.activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400 + dx * i / 10, 200 + dy * i / 10, 0));
        }
        app.activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400 + dx, 200 + dy, 0));
    }

    @Test
    public void theMapShowsTheRobotDragsAndLocatesIt() throws Exception {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        app.click(R.id.playgame_map);
        assertEquals(102, app.game.state);
        assertTrue(app.game.layer instanceof MapScreen);
        Bitmap frame = app.frame();
        int red = 0;
        for (int x = 0; x < AppDriver.WIDTH; x++) {
            for (int y = 0; y < AppDriver.HEIGHT; y++) {
                red += frame.getPixel(x, y) == 0xFFFF0000 ? 1 : 0;
            }
        }
        // More than 10 red pixels is taken as the robot's dot having been drawn.
        assertTrue("robot dot", red > 10);

        Camera camera = (Camera) AppDriver.field(app.game.getGameModel(), "mapCamera");
        int x = camera.centerX;
        int y = camera.centerY;
        // 100 pixels at 12 per map cell, the rest of each step carried over: 8 cells, either way
        drag(app, -100, 0);
        // Dragging left moves the centre right, and dragging down lowers centreY, so the centre
        // always moves against the finger.
        assertEquals(x + 8, camera.centerX);
        assertEquals(y, camera.centerY);
        drag(app, 0, 100);
        assertEquals(x + 8, camera.centerX);
        assertEquals(y - 8, camera.centerY);

        app.click(R.id.map_btn_locate);
        // Locate puts the camera's centre on the robot's cell.
        assertEquals(app.robot().cellX + "," + app.robot().cellY, camera.centerX + "," + camera.centerY);
        app.click(R.id.map_btn_back);
        assertEquals(100, app.game.state);
        assertTrue(app.game.layer instanceof GameplayScreen);
    }
}
