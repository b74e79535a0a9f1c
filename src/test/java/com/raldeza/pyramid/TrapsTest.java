package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldeza.pyramid.minigame.BugsTrap;
import com.raldeza.pyramid.minigame.MemoryGame;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TrapsTest {
    static final int[] BUGS = {R.id.trapbugs_btn_bug_1, R.id.trapbugs_btn_bug_2, R.id.trapbugs_btn_bug_3,
            R.id.trapbugs_btn_bug_4, R.id.trapbugs_btn_bug_5, R.id.trapbugs_btn_bug_6, R.id.trapbugs_btn_bug_7,
            R.id.trapbugs_btn_bug_8, R.id.trapbugs_btn_bug_9};
    static final int[] KEYS = {R.id.trapslidingtiles_btn_1, R.id.trapslidingtiles_btn_2, R.id.trapslidingtiles_btn_3,
            R.id.trapslidingtiles_btn_4, R.id.trapslidingtiles_btn_5, R.id.trapslidingtiles_btn_6,
            R.id.trapslidingtiles_btn_7, R.id.trapslidingtiles_btn_8};

    static Object field(Object o, String name) throws ReflectiveOperationException {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    static Robot robot(AppDriver app) throws ReflectiveOperationException {
        return (Robot) field(app.game.getGameModel(), "robot");
    }

    static int[][] tiles(AppDriver app) throws ReflectiveOperationException {
        return ((PyramidMap) field(app.game.getGameModel(), "map")).getTileMap();
    }

    static void frames(AppDriver app, int n) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(AppDriver.WIDTH, AppDriver.HEIGHT, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < n; i++) {
            app.game.onDraw(canvas, 35714285L);
        }
        AppDriver.idle();
    }

    /** From the welcome screen through new game mode into a tutorial (pack 0) or campaign level, past its objectives. */
    static void openCampaign(AppDriver app, int pack, int level) {
        if (AppDriver.dialog() != null) {
            app.click(R.id.licenseerror_btn_close);
        }
        app.click(R.id.welcome_btn_play);
        app.click(R.id.gameselection_btn_newGame);
        app.click(pack == 0 ? R.id.newgamemode_btn_tutorial : R.id.newgamemode_btn_campaign);
        app.clickItem(R.id.campaign_stage_selection_list_levelList, level);
        assertEquals(110, app.game.state);
        app.back();
        assertEquals(100, app.game.state);
    }

    /** Touches the d-pad (L R U D) or taps its centre (C), each time letting the robot end its move. */
    static void press(AppDriver app, String moves) throws ReflectiveOperationException {
        Robot robot = robot(app);
        for (char c : moves.toCharArray()) {
            assertNull("a dialog came up early", AppDriver.dialog());
            View v = app.view(c == 'L' ? R.id.playgame_dpad_left : c == 'R' ? R.id.playgame_dpad_right
                    : c == 'U' ? R.id.playgame_dpad_up : c == 'D' ? R.id.playgame_dpad_down : R.id.playgame_dpad_center);
            if (c == 'C') {
                v.performClick();
            } else {
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            }
            AppDriver.idle();
            for (int i = 0; i < 200 && app.game.state == 100 && AppDriver.dialog() == null; i++) {
                frames(app, 1);
                if (i > 2 && robot.isIdle()) break;
            }
        }
    }

    /** Taps every bug that shows up until the bugs trap ends. */
    static void playBugs(AppDriver app) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (app.game.state == 300 && System.currentTimeMillis() < end) {
            for (int id : BUGS) app.view(id).performClick();
            frames(app, 1);
            Thread.sleep(20);
        }
    }

    @Test
    public void switchWinTogglesTheTrapAndATrapEnabledOverTheRobotKillsIt() throws Exception {
        AppDriver app = new AppDriver();
        app.click(R.id.licenseerror_btn_close);
        app.click(R.id.welcome_btn_help); // the options
        ((Spinner) app.view(R.id.options_spn_beatles)).setSelection(0); // "Very easy"
        AppDriver.idle();
        app.back();
        openCampaign(app, 1, 0);
        int[][] t = tiles(app);
        // down the entrance, along the corridor to the bugs switch (8, 9) over its trap slot (8, 10)
        press(app, "LDDLLUCULLLLLLUCU");
        assertEquals(35, t[10][8]);
        press(app, "L");
        assertTrue(app.game.layer instanceof BugsTrap);
        frames(app, 1);
        assertEquals("4", ((TextView) app.view(R.id.trapbugs_txt_bugs)).getText().toString());
        playBugs(app);
        assertEquals(100, app.game.state);
        assertEquals(36, t[10][8]);
        assertEquals(1, app.game.achievements.getLevelCounter(43));
        // onto the disabled slot, under the switch: back leaves the trap as it is
        press(app, "DLU");
        assertEquals(300, app.game.state);
        app.click(R.id.trapbugs_btn_back);
        assertEquals(100, app.game.state);
        assertEquals(36, t[10][8]);
        press(app, "U");
        playBugs(app);
        assertEquals(35, t[10][8]);
        assertEquals(106, app.game.state);
        assertEquals(app.activity.getString(R.string.dead_by_trap_text),
                ((TextView) app.view(R.id.death_text)).getText().toString());
    }

    @Test
    public void slidingTilesLoseOnThreeMissesAndWinWhenEachTileIsHit() throws Exception {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        int[][] t = tiles(app);
        int y = t.length - 3, before = t[y + 1][1];
        app.game.getPreferences().setSTilesDiffLevel(0);
        app.game.startMinigame(1, y, true, 2);
        for (int i = 0; i < 2000 && app.game.state == 302; i++) frames(app, 1);
        assertEquals(100, app.game.state);
        assertEquals(before, t[y + 1][1]);
        app.game.getPreferences().setSTilesDiffLevel(3);
        app.game.startMinigame(1, y, true, 2);
        for (int i = 0; i < 2000 && app.game.state == 302; i++) {
            app.click(KEYS[i % 8]);
            frames(app, 1);
        }
        assertEquals(100, app.game.state);
        assertEquals(36, t[y + 1][1]);
        assertEquals(1, app.game.achievements.getLevelCounter(49));
        assertEquals(0, app.game.achievements.getLevelCounter(43) + app.game.achievements.getLevelCounter(44));
        // the back key leaves a memory trap unchanged
        app.game.startMinigame(1, y, false, 1);
        assertTrue(app.game.layer instanceof MemoryGame);
        app.back();
        assertEquals(100, app.game.state);
        assertEquals(36, t[y + 1][1]);
    }
}
