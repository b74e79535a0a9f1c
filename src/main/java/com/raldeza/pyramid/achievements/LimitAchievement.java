package com.raldeza.pyramid.achievements;

import com.raldeza.pyramid.stats.StatsManager;

/**
 * ascending is always true and the threshold is 5, so a score up to 5 passes and 6 fails. stats is
 * never read, so null is allowed.
 */
public final class LimitAchievement extends Requirement {

   private final boolean ascending;
   private final int threshold;

   public LimitAchievement(String name, String description) {
      super(0, name, description, true, true);
      this.ascending = true;
      this.threshold = 5;
   }

   @Override
   public final boolean check(StatsManager stats, int score) {
      if (ascending) {
         return score <= threshold;
      }
      else {
         return score >= threshold;
      }
   }
}
