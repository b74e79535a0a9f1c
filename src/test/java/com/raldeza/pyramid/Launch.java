package com.raldeza.pyramid;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The program's start under Robolectric (README: "Start"): runs the launcher activity, then writes
 * what the screen shows to target/screen.png and prints the state number.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        AppDriver.waitFor(() -> app.game.getBitmapLoader().getLoadedCount() > 0);
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            assertTrue(app.frame().compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("state " + app.game.state + ", screen written to target/screen.png");
    }
}
