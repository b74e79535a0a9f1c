package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;
import com.raldeza.pyramid.model.e.Thumbnail;
import com.raldeza.pyramid.screen.GameplayScreen;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Job 1: playing an exploration level with the d-pad; a tutorial and a campaign level start. */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
    private static final int L = R.id.playgame_dpad_left, RT = R.id.playgame_dpad_right,
            U = R.id.playgame_dpad_up, D = R.id.playgame_dpad_down;
    private AppDriver app;
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(AppDriver.WIDTH, AppDriver.HEIGHT, Bitmap.Config.ARGB_8888));

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
    }

    private Robot robot() throws Exception {
        return (Robot) field(app.game.getGameModel(), "robot");
    }

    private PyramidMap map() throws Exception {
        return (PyramidMap) field(app.game.getGameModel(), "map");
    }

    /** Taps d-pad buttons as a finger does, each followed by frames until the robot has stood still for a while. */
    private void tap(int... ids) throws Exception {
        for (int id : ids) {
            View v = app.view(id);
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            app.game.onDraw(canvas, 35714285L);
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            for (int i = 0, still = 0; i < 300 && still < 3; i++) {
                app.game.onDraw(canvas, 35714285L);
                AppDriver.idle();
                still = robot().isIdle() ? still + 1 : 0;
            }
        }
    }

    private void assertAt(int x, int y) throws Exception {
        assertEquals(x + "," + y, robot().cellX + "," + robot().cellY);
    }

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
        Bitmap sprite = (Bitmap) field(robot().getSprite(), "bitmap");
        assertEquals(sprite.getPixel(sprite.getWidth() / 2, sprite.getHeight() / 2), frame.getPixel(AppDriver.WIDTH / 2, AppDriver.HEIGHT / 2));
        assertEquals(0xFF00FF00, frame.getPixel(AppDriver.WIDTH / 4 + 20, 18));
        assertTrue(app.view(U).isShown() && app.view(D).isShown() && app.view(L).isShown() && app.view(RT).isShown());

        // level 0: start (18,9) on the surface, stairs down at column 17 to row 11; a corridor of
        // earth and treasures to the left, rock under it but for a hole at column 10
        int[][] t = map().getTileMap();
        for (int x = 5; x < 17; x++) {
            t[11][x] = x >= 15 ? 20 : x >= 10 ? 22 : 14;
            t[12][x] = 16;
        }
        t[12][10] = 14;
        t[13][10] = 20;
        t[14][10] = 16;
        assertAt(18, 9);
        assertFalse(map().isVisible(5, 12));
        int battery = robot().batteryLevel;
        tap(L, D, D, L, L);
        assertAt(15, 11);
        tap(L, L, L, L);
        assertEquals(4, robot().treasuresCount);
        assertEquals(4, robot().currentLoad);
        tap(L);
        assertAt(10, 11);
        assertEquals(4, robot().treasuresCount);
        assertEquals(toast(R.string.gameplay_fullTreasureContainer), ShadowToast.getTextOfLatestToast());
        // digs down into (10,12) and falls on into the open (10,13); each up puts a stair and climbs it
        tap(D);
        assertAt(10, 13);
        tap(U, U);
        assertAt(10, 11);
        assertEquals(8, robot().getPrimaryItemCount());
        tap(L, L, L, L);
        assertAt(6, 11);
        assertEquals(10, robot().currentLoad);
        assertTrue(map().isVisible(5, 12));
        tap(L);
        assertAt(6, 11);
        assertEquals(toast(R.string.gameplay_fullExcavationContainer), ShadowToast.getTextOfLatestToast());
        assertTrue(robot().batteryLevel < battery);

        tap(RT, RT, RT, RT, RT, RT, RT, RT, RT, RT, RT, U, U, RT, RT);
        assertAt(19, 9);
        battery = robot().batteryLevel;
        tap(RT);
        assertAt(20, 9);
        assertTrue(robot().batteryLevel > battery);
        assertEquals(0, robot().currentLoad);
        assertEquals(4, robot().treasuresCount);
    }

    @Test
    public void moneyRules() throws Exception {
        app = new AppDriver();
        app.startExploration(0);
        PyramidGameModel model = app.game.getGameModel();
        assertEquals(200, model.getMoney());
        // the first battery upgrade costs 250: refused and nothing paid
        assertFalse(model.purchaseCell(0, 1));
        assertEquals(200, model.getMoney());
        model.collectTreasure(ItemCatalog.VESSEL_1);
        model.collectTreasure(ItemCatalog.VESSEL_1);
        model.sellItems(Arrays.asList(new Thumbnail(ItemCatalog.VESSEL_1, null, 2, 30, 1f)));
        assertEquals(260, model.getMoney());
        assertEquals(0, robot().treasuresCount);
        assertTrue(model.purchaseCell(0, 1));
        assertEquals(10, model.getMoney());
        assertEquals(5500, robot().batteryCapacity);
        // the same level again is no upgrade and costs nothing
        assertFalse(model.purchaseCell(0, 1));
        assertEquals(10, model.getMoney());
        model.respawnRobot(203);
        assertEquals(5, model.getMoney());
        model.respawnRobot(203);
        assertEquals(2, model.getMoney());
    }

    @Test
    public void aTutorialAndACampaignLevelStartAndPlay() throws Exception {
        for (int mode : new int[] {R.id.newgamemode_btn_tutorial, R.id.newgamemode_btn_campaign}) {
            app = new AppDriver();
            app.click(R.id.licenseerror_btn_close);
            app.click(R.id.welcome_btn_play);
            app.click(R.id.gameselection_btn_newGame);
            app.click(mode);
            app.clickItem(R.id.campaign_stage_selection_list_levelList, 0);
            // a campaign level opens on its objectives; back goes to the level
            assertEquals(110, app.game.state);
            app.back();
            assertEquals(100, app.game.state);
            assertNotNull(app.frame());
            int x = robot().cellX;
            int y = robot().cellY;
            tap(L);
            // the tutorial explains the first move in a dialog, which pauses play until closed
            if (AppDriver.dialog() != null) {
                app.back();
                for (int i = 0; i < 60; i++) {
                    app.game.onDraw(canvas, 35714285L);
                }
            }
            assertEquals(x - 1, robot().cellX);
            assertEquals(y, robot().cellY);
        }
    }
}
