/*
 * Plays trap minigames through their buttons. The first test takes the campaign map to a bugs
 * switch and wins its trap, which turns the trap slot at row 10, column 8 from 35 to 36. Stepping
 * back onto the slot and pressing back leaves it unchanged. Winning the switch again turns it back
 * to 35 while the robot stands over it, which ends in state 106 and the death text. The second
 * test loses and then wins a sliding tiles trap, checks the tile and counters, and shows that back
 * leaves a memory trap alone.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.raldeza.pyramid.minigame.BugsTrap;
import com.raldeza.pyramid.minigame.MemoryGame;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrapsTest {
    /**
     * Ids of the nine bug buttons, which playBugs taps every round.
     */
    static final int[] BUGS = {R.id.trapbugs_btn_bug_1, R.id.trapbugs_btn_bug_2, R.id.trapbugs_btn_bug_3,
            R.id.trapbugs_btn_bug_4, R.id.trapbugs_btn_bug_5, R.id.trapbugs_btn_bug_6, R.id.trapbugs_btn_bug_7,
            R.id.trapbugs_btn_bug_8, R.id.trapbugs_btn_bug_9};
    /**
     * Ids of the eight sliding tiles buttons, pressed in turn by the winning loop.
     */
    static final int[] KEYS = {R.id.trapslidingtiles_btn_1, R.id.trapslidingtiles_btn_2, R.id.trapslidingtiles_btn_3,
            R.id.trapslidingtiles_btn_4, R.id.trapslidingtiles_btn_5, R.id.trapslidingtiles_btn_6,
            R.id.trapslidingtiles_btn_7, R.id.trapslidingtiles_btn_8};

    /** Taps every bug that shows up until the bugs trap ends. */
    static void playBugs(AppDriver app) throws InterruptedException {
        // State 300 lasts while the bugs trap runs. The 30-second wall-clock deadline ends the
        // loop even if the trap never closes, and the 20 ms sleep lets real time pass between
        // rounds.
        long end = System.currentTimeMillis() + 30000;
        while (app.game.state == 300 && System.currentTimeMillis() < end) {
            for (int id : BUGS) app.view(id).performClick();
            app.frames(1);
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
        app.openCampaign(1, 0);
        int[][] t = app.tileMap();
        // down the entrance, along the corridor to the bugs switch (8, 9) over its trap slot (8, 10)
        app.press("LDDLLUCULLLLLLUCU");
        // 35 is the slot's value before the switch trap is won; the win changes it to 36.
        assertEquals(35, t[10][8]);
        app.press("L");
        assertTrue(app.game.layer instanceof BugsTrap);
        app.frames(1);
        // At this setting the trap starts with 4 bugs.
        assertEquals("4", app.text(R.id.trapbugs_txt_bugs));
        playBugs(app);
        assertEquals(100, app.game.state);
        assertEquals(36, t[10][8]);
        // Level counter 43 goes to 1 after this won trap.
        assertEquals(1, app.game.stats.getLevelCounter(43));
        // onto the disabled slot, under the switch: back leaves the trap as it is
        app.press("DLU");
        assertEquals(300, app.game.state);
        app.click(R.id.trapbugs_btn_back);
        assertEquals(100, app.game.state);
        // Leaving with back neither toggles the slot nor counts anything.
        assertEquals(36, t[10][8]);
        // Winning again toggles the slot back to 35 under the robot, which gives state 106 and the
        // trap death text.
        app.press("U");
        playBugs(app);
        assertEquals(35, t[10][8]);
        assertEquals(106, app.game.state);
        assertEquals(app.activity.getString(R.string.dead_by_trap_text),
                app.text(R.id.death_text));
    }

    @Test
    public void slidingTilesLoseOnThreeMissesAndWinWhenEachTileIsHit() throws Exception {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        int[][] t = app.tileMap();
        // The trap works on a row three from the bottom of the map. The tile below it is kept to
        // check it after a loss.
        int y = t.length - 3, before = t[y + 1][1];
        app.game.getPreferences().setSTilesDiffLevel(0);
        app.game.startMinigame(1, y, true, 2);
        // At level 0 with no key pressed, the loop waits up to 2000 frames for state 302 to end in
        // a loss, and the tile must stay as it was.
        for (int i = 0; i < 2000 && app.game.state == 302; i++) app.frames(1);
        assertEquals(100, app.game.state);
        assertEquals(before, t[y + 1][1]);
        app.game.getPreferences().setSTilesDiffLevel(3);
        app.game.startMinigame(1, y, true, 2);
        // Using i % 8 presses the keys 1 through 8 in turn, so each tile is hit. The win sets the
        // tile to 36, sets counter 49 to 1, and leaves counters 43 and 44 at 0.
        for (int i = 0; i < 2000 && app.game.state == 302; i++) {
            app.click(KEYS[i % 8]);
            app.frames(1);
        }
        assertEquals(100, app.game.state);
        assertEquals(36, t[y + 1][1]);
        assertEquals(1, app.game.stats.getLevelCounter(49));
        assertEquals(0, app.game.stats.getLevelCounter(43) + app.game.stats.getLevelCounter(44));
        // the back key leaves a memory trap unchanged
        app.game.startMinigame(1, y, false, 1);
        assertTrue(app.game.layer instanceof MemoryGame);
        app.back();
        assertEquals(100, app.game.state);
        assertEquals(36, t[y + 1][1]);
    }
}
