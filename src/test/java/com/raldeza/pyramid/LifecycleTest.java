/*
 * Recreates, restores and restarts MainActivity under Robolectric and checks that the game comes
 * back where it was. surfaced sizes the surface and waits until the worker has set a state and the
 * wait scene is replaced. recreate and startWith hand it either a recreated activity or one built
 * from a saved bundle. The tests cover a running level, menu screens, a bundle saved before any
 * game existed, a premium level, and a backup on pause that a start with empty files restores.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.SurfaceView;

import com.raldeza.gameengine.activities.GameLoopActivity;
import com.raldeza.gameengine.scenes.WaitScene;
import com.raldeza.pyramid.activities.MainActivity;
import com.raldeza.pyramid.screen.GameplayScreen;
import com.raldeza.pyramid.screen.StageSelectionScreen;
import com.raldeza.pyramid.screen.UpgradeInfoScreen;
import com.raldeza.pyramid.screen.WelcomeScreen;
import com.raldeza.pyramid.services.PyramidBackupService;
import com.raldeza.pyramid.storage.GameStorage;
import com.raldeza.pyramid.storage.HistoryEntry;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /** Gives the (re)created activity's surface its size, as AppDriver does, and waits for the start. */
    private static PyramidActivity surfaced(GameLoopActivity a) throws Exception {
        // The private surface view is read by reflection and resized the same way AppDriver starts
        // a game; the wait below depends on that start.
        AppDriver.resize((SurfaceView) AppDriver.field(a, "surfaceView"));
        final PyramidActivity game = AppDriver.engineOf(a);
        // the worker sets the state before the UI thread builds its screen
        AppDriver.waitFor(() -> game.state != 0 && !(game.layer instanceof WaitScene));
        return game;
    }

    private static PyramidActivity recreate(ActivityController<MainActivity> c) throws Exception {
        // recreate saves a bundle, destroys the activity and creates a new one, so the engine
        // returned is read from the new activity.
        c.recreate();
        return surfaced(c.get());
    }

    private static PyramidActivity startWith(Bundle b) throws Exception {
        return surfaced(Robolectric.buildActivity(MainActivity.class).setup(b).get());
    }

    @Test
    public void aRecreatedActivityComesBackToTheSameGame() throws Exception {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        SavesTest.walkRight(app);
        // The position is recorded after walking; equality after the recreate shows the level
        // survived the bundle.
        String before = SavesTest.where(app.game);
        PyramidActivity game = recreate(app.controller);
        assertTrue(game.layer instanceof GameplayScreen);
        assertEquals(before, SavesTest.where(game));
    }

    @Test
    public void menusComeBackAsTheyWereAndAHiddenLevelOnUpgradeInfo() throws Exception {
        AppDriver app = new AppDriver();
        app.click(R.id.licenseerror_btn_close);
        app.click(R.id.welcome_btn_play);
        app.click(R.id.gameselection_btn_newGame);
        app.click(R.id.newgamemode_btn_exploration);
        PyramidActivity game = recreate(app.controller);
        assertTrue(game.layer instanceof StageSelectionScreen);
        // prevState 3 is the new-game mode screen that the stage selection was reached from.
        assertEquals(3, game.prevState);

        // saved before the start-up worker made the game: no "gs"
        assertTrue(startWith(new Bundle()).layer instanceof WelcomeScreen);

        // a premium level, as a game that reached it leaves the bundle
        app = new AppDriver();
        // Starting level 15 puts a premium level into the saved bundle. Restoring it leads to
        // upgrade info with no game model, and back goes to the welcome screen.
        app.game.startNewGame(0, 0, 15);
        Bundle b = new Bundle();
        app.controller.saveInstanceState(b);
        game = startWith(b);
        assertTrue(game.layer instanceof UpgradeInfoScreen);
        assertNull(game.getGameModel());
        game.handleKey(KeyEvent.KEYCODE_BACK);
        assertTrue(game.layer instanceof WelcomeScreen);
    }

    @Test
    public void leavingBacksUpTheSavesAndAFirstStartRestoresThem() throws Exception {
        // Mounted external storage lets the backup service write under Environment's external
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver app = new AppDriver();
        app.startExploration(0);
        app.game.saveGame(new HistoryEntry(2), false, true);
        // Started services are cleared so that the next one read is the one started by pause.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        app.controller.pause();
        Intent bck = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PyramidBackupService.class.getName(), bck.getComponent().getClassName());
        assertEquals("bck", bck.getAction());
        // The service is driven by hand with the captured intent; its folder extra names the
        // backup directory under external storage.
        Robolectric.buildService(PyramidBackupService.class, bck).create().startCommand(0, 1);
        File backup = new File(Environment.getExternalStorageDirectory(), bck.getStringExtra("folder"));
        assertTrue(new File(backup, "2.sav").exists());

        File files = app.activity.getFilesDir();
        // Emptying the files directory stands for a first start. A new driver must then restore
        // progress.dat, and save 2 must be listed again.
        for (File f : files.listFiles()) {
            assertTrue(f.delete());
        }
        new AppDriver();
        assertTrue(new File(files, "progress.dat").exists());
        assertEquals(2, ((HistoryEntry) GameStorage.listSavedGames(app.activity).get(0)).getIndex());
    }
}
