/*
 * On event 1, reads level counter 46 into progress and, when it is exactly 1, opens an info panel
 * with the trap text and picture; other events and counter values do nothing. The map and wall
 * layouts come from the caller.
 */
package com.raldeza.pyramid.tutorial;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramidfull.R;

public final class TrapTutorial extends Stage {
    private int progress;

    public TrapTutorial(String[] map, String[] walls) {
        // An amount of -1 selects the default starting money of 200.
        super(map, walls, null, null, DEFAULT_PART_LEVELS, -1);
    }

    @Override
    public final void onTutorialEvent(PyramidActivity activity, int event, Object extra) {
        if (event == 1) {
            progress = activity.getStats().getLevelCounter(46);
            if (progress == 1) {
                activity.showInfoView(R.string.info_tutorial8a_1, R.drawable.help_trap, 0, 0, 0, 0);
            }
        }
    }
}
