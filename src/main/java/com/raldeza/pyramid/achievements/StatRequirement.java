/*
 * Tracks one stat's session counter, read fresh on every check, so the inherited threshold test
 * passes once that counter reaches the goal.
 */
package com.raldeza.pyramid.achievements;

import com.raldeza.pyramid.stats.StatsManager;

public final class StatRequirement extends ThresholdRequirement
{
    private final int statIndex;

    public StatRequirement(
            final int key,
            final String name,
            final String description,
            final int goal,
            final int statIndex)
    {
        super(key, name, description, goal);

        this.statIndex = statIndex;
    }

    public final int evaluate(final StatsManager statsManager)
    {
        return statsManager.getSessionCounter(statIndex);
    }

}
