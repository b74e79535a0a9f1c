/*
 * Uses items from the inventory screen and checks where each one acts on the tile map. The helper
 * opens the inventory from gameplay, selects the wanted item's index in the gallery and presses
 * use. The test first tries stairs on the surface. It then gives the robot a bridge and explosives
 * inside an opened underground cell and answers the side-selection dialog for each.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Gallery;

import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.model.InventoryItem;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.screen.InventoryScreen;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
    /** Opens the inventory from the gameplay screen, picks the item in its gallery and presses use. */
    private static void use(AppDriver app, Integer id) {
        app.click(R.id.playgame_inventory);
        assertTrue(app.game.layer instanceof InventoryScreen);
        List<?> items = app.game.getGameModel().getRobotItems();
        // The item's index in getRobotItems is used as the gallery position. With duplicates the
        // last match wins; with no match the selection is left as it was.
        for (int i = 0; i < items.size(); i++) {
            if (((InventoryItem) items.get(i)).getItemId().equals(id)) {
                ((Gallery) app.view(R.id.inventory_gallery)).setSelection(i);
            }
        }
        // Idling runs the pending UI work so the selection is in place before use is clicked.
        AppDriver.idle();
        app.click(R.id.inventory_btn_use);
    }

    @Test
    public void itemsAreUsedFromTheInventoryAndSidesAreAskedWhenBothFit() throws Exception {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        PyramidGameModel m = app.game.getGameModel();

        // on the surface at the start, no stairs can be built: the toast, and the screen stays
        use(app, ItemCatalog.STAIRS);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.inventory_cannotUseItemHere),
                ShadowToast.getTextOfLatestToast());
        // A refused use keeps the inventory open at state 105, and the stairs stock stays at 10.
        assertEquals(105, app.game.state);
        assertEquals(10, m.getInventoryCount(ItemCatalog.STAIRS));
        app.click(R.id.inventory_btn_back);
        assertEquals(100, app.game.state);

        // underground, open on both sides over open cells, with stones beside it
        int x = 5, y = 13;
        // The returned tile map is the level's live one, so writes through t change the level.
        int[][] t = app.openCell(x, y);
        app.robot().addToInventory(ItemCatalog.BRIDGE, 1);
        app.robot().addToInventory(ItemCatalog.EXPLOSIVES, 1);

        // With both sides open, the bridge asks which side to use. Choosing left sets the left
        // neighbour to 52 and uses up the only bridge.
        use(app, ItemCatalog.BRIDGE);
        assertNotNull(AppDriver.dialog().findViewById(R.id.sideselection_btn_left));
        app.click(R.id.sideselection_btn_left);
        assertEquals(100, app.game.state);
        assertEquals(52, t[y][x - 1]);
        assertEquals(0, m.getInventoryCount(ItemCatalog.BRIDGE));

        // Both neighbours are reset to 15 so the explosives' effect can be told apart: after
        // choosing right, only the right cell changes, to 17.
        t[y][x - 1] = 15;
        t[y][x + 1] = 15;
        use(app, ItemCatalog.EXPLOSIVES);
        app.click(R.id.sideselection_btn_right);
        assertEquals(100, app.game.state);
        assertEquals(15, t[y][x - 1]);
        assertEquals(17, t[y][x + 1]);
        assertEquals(0, m.getInventoryCount(ItemCatalog.EXPLOSIVES));
    }
}
