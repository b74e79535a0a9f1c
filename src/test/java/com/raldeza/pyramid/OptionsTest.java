/*
 * Changes every option on the options screen, reached from the welcome screen's help button as
 * state 204, and checks that each one reaches the object it drives. Private fields are read by
 * name through AppDriver.field, so renaming them in the app breaks these asserts. A second
 * AppDriver then starts the app again, and the test checks that the checkboxes, a spinner and the
 * driven flags kept their values. Finally it starts each of the three minigame kinds to confirm
 * the chosen difficulty reaches them.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;
import android.widget.Spinner;

import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * Picks a spinner position and runs one frame so the change is delivered, as a user's pick
     * would be.
     */
    private static void select(AppDriver app, int id, int position) {
        ((Spinner) app.view(id)).setSelection(position);
        app.frame(); // the spinner lays out and tells its listener
    }

    private static boolean checked(AppDriver app, int id) {
        return ((CheckBox) app.view(id)).isChecked();
    }

    @Test
    public void optionsDriveWhatTheySetAndOutliveARestart() {
        AppDriver app = new AppDriver();
        // The license error dialog is closed first, before the welcome screen's buttons are used.
        app.click(R.id.licenseerror_btn_close);
        app.click(R.id.welcome_btn_help);
        assertEquals(204, app.game.state);
        // The asserts below show that each flag ends false, so one click on each checkbox turns it
        // off.
        app.click(R.id.options_chk_sound);
        app.click(R.id.options_chk_vibrator);
        app.click(R.id.options_chk_autoStairsPriority);
        app.click(R.id.options_chk_uiAnimations);
        select(app, R.id.options_spn_beatles, 3);
        select(app, R.id.options_spn_memory, 0);
        select(app, R.id.options_spn_stiles, 2);
        assertFalse((Boolean) AppDriver.field(app.game.soundPlayer, "enabled"));
        assertFalse((Boolean) AppDriver.field(app.game.vibrator, "enabled"));
        assertFalse((Boolean) AppDriver.field(app.game, "animationsEnabled"));
        assertFalse(app.game.getPreferences().isAutoStairsPriority());
        app.click(R.id.options_btn_back);
        assertEquals(1, app.game.state);

        // A new driver in the same Robolectric run reads the stored settings. The options must
        // therefore be saved by the time back is pressed on the first run.
        AppDriver again = new AppDriver();
        assertFalse((Boolean) AppDriver.field(again.game.soundPlayer, "enabled"));
        assertFalse((Boolean) AppDriver.field(again.game.vibrator, "enabled"));
        assertFalse((Boolean) AppDriver.field(again.game, "animationsEnabled"));
        again.click(R.id.licenseerror_btn_close);
        again.click(R.id.welcome_btn_help);
        assertEquals(204, again.game.state);
        assertFalse(checked(again, R.id.options_chk_sound) || checked(again, R.id.options_chk_vibrator)
                || checked(again, R.id.options_chk_autoStairsPriority) || checked(again, R.id.options_chk_uiAnimations));
        // Spinner position 3, set on the first run, must come back unchanged.
        assertEquals(3, ((Spinner) again.view(R.id.options_spn_beatles)).getSelectedItemPosition());
        again.click(R.id.options_btn_back);
        again.startExploration(0);
        assertEquals(100, again.game.state);
        // traps get the chosen difficulty: beetles hard (2), memory very easy (3), tiles normal (1)
        again.game.startMinigame(0, 0, false, 0);
        // The beetles choice shows up in the trap as 100 bugs, both in the field and on the label.
        assertEquals(100, AppDriver.field(again.game.layer, "bugsLeft"));
        assertEquals("100", again.text(R.id.trapbugs_txt_bugs));
        // Each trap is left with back before the next one is started.
        again.back();
        again.game.startMinigame(0, 0, false, 1);
        assertEquals(9, AppDriver.field(again.game.layer, "maxFails"));
        again.back();
        again.game.startMinigame(0, 0, false, 2);
        assertEquals(1, AppDriver.field(again.game.layer, "difficulty"));
    }
}
