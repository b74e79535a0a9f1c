/*
 * Drives the museum screen through AppDriver under Robolectric. It starts an exploration, puts
 * treasures straight into the model, and moves to the museum, where the test expects state 103
 * with a MuseumScreen layer. It sells one list row, then everything left, checking the money, the
 * row count and the empty inventory after each step. It then opens the help dialog, compares its
 * page with the raw resource, closes it, and goes back to state 100.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.museum.Thumbnail;
import com.raldeza.pyramid.screen.MuseumScreen;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MuseumTest {
    @Test
    public void treasuresAreSoldOneKindOrAllAndTheHelpPageShows() throws Exception {
        AppDriver app = new AppDriver();
        app.startExploration(0);
        PyramidGameModel m = app.game.getGameModel();
        app.press("RRRR");
        // Two of one kind and one of another give two rows. A row's count can be 2 or 1 depending
        // on list order, so the expected money below is read from the row itself.
        m.collectTreasure(ItemCatalog.VESSEL_1);
        m.collectTreasure(ItemCatalog.VESSEL_1);
        m.collectTreasure(ItemCatalog.STATUE_1);
        app.press("U");
        assertEquals(103, app.game.state);
        assertTrue(app.game.layer instanceof MuseumScreen);

        ListView list = (ListView) app.view(R.id.museum_list);
        assertEquals(2, list.getAdapter().getCount());
        // The sell button carries its row's Thumbnail as its tag. It is read before the click
        // because the row goes away once it is sold.
        View sell = list.getAdapter().getView(0, null, list).findViewById(R.id.museumitem_btn_sell);
        Thumbnail sold = (Thumbnail) sell.getTag();
        int money = m.getMoney();
        sell.performClick();
        // Expected gain is count times unit price: a row of 2 at unit price p adds 2p.
        money += sold.getCount() * sold.getUnitPrice();
        assertEquals(money, m.getMoney());
        // The list view is looked up again so the count reflects the list after the sale.
        list = (ListView) app.view(R.id.museum_list);
        assertEquals(1, list.getAdapter().getCount());
        // The remaining row is captured now, because after sell-all the list is empty and its
        // price could not be read.
        Thumbnail rest = (Thumbnail) list.getAdapter().getItem(0);
        app.click(R.id.museum_btn_sellAll);
        assertEquals(money + rest.getCount() * rest.getUnitPrice(), m.getMoney());
        // The label holds the bare number from String.valueOf, with no digit grouping.
        assertEquals(String.valueOf(m.getMoney()), app.text(R.id.museum_txt_money));
        assertEquals(0, ((ListView) app.view(R.id.museum_list)).getAdapter().getCount());
        assertTrue(m.getInventoryItems().isEmpty());

        app.click(R.id.museum_btn_info);
        WebView page = (WebView) AppDriver.dialog().findViewById(R.id.htmlinfo_webview);
        // The WebView must have been loaded with the resource's exact text, decoded as UTF-8. The
        // stream is closed by try-with-resources.
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.museumhelp)) {
            assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8), shadowOf(page).getLastLoadData().data);
        }
        app.click(R.id.htmlinfo_btn_close);
        assertNull(AppDriver.dialog());
        app.click(R.id.museum_btn_back);
        assertEquals(100, app.game.state);
    }
}
