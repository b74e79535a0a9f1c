package com.raldeza.pyramid.tutorial;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramidfull.R;

public final class BridgeTutorial extends Stage {
    private int progress;

    public BridgeTutorial(String[] map, String[] walls, Integer[] items) {
        // Has no triggers. A starting money of 0 is kept, since only negative amounts are replaced by
        // the default.
        super(map, walls, items, null, DEFAULT_PART_LEVELS, 0);
    }

    @Override
    public final void onTutorialEvent(PyramidActivity activity, int event, Object extra) {
        // Shows the three-part help only when stat 46 reads 1 at event 1.
        if (event == 1) {
            progress = activity.getStats().getLevelCounter(46);
            if (progress == 1) {
                activity.showInfoView(R.string.info_tutorial9a_1, 0,
                        R.string.info_tutorial9a_2, R.drawable.help_bridge,
                        R.string.info_tutorial9a_3, R.drawable.help_parachute);
            }
        }
    }
}
