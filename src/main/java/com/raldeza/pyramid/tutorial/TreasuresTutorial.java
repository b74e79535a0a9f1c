/*
 * Shows treasure tutorial help from stat counters: the first help at event 1 when stat 46 is 1,
 * and the second at events 401, 402 or 403 when stat 6 is 3.
 */
package com.raldeza.pyramid.tutorial;

import com.raldeza.pyramid.PyramidActivity;

public final class TreasuresTutorial extends Stage {
    private int progress;

    public TreasuresTutorial(String[] stageMap) {
        // Has only a stage map, and -1 selects the default starting money.
        super(stageMap, null, null, null, DEFAULT_PART_LEVELS, -1);
    }

    @Override
    public final void onTutorialEvent(PyramidActivity activity, int event, Object extra) {
        if (event == 1) {
            progress = activity.getStats().getLevelCounter(46);
            if (progress == 1) {
                activity.showTutorial1aInfo();
            }
        } else if (event == 401 || event == 402 || event == 403) {
            // All three events test the same counter, so with stat 6 at 3 the second help is shown
            // again each time any of them fires.
            if (activity.getStats().getLevelCounter(6) == 3) {
                activity.showTutorial1bInfo();
            }
        }
    }
}
