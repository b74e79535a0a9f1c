/*
 * On event 1, reads level counter 46 into progress and opens one of two info panels: the first,
 * with a picture, when it equals 1, and a second, with all five other arguments zero, when it
 * equals exactly 40. Any other value shows nothing.
 */
package com.raldeza.pyramid.tutorial;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramidfull.R;

public final class WorkshopEntranceTutorial extends Stage {
    private int progress;

    public WorkshopEntranceTutorial() {
        // Has no maps, triggers or start items, and uses a fixed starting money of 1500.
        super(null, null, null, null, DEFAULT_PART_LEVELS, 1500);
    }

    @Override
    public final void onTutorialEvent(PyramidActivity activity, int event, Object extra) {
        if (event == 1) {
            progress = activity.getStats().getLevelCounter(46);
            if (progress == 1) {
                activity.showInfoView(R.string.info_tutorial7a_1, R.drawable.help_workshop_entrance, 0, 0, 0, 0);
            } else if (progress == 40) {
                activity.showInfoView(R.string.info_tutorial7b_1, 0, 0, 0, 0, 0);
            }
        }
    }
}
