/*
 * Sums the global counters of several stats so the inherited threshold check passes once that
 * total reaches the goal; the stat list is fixed at construction.
 */
package com.raldeza.pyramid.achievements;

import com.raldeza.pyramid.stats.StatsManager;

public final class MultiStatRequirement extends ThresholdRequirement
{
    private final int[] statIndices;

    public MultiStatRequirement(
            final int key,
            final String name,
            final String description,
            final int goal,
            final int... indices)
    {
        super(key, name, description, goal);
        statIndices = indices;
    }

    public final int evaluate(final StatsManager statsManager)
    {
        int result = 0;

        // With no indices the loop is skipped and the sum stays 0.
        for (int i = statIndices.length - 1; i >= 0; i--)
        {
            result += statsManager.getGlobalCounter(statIndices[i]);
        }

        return result;
    }
}
