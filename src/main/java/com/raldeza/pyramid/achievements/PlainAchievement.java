package com.raldeza.pyramid.achievements;

import com.raldeza.pyramid.stats.StatsManager;

/**
 * check always fails, so these unlock only when set directly by id.
 */
public final class PlainAchievement extends Requirement {

   public PlainAchievement(int id, String name, String description, boolean suggested) {
      super(id, name, description, suggested, true);
   }

   @Override
   public final boolean check(StatsManager stats, int score) {
      return false;
   }
}
