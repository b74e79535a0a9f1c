package com.raldeza.pyramid.tutorial;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramidfull.R;

public final class MummyTutorial extends Stage {
    private int progress;

    public MummyTutorial(String[] pyramid, String[] walls) {
        // Has map and walls, with no items or triggers, and the default starting money.
        super(pyramid, walls, null, null, DEFAULT_PART_LEVELS, -1);
    }

    @Override
    public final void onTutorialEvent(PyramidActivity activity, int event, Object extra) {
        if (event == 1) {
            progress = activity.getStats().getLevelCounter(46);
            // Help is shown only when stat 46 reads 1.
            if (progress == 1) {
                activity.showInfoView(R.string.info_tutorial11a_1, 0, 0, 0, 0, 0);
            }
        }
    }
}
