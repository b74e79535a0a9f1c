/*
 * Achievement whose check always returns false, so it unlocks only when its flag is set directly;
 * secret passes straight to Requirement.
 */
package com.raldeza.pyramid.achievements;

import com.raldeza.pyramid.stats.StatsManager;

public final class PlainAchievement extends Requirement {

   public PlainAchievement(int id, String name, String description, boolean secret) {
      super(id, name, description, secret, true);
   }

   @Override
   public final boolean check(StatsManager stats, int value) {
      return false;
   }
}
