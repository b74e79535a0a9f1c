package com.raldeza.pyramid.achievements;

import com.raldeza.pyramid.stats.StatsManager;

public abstract class ThresholdRequirement extends Requirement
{
    final private int threshold;

    public ThresholdRequirement(
            final int key,
            final String name,
            final String description,
            final int goal)
    {
        // Threshold requirements are never secret and not optional.
        super(key, name, description, false, false);
        threshold = goal;
    }

    public abstract int evaluate(StatsManager statsManager);

    /**
     * value is ignored. This passes once evaluate reaches the goal, inclusive.
     */
    public final boolean check(final StatsManager statsManager, final int value)
    {
        return evaluate(statsManager) >= threshold;
    }
}
