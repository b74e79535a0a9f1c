/*
 * Walks the robot into the workshop, then checks two things there. The shop buys and sells stairs,
 * and the money and amount labels follow. Each of the six robot parts is then upgraded once for
 * its price, and the robot's stats change to match. slideOut is used for the welcome buttons,
 * whose screen change comes only after a delayed slide-out.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.Robot;
import com.raldeza.pyramid.model.shop.LevelPiece;
import com.raldeza.pyramid.screen.RobotPartScreen;
import com.raldeza.pyramid.screen.ShopScreen;
import com.raldeza.pyramid.screen.WorkshopScreen;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WorkshopTest {
    /** Clicks a workshop welcome button: its slide-out ends before the screen changes. */
    private static void slideOut(AppDriver app, int id) {
        app.click(id);
        // Advances the Robolectric main looper clock by one second so the posted screen change
        // runs; without it the layer checks would still see the old screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theShopTradesItemsAndEachPartIsUpgradedForItsPrice() throws Exception {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        PyramidGameModel m = app.game.getGameModel();
        app.press("RRRRRRD");
        assertEquals(104, app.game.state);

        slideOut(app, R.id.workshop_welcome_btn_shop);
        assertTrue(app.game.layer instanceof ShopScreen);
        LevelPiece stairs = m.loadItem(0);
        int money = m.getMoney();
        // The buy button's label ends with a space and the item cost.
        assertTrue(app.text(R.id.shop_btn_buy).endsWith(" " + stairs.getCost()));
        app.click(R.id.shop_btn_buy);
        assertEquals(money - stairs.getCost(), m.getMoney());
        // One bought on top of the 10 held, as the count of 10 after selling back shows.
        assertEquals("x 11", app.text(R.id.shop_txt_amount));
        assertEquals(String.valueOf(m.getMoney()), app.text(R.id.shop_txt_money));
        app.click(R.id.shop_btn_sell);
        // A sale refunds the resale value, not the cost, so the round trip loses cost minus
        // resale.
        assertEquals(money - stairs.getCost() + stairs.getResaleValue(), m.getMoney());
        assertEquals(10, m.getInventoryCount(ItemCatalog.STAIRS));
        app.click(R.id.shop_btn_back);
        assertEquals(104, app.game.state);

        // Sets the model's money field directly so every upgrade is affordable: five parts at 250
        // and one at 2000 spend 3250 of the 5000.
        AppDriver.setField(m, "money", 5000);
        slideOut(app, R.id.workshop_welcome_btn_robot);
        assertTrue(app.game.layer instanceof WorkshopScreen);
        // The order must match part indexes 0 to 5, as getPartName(i) and getPartLevel(i) take the
        // loop index.
        int[] parts = {R.id.workshop_battery, R.id.workshop_drill, R.id.workshop_engine, R.id.workshop_radar,
                R.id.workshop_excavationContainer, R.id.workshop_treasuresContainer};
        money = 5000;
        for (int i = 0; i < parts.length; i++) {
            app.click(parts[i]);
            assertTrue(app.game.layer instanceof RobotPartScreen);
            assertEquals(app.game.getRobotParts().getPartName(i) + " 0", app.text(R.id.robotpart_txt_partname));
            int price = i == 3 ? 2000 : 250;
            assertTrue(app.text(R.id.robotpart_btn_upgrade).endsWith(" " + price));
            app.click(R.id.robotpart_btn_upgrade);
            // Running expected balance: 4750 after the first part, 2250 after the radar at index
            // 3, and 1750 at the end.
            money -= price;
            assertEquals(money, m.getMoney());
            assertEquals(1, m.getPartLevel(i));
            assertEquals(String.valueOf(money), app.text(R.id.robotpart_txt_money));
            app.click(R.id.robotpart_btn_exit);
            assertEquals(107, app.game.state);
        }
        Robot r = app.robot();
        assertEquals(5500, r.batteryCapacity);
        assertEquals(2, r.radarRangeX);
        assertEquals(13, r.loadCapacity);
        assertEquals(5, r.treasuresCapacity);
        // Back returns to the welcome panel, whose exit button leaves to state 100.
        app.back();
        app.click(R.id.workshop_welcome_btn_exit);
        assertEquals(100, app.game.state);
    }
}
