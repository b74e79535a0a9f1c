package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.pyramid.model.Mummy;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;
import com.raldeza.pyramid.screen.DeathScreen;
import com.raldeza.pyramid.screen.GameplayScreen;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Job 6: falls, an empty battery, an enabled trap and a mummy kill the robot; the death screen tells which. */
@RunWith(RobolectricTestRunner.class)
public class DeathTest {
    private static final int L = R.id.playgame_dpad_left, D = R.id.playgame_dpad_down;
    private AppDriver app;
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(AppDriver.WIDTH, AppDriver.HEIGHT, Bitmap.Config.ARGB_8888));

    private static Field field(Object o, String name) {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
    }

    private Robot robot() throws Exception {
        return (Robot) field(app.game.getGameModel(), "robot").get(app.game.getGameModel());
    }

    private void frames(int n) {
        for (int i = 0; i < n && app.game.state == 100; i++) {
            app.game.onDraw(canvas, 35714285L);
            AppDriver.idle();
        }
    }

    /** Taps d-pad buttons as a finger does, each followed by the frames a step takes. */
    private void tap(int... ids) {
        for (int id : ids) {
            View v = app.view(id);
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            frames(1);
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            frames(50);
        }
    }

    private void assertDeath(int image, int text, int money) throws Exception {
        frames(200);
        assertEquals(106, app.game.state);
        assertTrue(app.game.layer instanceof DeathScreen);
        assertEquals(image, shadowOf(((ImageView) app.view(R.id.death_image)).getDrawable()).getCreatedFromResId());
        assertEquals(app.activity.getString(text), ((TextView) app.view(R.id.death_text)).getText().toString());
        assertEquals(money, app.game.getGameModel().getMoney());
        app.frame();
        app.click(R.id.death_btn_exit);
        assertEquals(100, app.game.state);
        assertTrue(app.game.layer instanceof GameplayScreen);
        // back at the start with a full battery and nothing carried
        assertEquals("18,9", robot().cellX + "," + robot().cellY);
        assertEquals(robot().batteryCapacity, robot().batteryLevel);
        assertEquals(0, robot().currentLoad);
    }

    @Test
    public void fallsBatteryTrapsAndMummiesKillAndTheDeathScreenReturnsToTheLevel() throws Exception {
        app = new AppDriver();
        app.startExploration(0);
        PyramidMap map = (PyramidMap) field(app.game.getGameModel(), "map").get(app.game.getGameModel());
        int[][] t = map.getTileMap();
        // an open corridor on row 11 left of the stairs (17,10)-(17,11), over rock but for a shaft
        // at column 12 down to row 16
        for (int x = 1; x < 17; x++) {
            t[11][x] = 20;
            t[12][x] = 16;
        }
        for (int y = 12; y < 17; y++) {
            t[y][12] = 20;
        }
        t[17][12] = 16;

        tap(L, D, D, L, L, L, L, L);
        assertDeath(R.drawable.dead_by_fall, R.string.dead_by_fall_text, 100);

        robot().batteryLevel = 50;
        tap(L);
        assertDeath(R.drawable.dead_by_battery, R.string.dead_by_battery_text, 50);

        t[11][15] = 35;
        tap(L, D, D, L, L);
        assertDeath(R.drawable.dead_by_trap, R.string.dead_by_trap_text, 25);

        // a mummy at (15,11), walled in on its left, walks right to the robot at the stairs
        t[11][15] = 20;
        t[11][14] = 14;
        tap(L, D, D);
        Mummy mummy = new Mummy(app.game.getBitmapLoader());
        mummy.restart();
        mummy.setCell(15, 11);
        field(app.game.getGameModel(), "mummies").set(app.game.getGameModel(), new Mummy[] {mummy});
        field(app.game.getGameModel(), "thereAreMummies").set(app.game.getGameModel(), true);
        frames(40);
        assertEquals(16, mummy.cellX);
        assertEquals(100, app.game.state);
        assertDeath(R.drawable.dead_by_mummy, R.string.dead_by_mummy_text, 12);
    }
}
