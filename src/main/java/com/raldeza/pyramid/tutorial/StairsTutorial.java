/*
 * Tutorial stage with a stage map and start items that reacts to three events: event 1 when level
 * counter 46 is 1, event 301 when level counter 35 is exactly 4, and event 305 when its extra is
 * the stairs catalog item. The last two open the same panel.
 */
package com.raldeza.pyramid.tutorial;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.items.ItemCatalog;

public final class StairsTutorial extends Stage {
    private int progress;

    public StairsTutorial(String[] stageMap, Integer[] startItems) {
        super(stageMap, null, startItems, null, DEFAULT_PART_LEVELS, -1);
    }

    @Override
    public final void onTutorialEvent(PyramidActivity activity, int event, Object extra) {
        if (event == 1) {
            progress = activity.getStats().getLevelCounter(46);
            if (progress == 1) {
                activity.showTutorial2aInfo();
            }
        } else if (event == 301) {
            if (activity.getStats().getLevelCounter(35) == 4) {
                activity.showTutorial2bInfo();
            }
        } else if (event == 305) {
            // equals is called on the constant, so a null extra simply does not match.
            if (ItemCatalog.STAIRS.equals(extra)) {
                activity.showTutorial2bInfo();
            }
        }
    }
}
