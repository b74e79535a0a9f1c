/*
 * Tests BitmapLoader under Robolectric against the app's real raw resources. The tests check that
 * the Drawables table matches R.raw, that images fall back to the fwvga file and are scaled or
 * cropped to the screen, that the size qualifier is taken from the long side in either
 * orientation, that load counters stay exact across threads, and that help text falls back on a
 * bad encoding. Each test builds its own loader, so no loader state is shared between tests.
 */
package com.raldeza.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.raldeza.pyramid.Drawables;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
    /** A resource class of the test's own: one image for WVGA screens, the FWVGA fallback another. */
    public static final class Pictures {
        /**
         * The two fields point at different images, so sameAs can tell which one the loader
         * picked.
         */
        public static final int pic_land_wvga = R.raw.tile_sand_fwvga;
        public static final int pic_fwvga = R.raw.tile_ground_fwvga;
    }

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * Decodes a raw resource directly, without the loader, to give the reference the loader's
     * output is compared with.
     */
    private Bitmap raw(int id) {
        return BitmapFactory.decodeStream(res.openRawResource(id));
    }

    @Test
    public void drawablesTableMatchesTheRawResources() throws Exception {
        int checked = 0;
        // Each static int field of Drawables must equal the R.raw field of the same name, and
        // getField throws if that name is absent.
        for (Field f : Drawables.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                assertEquals(f.getName(), f.getInt(null), R.raw.class.getField(f.getName()).getInt(null));
                checked++;
            }
        }
        // Equal counts of 163 on both sides mean that neither table has an entry the other lacks.
        assertEquals(163, checked);
        assertEquals(163, R.raw.class.getFields().length);
    }

    @Test
    public void scaledBitmapFallsBackToFwvgaAndScalesToTheShortSide() {
        BitmapLoader loader = new BitmapLoader(res, Drawables.class);
        // A 1280 by 720 screen has no exact image, so tile_sand comes from its fwvga file and is
        // scaled by 720/480. A 48-pixel tile, for example, becomes 72.
        loader.setScreenSize(1280, 720);
        Bitmap source = raw(R.raw.tile_sand_fwvga);
        Bitmap b = loader.getScaledBitmap("tile_sand", 0);
        assertNotNull(b);
        assertEquals(source.getWidth() * 720 / 480, b.getWidth());
        assertEquals(source.getHeight() * 720 / 480, b.getHeight());
        // The centre pixels match, so the content was scaled and not swapped for another image.
        assertEquals(source.getPixel(source.getWidth() / 2, source.getHeight() / 2),
                b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }

    @Test
    public void gravityCropsTheFwvgaImageToTheScreen() {
        BitmapLoader loader = new BitmapLoader(res, Drawables.class);
        loader.setScreenSize(800, 480);
        // With gravity value 9, the result must come out at exactly the 800 by 480 screen size.
        Bitmap sky = loader.getScaledBitmap("bg_sky", 9);
        assertEquals(800, sky.getWidth());
        assertEquals(480, sky.getHeight());
    }

    @Test
    public void qualifierComesFromTheLongSideInEitherOrientation() {
        BitmapLoader loader = new BitmapLoader(res, Pictures.class);
        Bitmap wvga = raw(R.raw.tile_sand_fwvga);
        Bitmap fallback = raw(R.raw.tile_ground_fwvga);

        // A portrait 480 by 800 size is stored swapped, as width 800 and height 480.
        loader.setScreenSize(480, 800);
        assertEquals(800, loader.getScreenWidth());
        assertEquals(480, loader.getScreenHeight());
        // exact hit for _land_wvga: returned as it is
        assertTrue(wvga.sameAs(loader.getScaledBitmap("pic", 0)));

        // At 854 by 480 there is no exact pic entry, so the pic_fwvga fallback is returned
        // unscaled.
        loader.setScreenSize(854, 480);
        assertTrue(fallback.sameAs(loader.getScaledBitmap("pic", 0)));

        // At 320 by 240 the fallback is scaled by 240/480, which halves its width. A name with no
        // field at all gives null.
        loader.setScreenSize(320, 240);
        Bitmap small = loader.getScaledBitmap("pic", 0);
        assertEquals(fallback.getWidth() / 2, small.getWidth());
        assertNull(loader.getScaledBitmap("missing", 0));
    }

    @Test
    public void loadCountersCountEveryLoadOnAnyThreadMissesIncluded() throws Exception {
        final BitmapLoader loader = new BitmapLoader(res, Drawables.class);
        assertEquals(0, loader.getTotalCount());
        assertNotNull(loader.getBitmap("hud_batt"));
        // A name with no field still counts as a load. With 20 calls on each thread, both totals
        // come to 1 + 1 + 20 + 20 = 42.
        assertNull(loader.getBitmap("x_land_wvga"));
        Thread worker = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 20; i++) {
                    loader.getBitmap("hud_load");
                }
            }
        });
        // The worker's 20 loads run alongside the 20 below, and join makes them all finish before
        // the counts are read.
        worker.start();
        for (int i = 0; i < 20; i++) {
            loader.getBitmap("hud_goal");
        }
        worker.join();
        assertEquals(42, loader.getTotalCount());
        assertEquals(42, loader.getLoadedCount());
    }

    @Test
    public void helpTextIsReadFromRawOrFallsBack() {
        BitmapLoader loader = new BitmapLoader(res, Drawables.class);
        // The check looks for an html tag and a fragment of the page text.
        String html = loader.loadText("UTF-8", "");
        assertTrue(html, html.contains("<html") && html.contains("useum"));
        // An encoding Java does not know makes loadText return the given fallback.
        assertEquals("none", loader.loadText("no-such-encoding", "none"));
    }
}
