/*
 * On event 1, stores level counter 46 and, only when it equals 1, opens an info panel with one
 * text and the TNT help picture, passing zeros for the remaining four arguments. Other events and
 * values are ignored.
 */
package com.raldeza.pyramid.tutorial;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramidfull.R;

public final class TntTutorial extends Stage {
    private int progress;

    public TntTutorial(String[] map, String[] walls, Integer[] items) {
        // Has map, walls and start items, no triggers, and the default starting money.
        super(map, walls, items, null, DEFAULT_PART_LEVELS, -1);
    }

    @Override
    public final void onTutorialEvent(PyramidActivity activity, int event, Object extra) {
        if (event == 1) {
            progress = activity.getStats().getLevelCounter(46);
            if (progress == 1) {
                activity.showInfoView(R.string.info_tutorial10a_1, R.drawable.help_tnt, 0, 0, 0, 0);
            }
        }
    }
}
