package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.raldeza.pyramid.model.Mummy;
import com.raldeza.pyramid.screen.DeathScreen;
import com.raldeza.pyramid.screen.GameplayScreen;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: falls, an empty battery, an enabled trap and a mummy kill the robot; the death screen tells which. */
@RunWith(RobolectricTestRunner.class)
public class DeathTest {
    private AppDriver app;

    private void assertDeath(int image, int text, int money) throws Exception {
        app.frames(200);
        assertEquals(106, app.game.state);
        assertTrue(app.game.layer instanceof DeathScreen);
        assertEquals(image, shadowOf(((ImageView) app.view(R.id.death_image)).getDrawable()).getCreatedFromResId());
        assertEquals(app.activity.getString(text), app.text(R.id.death_text));
        assertEquals(money, app.game.getGameModel().getMoney());
        app.frame();
        app.click(R.id.death_btn_exit);
        assertEquals(100, app.game.state);
        assertTrue(app.game.layer instanceof GameplayScreen);
        // back at the start with a full battery and nothing carried
        assertEquals("18,9", app.robot().cellX + "," + app.robot().cellY);
        assertEquals(app.robot().batteryCapacity, app.robot().batteryLevel);
        assertEquals(0, app.robot().currentLoad);
    }

    @Test
    public void fallsBatteryTrapsAndMummiesKillAndTheDeathScreenReturnsToTheLevel() throws Exception {
        app = new AppDriver();
        app.startExploration(0);
        int[][] t = app.tileMap();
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

        app.press("LDDLLLLL");
        assertDeath(R.drawable.dead_by_fall, R.string.dead_by_fall_text, 100);

        app.robot().batteryLevel = 50;
        app.press("L");
        assertDeath(R.drawable.dead_by_battery, R.string.dead_by_battery_text, 50);

        t[11][15] = 35;
        app.press("LDDLL");
        assertDeath(R.drawable.dead_by_trap, R.string.dead_by_trap_text, 25);

        // a mummy at (15,11), walled in on its left, walks right to the robot at the stairs
        t[11][15] = 20;
        t[11][14] = 14;
        app.press("LDD");
        Mummy mummy = new Mummy(app.game.getBitmapLoader());
        mummy.restart();
        mummy.setCell(15, 11);
        AppDriver.setField(app.game.getGameModel(), "mummies", new Mummy[] {mummy});
        AppDriver.setField(app.game.getGameModel(), "thereAreMummies", true);
        app.frames(40);
        assertEquals(16, mummy.cellX);
        assertEquals(100, app.game.state);
        assertDeath(R.drawable.dead_by_mummy, R.string.dead_by_mummy_text, 12);
    }
}
