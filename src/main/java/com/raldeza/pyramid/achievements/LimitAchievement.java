package com.raldeza.pyramid.achievements;

import com.raldeza.pyramid.stats.StatsManager;

/**
 * atMost is always true and the threshold is 5, so a value up to 5 passes and 6 fails. stats is
 * never read, so null is allowed.
 */
public final class LimitAchievement extends Requirement {

   private final boolean atMost;
   private final int threshold;

   public LimitAchievement(String name, String description) {
      super(0, name, description, true, true);
      this.atMost = true;
      this.threshold = 5;
   }

   @Override
   public final boolean check(StatsManager stats, int value) {
      if (atMost) {
         return value <= threshold;
      }
      else {
         return value >= threshold;
      }
   }
}
