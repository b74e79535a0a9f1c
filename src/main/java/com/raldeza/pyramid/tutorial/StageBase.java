/*
 * Sets out the contract for a stage: subclasses supply start money, trigger alignment, robot start
 * state, mummy construction and lever handling, while onTutorialEvent does nothing by default. The
 * class also keeps an optional list of locked item IDs, stored by setLockedIds without copying and
 * checked by isItemLocked.
 */
package com.raldeza.pyramid.tutorial;

import com.raldeza.gameengine.BitmapLoader;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.model.Mummy;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;

import java.util.Arrays;

public abstract class StageBase {
    private Integer[] lockedIds = null;

    public abstract int getStartMoney();

    public abstract void alignTriggers(PyramidMap pyramid);

    public abstract void applyStartState(Robot robot);

    public abstract Mummy[] buildMummies(PyramidMap pyramid, BitmapLoader bitmapFactory);

    public abstract void fireTrigger(PyramidGameModel gameModel, int lever_x, int lever_y);

    public void onTutorialEvent(PyramidActivity activity, int event, Object extra) {
    }

    public final void setLockedIds(Integer[] lockedIds) {
        this.lockedIds = lockedIds;
    }

    /**
     * binarySearch needs lockedIds sorted ascending. A null list locks nothing.
     */
    public final boolean isItemLocked(Integer itemId) {
        return lockedIds != null && Arrays.binarySearch(lockedIds, itemId) >= 0;
    }
}
