package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.raldeza.pyramid.model.Robot;
import com.raldeza.pyramid.stats.ScoreEntry;
import com.raldeza.pyramid.stats.StatsManager;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    /** Holds a d-pad button for frames until the check holds (or 400 frames pass). */
    private static void hold(AppDriver app, int button, AppDriver.Check until) {
        app.view(button).setPressed(true);
        for (int i = 0; i < 400 && !until.done(); i++) {
            app.frames(1);
        }
        app.view(button).setPressed(false);
    }

    @Test
    public void countersGrowWithPlayAndTheScreenShowsThemAndTheirSum() {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        StatsManager s = app.game.getStats();
        Robot robot = app.robot();
        int[][] tiles = app.tileMap();
        tiles[11][18] = tiles[11][19] = tiles[12][17] = 14; // plain earth around the dig (the map is random)
        // from the base (18,9) down the stairs at column 17, then dig to the right
        hold(app, R.id.playgame_dpad_left, () -> robot.cellX == 17);
        hold(app, R.id.playgame_dpad_down, () -> robot.cellY == 11);
        hold(app, R.id.playgame_dpad_right, () -> s.getGlobalCounter(38) >= 2);
        int dug = s.getGlobalCounter(38);
        assertTrue(dug >= 2 && s.getSessionCounter(38) == dug && s.getLevelCounter(38) == dug);
        app.back();
        app.click(R.id.pause_btn_options); // the pause menu's button to the stats
        assertEquals(202, app.game.state);
        ListView list = (ListView) app.view(R.id.stats_list);
        assertEquals(String.valueOf(dug), ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.statsItem_value)).getText().toString());
        long sum = 0;
        for (Object e : s.buildStatElements()) {
            sum += ((ScoreEntry) e).getScore();
        }
        assertTrue(sum >= dug + 10000); // the blocks, and the achievement for opening the stats
        assertEquals(app.activity.getString(R.string.lay_total_score) + " " + String.format("%,d", sum), app.text(R.id.stats_txt_score));
    }

    @Test
    public void theScoreWeighsEachCounterAndReplaysCountOnlyForTheGame() {
        AppDriver app = new AppDriver();
        StatsManager s = app.game.getStats();
        s.addCount(38, 3);    // 3 blocks x 1
        s.addCount(7, 2);     // 2 vessels x 10
        s.addCount(29, 1);    // a wasted treasure x -1000
        s.addCount(20, 1);    // a death x -500
        s.setReplaying(true);
        s.addCount(38, 50);
        s.addCount(29, 5);    // 5 wasted would unlock achievement 98
        assertEquals(3, s.getGlobalCounter(38));
        assertEquals(53, s.getSessionCounter(38));
        s.setReplaying(false);
        s.resetSessionCounters();
        assertEquals(0, s.getLevelCounter(38));
        app.click(R.id.licenseerror_btn_close);
        app.game.goToScreen(202);
        // + 1 achievement (opening the stats) x 10000
        assertEquals(app.activity.getString(R.string.lay_total_score) + " 8,523", app.text(R.id.stats_txt_score));
        assertEquals(1, app.game.achievementManager.getUnlockedCount());
    }
}
