/*
 * Drives the tutorial campaign levels with move strings and one touch, and checks that each
 * expected dialog opens and that closing it returns the game to state 100. All helpers act on one
 * AppDriver. shows presses moves, then checks and closes a dialog; showsInfo also compares the
 * info text first. toMenu leaves the level through the pause menu, so the next openCampaign call
 * starts from state 1.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    /** After the moves the dialog holding closeId is up; closing it (button or back key) returns to the level. */
    private static void shows(AppDriver app, String moves, int closeId, boolean byBackKey) throws Exception {
        app.press(moves);
        assertNotNull(AppDriver.dialog().findViewById(closeId));
        if (byBackKey) app.back(); else app.click(closeId);
        assertNull(AppDriver.dialog());
        assertEquals(100, app.game.state);
        // Runs the level on for 30 frames before the caller's next presses.
        app.frames(30);
    }

    private static void showsInfo(AppDriver app, String moves, int textId) throws Exception {
        app.press(moves);
        // The info dialogs share one text view, so the string it shows tells which info screen
        // opened.
        assertEquals(app.activity.getString(textId), app.text(R.id.info_tutorial_txt_1));
        // Empty moves: the dialog is already up, so shows only checks and closes it.
        shows(app, "", R.id.info_tutorial_btn_close, false);
    }

    private static void toMenu(AppDriver app) {
        app.click(R.id.playgame_btn_pause);
        app.click(R.id.pause_btn_mainmenu);
        app.click(R.id.yesnoconfirmation_btn_yes);
        assertEquals(1, app.game.state);
    }

    @Test
    public void tutorialLevelsShowTheirDialogsAtTheirMomentsAndEachClosesBackToTheLevel() throws Exception {
        AppDriver app = new AppDriver();
        app.game.getStats().updatePackMaximum(0, 10);
        app.openCampaign(0, 0);
        shows(app, "L", R.id.info_screencontrols_btn_close, false); // first move
        // Passing true closes this dialog with the back key, covering the second close path of
        // shows.
        shows(app, "DD", R.id.info_tutorialobjectives_btn_close, true); // third move
        showsInfo(app, "LL", R.string.info_excavation_1); // first block dug
        showsInfo(app, "LLLLLLLLL", R.string.info_unload_1); // tenth block
        shows(app, "RR", R.id.info_battery_btn_close, false); // sixth move
        // a tap on the HUD
        long now = SystemClock.uptimeMillis();
        // A tap needs both a down and an up event at the same point, here (20, 20) in screen
        // pixels. The HUD dialog that results is closed by shows with no moves.
        app.activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        app.activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0));
        shows(app, "", R.id.hudareainfo_btn_close, false);

        toMenu(app);
        // Each campaign level is opened from the main menu, which toMenu has just reached.
        app.openCampaign(0, 1);
        shows(app, "L", R.id.info_tutorial1a_btn_close, false);
        shows(app, "DDLLLLLLRRRRRD", R.id.info_tutorial1b_btn_close, true); // third treasure
        toMenu(app);
        app.openCampaign(0, 2);
        shows(app, "L", R.id.info_tutorial2a_btn_close, false);
        shows(app, "DDLLLLUCLUCLUCLUC", R.id.info_tutorial2b_btn_close, false); // fourth stairs used

        int[] help = {R.string.info_tutorial3a_1, R.string.info_tutorial4a_1, R.string.info_tutorial5a_1,
                R.string.info_tutorial6a_1, R.string.info_tutorial7a_1, R.string.info_tutorial8a_1,
                R.string.info_tutorial9a_1, R.string.info_tutorial10a_1, R.string.info_tutorial11a_1};
        // Levels 3 to 11 each show their help on the first move. help[level - 3] maps level 3 to
        // index 0 and level 11 to index 8, the last of the nine entries.
        for (int level = 3; level < 12; level++) {
            toMenu(app);
            app.openCampaign(0, level);
            showsInfo(app, "L", help[level - 3]);
        }
    }
}
