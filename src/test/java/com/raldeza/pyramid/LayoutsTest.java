/*
 * Inflates every layout listed in R.layout, found by reflection, into a throwaway FrameLayout
 * parent and expects a view from each. It then inflates the ad stub in each of five layouts and
 * expects an AdView from every one.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.google.ads.AdView;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyLayoutInflatesAndTheAdStubsGiveAnAdView() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (Field f : R.layout.class.getFields()) {
            // The field name is the failure message, so a layout that fails is named. Passing
            // false for attachToRoot keeps the parent empty; the parent only supplies layout
            // params.
            assertNotNull(f.getName(), inflater.inflate(f.getInt(null), parent, false));
        }
        int[][] stubs = {{R.layout.achievements, R.id.achievements_adStub}, {R.layout.map, R.id.map_adStub},
                {R.layout.pause, R.id.pause_adStub}, {R.layout.stage_objectives, R.id.stage_objectives_adStub},
                {R.layout.stats, R.id.stats_adStub}};
        for (int[] s : stubs) {
            // Each pair is a layout and its stub id. The stub is found in a fresh inflation of
            // that layout, and inflating the stub must yield an AdView.
            ViewStub stub = (ViewStub) inflater.inflate(s[0], parent, false).findViewById(s[1]);
            assertTrue(stub.inflate() instanceof AdView);
        }
    }
}
