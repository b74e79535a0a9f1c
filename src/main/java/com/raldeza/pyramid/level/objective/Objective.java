/*
 * Contract for one level goal: fixed display text and target, plus a met check and a progress
 * value, both read from the game model and the level counters.
 */
package com.raldeza.pyramid.level.objective;

import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.stats.StatsManager;

public abstract class Objective {
    public abstract String getText();
    public abstract boolean isMet(final PyramidGameModel map, final StatsManager levelCounters);
    public abstract int getTarget();
    public abstract int getProgress(final PyramidGameModel map, final StatsManager levelCounters);
}
