/*
 * Tutorial stage without maps or triggers that, on event 1, stores level counter 46 and opens one
 * info panel when it reads exactly 1. The picture goes in the fourth argument, not the second as
 * in most other tutorials here.
 */
package com.raldeza.pyramid.tutorial;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramidfull.R;

public final class WorkshopTutorial extends Stage {
    private int progress;

    public WorkshopTutorial() {
        // Has no maps or triggers, and -1 selects the default starting money.
        super(null, null, null, null, DEFAULT_PART_LEVELS, -1);
    }

    @Override
    public final void onTutorialEvent(PyramidActivity activity, int event, Object extra) {
        if (event == 1) {
            progress = activity.getStats().getLevelCounter(46);
            if (progress == 1) {
                activity.showInfoView(R.string.info_tutorial3a_1, 0, 0, R.drawable.help_workshop, 0, 0);
            }
        }
    }
}
