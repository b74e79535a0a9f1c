package com.raldeza.pyramid.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeza.pyramid.AppDriver;
import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.model.shop.LevelPiece;
import com.raldeza.pyramid.model.museum.Thumbnail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The rules under the inventory, the shop, the museum and the workshop, on a model of a started level. */
@RunWith(RobolectricTestRunner.class)
public class ItemRulesTest {
    private AppDriver app;
    private PyramidGameModel m;
    private Robot r;
    private PyramidMap map;

    @Before
    public void startLevel() throws Exception {
        app = new AppDriver();
        app.startExploration(0);
        m = app.game.getGameModel();
        r = app.robot();
        map = app.map();
    }

    @Test
    public void eachItemDoesWhatItsCodeSaysAndIsSpentOnlyWhenUsed() {
        int x = 5, y = 13;
        int[][] t = app.openCell(x, y);
        assertFalse("not carried", m.useItem(ItemCatalog.BRIDGE, null));
        for (Integer id : new Integer[] {ItemCatalog.AUTO_STAIRS, ItemCatalog.BRIDGE, ItemCatalog.SONAR,
                ItemCatalog.PARACHUTE, ItemCatalog.EXPLOSIVES}) {
            r.addToInventory(id, 2);
        }

        // bridge: with both sides open the map picks the right one; an explicit side is obeyed
        assertEquals(2, m.countSideOpenings());
        assertTrue(m.useItem(ItemCatalog.BRIDGE, null));
        assertEquals(52, t[y][x + 1]);
        assertTrue(m.useItem(ItemCatalog.BRIDGE, Boolean.TRUE));
        assertEquals(52, t[y][x - 1]);
        assertEquals(0, m.getInventoryCount(ItemCatalog.BRIDGE));

        // stairs build a step in the robot's cell; the strong stairs make a step strong, once
        assertTrue(m.useItem(ItemCatalog.STAIRS, null));
        assertEquals(21, t[y][x]);
        assertEquals(9, m.getInventoryCount(ItemCatalog.STAIRS));
        assertTrue(m.useItem(ItemCatalog.AUTO_STAIRS, null));
        assertEquals(47, t[y][x]);
        assertFalse(m.useItem(ItemCatalog.AUTO_STAIRS, null));
        assertEquals(1, m.getInventoryCount(ItemCatalog.AUTO_STAIRS));

        // explosives clear a stone beside the robot, and nothing without one
        t[y][x - 1] = 15;
        assertEquals(1, m.countClearableNeighbors());
        assertTrue(m.useItem(ItemCatalog.EXPLOSIVES, null));
        assertEquals(17, t[y][x - 1]);
        assertFalse(m.useItem(ItemCatalog.EXPLOSIVES, null));
        assertEquals(1, m.getInventoryCount(ItemCatalog.EXPLOSIVES));

        // sonar reveals four cells around the robot, not five
        int below = y + 4;
        map.getVisibleTilesMap()[below][x + 4] = false;
        map.getVisibleTilesMap()[below + 1][x + 4] = false;
        assertTrue(m.useItem(ItemCatalog.SONAR, null));
        assertTrue(map.isVisible(x + 4, below));
        assertFalse(map.isVisible(x + 4, below + 1));

        // a parachute is carried one at a time
        assertTrue(m.useItem(ItemCatalog.PARACHUTE, null));
        assertTrue(r.hasParachute());
        assertFalse(m.useItem(ItemCatalog.PARACHUTE, null));
        assertEquals(1, m.getInventoryCount(ItemCatalog.PARACHUTE));

        // the extra battery adds half the capacity, up to full
        r.batteryLevel = 100;
        assertTrue(m.useItem(ItemCatalog.EXTRA_BATTERY, null));
        assertEquals(100 + r.batteryCapacity / 2, r.batteryLevel);

        // rescue takes the robot back to the start with a full battery
        r.batteryLevel = 100;
        assertTrue(m.useItem(ItemCatalog.RESCUE, null));
        assertArrayEquals(map.getStartPosition(), new int[] {r.cellX, r.cellY});
        assertEquals(r.batteryCapacity, r.batteryLevel);
        assertFalse(m.useItem(ItemCatalog.RESCUE, null));
    }

    @Test
    public void shopAndMuseumMoneyStaysWithinMoneyAndCaps() throws Exception {
        LevelPiece stairs = m.loadItem(0);
        assertEquals(ItemCatalog.STAIRS, stairs.getItemId());
        int money = m.getMoney();
        m.buyItem(stairs);
        assertEquals(money - stairs.getCost(), m.getMoney());
        assertEquals(11, m.getInventoryCount(ItemCatalog.STAIRS));
        money = m.getMoney();
        m.sellItem(stairs);
        assertEquals(money + stairs.getResaleValue(), m.getMoney());
        assertEquals(10, m.getInventoryCount(ItemCatalog.STAIRS));

        // at most 99 of an item; nothing sold that is not held; nothing bought beyond the money
        r.addToInventory(ItemCatalog.STAIRS, 88);
        stairs = m.loadItem(0);
        m.buyItem(stairs);
        money = m.getMoney();
        m.buyItem(stairs);
        assertEquals(99, m.getInventoryCount(ItemCatalog.STAIRS));
        assertEquals(money, m.getMoney());
        m.sellItem(m.loadItem(1));
        LevelPiece rescue = m.loadItem(4);
        assertTrue(rescue.getCost() > m.getMoney());
        m.buyItem(rescue);
        assertEquals(money, m.getMoney());
        assertEquals(1, m.getInventoryCount(ItemCatalog.RESCUE));

        // the museum pays price x bonus for each piece, for one kind or for all
        for (Integer id : new Integer[] {ItemCatalog.VESSEL_1, ItemCatalog.VESSEL_1, ItemCatalog.STATUE_1}) {
            m.collectTreasure(id);
        }
        ArrayList items = m.getInventoryItems();
        assertEquals(2, items.size());
        int paid = 0;
        for (Object o : items) {
            Thumbnail th = (Thumbnail) o;
            assertEquals(Math.round(th.getBasePrice() * app.game.getPriceFactor()), th.getUnitPrice());
            paid += th.getCount() * th.getUnitPrice();
        }
        Thumbnail first = (Thumbnail) items.get(0);
        ArrayList rest = m.removeSoldItem(first, items);
        assertEquals(money + first.getCount() * first.getUnitPrice(), m.getMoney());
        assertEquals(3 - first.getCount(), r.treasuresCount);
        m.sellItems(rest);
        assertEquals(money + paid, m.getMoney());
        assertEquals(0, r.treasuresCount);
        assertTrue(m.getInventoryItems().isEmpty());
        assertTrue(paid >= 2 * 25 + 180);
    }

    @Test
    public void upgradesCostTheirPriceAndChangeWhatThePartDrives() throws Exception {
        // a new robot walks at its level-0 engine speed: 100 units in 900 ms, and drains that much
        r.startWalking(1);
        int battery = r.batteryLevel;
        r.update(90000000L);
        assertEquals(battery - 10, r.batteryLevel);
        r.reset();

        assertFalse("short of money", m.upgradePart(0, 1));
        assertEquals(200, m.getMoney());
        AppDriver.setField(m, "money", 100000);
        int[][] bought = {{0, 1, 250}, {1, 1, 250}, {2, 1, 250}, {3, 1, 2000}, {3, 2, 10000}, {4, 1, 250}, {5, 1, 250}};
        for (int[] b : bought) {
            int money = m.getMoney();
            assertEquals(b[2], m.getPartPrice(b[0], b[1]));
            assertTrue(m.upgradePart(b[0], b[1]));
            assertEquals(money - b[2], m.getMoney());
            assertEquals(b[1], m.getPartLevel(b[0]));
        }
        int money = m.getMoney();
        assertFalse("same level", m.upgradePart(0, 1));
        assertFalse("radar past its top level", m.upgradePart(3, 3));
        assertEquals(money, m.getMoney());

        assertEquals(5500, r.batteryCapacity);
        assertEquals(5500, r.batteryLevel);
        r.drill();
        assertEquals(5500 - 90, r.batteryLevel);
        assertEquals(2, r.radarRangeX);
        assertEquals(2, r.radarRangeY);
        assertEquals(13, r.loadCapacity);
        assertEquals(5, r.treasuresCapacity);
        r.startWalking(1);
        battery = r.batteryLevel;
        r.update(85000000L);
        assertEquals(battery - 10, r.batteryLevel);
    }
}
