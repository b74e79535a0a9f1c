/*
 * Covers saving and loading games, plus the order of the save slot list. The main test saves to a
 * free slot and then over a used one, which needs a yes. It restarts the level, loads the save
 * from pause, and loads it again from the game selection after leaving to the menu. Its where
 * string checks that each load brings back the saved robot cell, stairs count and level. The other
 * tests check the error toast for truncated, empty or wrong-type save files, and the order of
 * GameStorage.listAllSlots built from saves, timestamps and stray files.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.Robot;
import com.raldeza.pyramid.screen.PauseScreen;
import com.raldeza.pyramid.services.PyramidBackupService;
import com.raldeza.pyramid.storage.GameStorage;
import com.raldeza.pyramid.storage.HistoryEntry;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SavesTest {

    /** Robot cell, auto stairs carried, and level: what a load must bring back. */
    static String where(PyramidActivity game) throws Exception {
        // Builds one string so that the states can be compared with equals. For example, "18,9
        // stairs 3 level 0" holds the cell, the stairs count and the level order.
        PyramidGameModel m = game.getGameModel();
        Robot r = (Robot) AppDriver.field(m, "robot");
        return r.cellX + "," + r.cellY + " stairs " + m.getInventoryCount(ItemCatalog.STAIRS)
                + " level " + m.getStage().createSettings().getOrder();
    }

    /** Walks the robot right with the d-pad, as the player holds it. */
    static void walkRight(AppDriver app) {
        // The button is held for 60 frames, then released and given 30 more frames so movement can
        // come to rest before the state is read.
        app.view(R.id.playgame_dpad_right).setPressed(true);
        app.frames(60);
        app.view(R.id.playgame_dpad_right).setPressed(false);
        app.frames(30);
    }

    @Test
    public void savesToFreeAndUsedSlotsAndLoadsFromPauseAndGameSelection() throws Exception {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        String start = where(app.game);
        walkRight(app);
        app.game.getGameModel().removeFromInventory(ItemCatalog.STAIRS);
        String saved = where(app.game);
        assertTrue(!saved.equals(start));

        app.back();
        app.click(R.id.pause_btn_saveGame);
        // State 111 goes with the save screen, and slot 0 is still free, so the click saves at
        // once.
        assertEquals(111, app.game.state);
        app.clickItem(R.id.savegame_list, 0);
        assertEquals("Game saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(101, app.game.state);
        // Each save also starts the backup service, with a "PyramidBak" folder extra.
        Intent backup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PyramidBackupService.class.getName(), backup.getComponent().getClassName());
        assertEquals("PyramidBak", backup.getStringExtra("folder"));

        // over the used slot: nothing is written before the player says yes
        app.click(R.id.pause_btn_saveGame);
        // The used slot is now named after the mode and level it holds.
        assertEquals("Exploration - level 0", ((TextView) app.view(R.id.savegame_list)
                .getRootView().findViewById(R.id.savedgameitem_txt_name)).getText().toString());
        // The toast is cleared so that a missing toast after the click proves nothing was saved
        // yet.
        ShadowToast.reset();
        app.clickItem(R.id.savegame_list, 0);
        assertNull(ShadowToast.getTextOfLatestToast());
        app.click(R.id.yesnoconfirmation_btn_yes);
        assertEquals("Game saved.", ShadowToast.getTextOfLatestToast());

        // A restart puts the starting state back, so the load below can be told apart from it.
        app.click(R.id.pause_btn_restartLevel);
        app.click(R.id.yesnoconfirmation_btn_yes);
        assertEquals(start, where(app.game));

        app.back();
        app.click(R.id.pause_btn_load);
        app.clickItem(R.id.loadgame_list, 0);
        // Picking a save only asks for confirmation; the game is unchanged until yes.
        assertEquals(start, where(app.game));
        app.click(R.id.yesnoconfirmation_btn_yes);
        assertEquals("Game loaded.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.game.layer instanceof PauseScreen);
        // The confirmed load restores the saved state and returns to the pause screen.
        assertEquals(saved, where(app.game));

        app.click(R.id.pause_btn_mainmenu);
        app.click(R.id.yesnoconfirmation_btn_yes);
        assertNull(app.game.getGameModel());
        app.click(R.id.welcome_btn_play);
        // Loading from the game selection also lands on pause, state 101, with the saved state.
        app.clickItem(R.id.gameselection_savedGamesList, 0);
        assertEquals(101, app.game.state);
        assertEquals(saved, where(app.game));
        app.click(R.id.pause_btn_resume);
        assertEquals(100, app.game.state);
    }

    @Test
    public void anEmptyOrBrokenSaveGivesTheErrorToast() throws Exception {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        app.game.saveGame(new HistoryEntry(0), false, true);
        // This asks for confirmation, which the next click answers.
        app.game.confirmExitToMenu();
        app.click(R.id.yesnoconfirmation_btn_yes);
        app.click(R.id.welcome_btn_play);
        File save = new File(app.activity.getFilesDir(), "0.sav");
        for (long size : new long[] {save.length() / 2, 0}) {
            try (RandomAccessFile f = new RandomAccessFile(save, "rw")) {
                f.setLength(size);
            }
            app.clickItem(R.id.gameselection_savedGamesList, 0);
            assertEquals("The game could not be loaded.", ShadowToast.getTextOfLatestToast());
            assertEquals(2, app.game.state);
        }
        // a file that holds another kind of object (one restored from shared storage, say) is not built
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(save))) {
            out.writeObject(new java.util.Date());
        }
        app.clickItem(R.id.gameselection_savedGamesList, 0);
        assertEquals("The game could not be loaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slotsListNewestFirstThenTheFreeOnes() throws Exception {
        // Saves go to slots 3 and 1. D3=2000 and D1=1000 in the preferences make slot 3 the newer
        // one, so it lists first. The free indices 0, 2 and 4 follow as empty slots: 4.sav has no
        // note, so it counts as empty. The x.sav file has no number and does not appear at all.
        Context c = RuntimeEnvironment.getApplication();
        GameStorage.saveGame(c, "a", new HistoryEntry(3), "three");
        GameStorage.saveGame(c, "b", new HistoryEntry(1), "one");
        // commit writes synchronously, so listAllSlots sees the timestamps.
        c.getSharedPreferences("spcpyramid_savedgames", 0).edit().putLong("D3", 2000).putLong("D1", 1000).commit();
        new FileOutputStream(new File(c.getFilesDir(), "x.sav")).close();
        new FileOutputStream(new File(c.getFilesDir(), "4.sav")).close(); // no note: not a save
        ArrayList<?> slots = GameStorage.listAllSlots(c);
        StringBuilder s = new StringBuilder();
        for (Object o : slots) {
            HistoryEntry e = (HistoryEntry) o;
            s.append(e.getIndex()).append(GameStorage.isEmptySlot(e) ? "-" : "+").append(e.getNote()).append(' ');
        }
        assertEquals("3+three 1+one 0-Empty slot 2-Empty slot 4-Empty slot ", s.toString());
    }
}
