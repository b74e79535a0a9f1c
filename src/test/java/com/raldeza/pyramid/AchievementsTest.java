/*
 * Drives the app through AppDriver to check achievements. Opening the list must unlock one
 * achievement that is toasted, ticked and counted, and a second activity built afterwards must
 * show it again without another toast. The manager tests then cover repeated unlocks, disabling,
 * the money and battery checks, unlocking every index, loading and saving flags, and unlocks
 * driven by stats.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeza.pyramid.achievements.AchievementManager;
import com.raldeza.pyramid.stats.PyramidStatsState;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {
    /**
     * Builds the row at a position through the list's adapter and returns the drawable its check
     * view's background came from, which tells a ticked row from an unticked one.
     */
    private static int checkOf(AppDriver app, int position) {
        ListView list = (ListView) app.view(R.id.achievements_list);
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(row.findViewById(R.id.achievementsItem_check).getBackground()).getCreatedFromResId();
    }

    private static String counter(AppDriver app) {
        return app.text(R.id.achievements_txt_counter);
    }

    @Test
    public void openingTheListUnlocksOneThatIsToastedMarkedCountedAndKept() {
        AppDriver app = new AppDriver();
        // The start-up dialog is closed first so that the welcome buttons can be reached.
        app.click(R.id.licenseerror_btn_close);
        app.click(R.id.welcome_btn_achievements);
        assertEquals(201, app.game.state);
        assertEquals(1, ShadowToast.shownToastCount());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.achievementtoast_txt);
        assertEquals("Achievement unlocked: Trophy Case", toast.getText().toString());
        // The counter reads unlocked over total, with the count padded to width three.
        assertEquals("  1/100", counter(app));
        // Row 9 is the one unlocked, and row 8 beside it stays unticked.
        assertEquals(R.drawable.check_selected, checkOf(app, 9));
        assertEquals(R.drawable.check_unselected, checkOf(app, 8));
        // The first activity is paused and stopped before a second is built, which must show the
        // same unlock and raise no further toast.
        app.controller.pause().stop();

        AppDriver again = new AppDriver();
        again.click(R.id.licenseerror_btn_close);
        again.click(R.id.welcome_btn_achievements);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("  1/100", counter(again));
        assertEquals(R.drawable.check_selected, checkOf(again, 9));
    }

    @Test
    public void unlockRules() {
        AppDriver app = new AppDriver();
        AchievementManager m = app.game.achievementManager;
        // A repeated unlock of the same index counts only once.
        m.tryUnlock(5);
        m.tryUnlock(5);
        assertEquals(1, m.getUnlockedCount());
        // While the manager is disabled, neither tryUnlock nor checkRechargeBattery adds to the
        // count.
        m.setDisabled(true);
        m.tryUnlock(6);
        m.checkRechargeBattery(1);
        assertEquals(1, m.getUnlockedCount());
        m.setDisabled(false);
        // Once re-enabled, battery value 6 and money 30000 satisfy index 53 but not 54, while
        // index 0 stays locked.
        m.checkRechargeBattery(6);
        m.checkMoney(30000);
        assertFalse(m.getAchievements().get(0).isSatisfied());
        assertTrue(m.getAchievements().get(53).isSatisfied() && !m.getAchievements().get(54).isSatisfied());
        // Indices 0 to 98, together with the earlier unlocks, bring the count to 100, and index 99
        // is satisfied even though the loop stops at 98.
        for (int i = 0; i < 99; i++) {
            m.tryUnlock(i);
        }
        assertEquals(100, m.getUnlockedCount());
        assertTrue(m.getAchievements().get(99).isSatisfied());
        // a stat reaching its threshold unlocks through the counters: 10 beetle traps won
        PyramidStatsState saved = new PyramidStatsState();
        saved.achievements = new boolean[100];
        saved.achievements[3] = true;
        // loadState replaces the unlocked set with the saved flags, so only index 3 remains and
        // the count drops to 1.
        m.loadState(saved);
        assertEquals(1, m.getUnlockedCount());
        // Ten additions to stat 43 unlock index 19 through the counters.
        for (int i = 0; i < 10; i++) {
            app.game.stats.addCount(43, 1);
        }
        assertTrue(m.getAchievements().get(19).isSatisfied());
        // saveState writes the flags back into the same array, with 3 and 19 set and 20 not.
        m.saveState(saved);
        assertTrue(saved.achievements[3] && saved.achievements[19] && !saved.achievements[20]);
    }
}
