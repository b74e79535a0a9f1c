/*
 * Single-stat achievement: evaluate reports the stats global counter for statId, and the threshold
 * goes to ThresholdRequirement unchanged; stats must be non-null.
 */
package com.raldeza.pyramid.achievements;

import com.raldeza.pyramid.stats.StatsManager;

public final class StatAchievement extends ThresholdRequirement {

   private final int statId;

   public StatAchievement(int id, String name, String description, int threshold, int statId) {
      super(id, name, description, threshold);
      this.statId = statId;
   }

   @Override
   public final int evaluate(StatsManager stats) {
      return stats.getGlobalCounter(statId);
   }
}
