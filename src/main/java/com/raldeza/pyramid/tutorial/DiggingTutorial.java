/*
 * Shows help panels for a digging stage as events arrive. Event 1 reads level counter 46 and event
 * 3 reads level counter 38, and each value is kept in its own field.
 */
package com.raldeza.pyramid.tutorial;

import com.raldeza.pyramid.PyramidActivity;

public final class DiggingTutorial extends Stage {
    private int progress;
    private int subProgress;

    public DiggingTutorial(String[] stageMap) {
        // Has only a stage map, and -1 selects the default starting money.
        super(stageMap, null, null, null, DEFAULT_PART_LEVELS, -1);
    }

    @Override
    public final void onTutorialEvent(PyramidActivity activity, int event, Object extra) {
        if (event == 1) {
            progress = activity.getStats().getLevelCounter(46);
            if (progress == 6) {
                activity.showBatteryInfo();
            } else if (progress == 3) {
                activity.showObjectivesInfo();
            } else if (progress == 1) {
                activity.showScreenControlsInfo();
            }
        } else if (event == 3) {
            // Only the exact values 1 and 10 open a panel, so counts from 2 to 9 and above 10 pass
            // silently.
            subProgress = activity.getStats().getLevelCounter(38);
            if (subProgress == 1) {
                activity.showExcavationHelp();
            } else if (subProgress == 10) {
                activity.showUnloadHelp();
            }
        }
    }
}
