/*
 * Tracks which of the 100 achievements the player has earned and turns game events into unlocks.
 * initAchievements fills a table indexed by id with Requirement objects. onStatChanged rechecks
 * the stat-based entries against a StatsManager, checkRechargeBattery checks entry 0, and a plain
 * entry unlocks only when a check method calls tryUnlock with its id. Apart from loadState, which
 * sets flags directly, every unlock goes through unlock, which sets the flag, raises
 * unlockedCount, logs a localized line and grants entry 99 once the count reaches 99. saveState
 * and loadState copy the flags to and from a PyramidStatsState as a boolean array by index, and
 * loadState recounts unlockedCount from it.
 */
package com.raldeza.pyramid.achievements;

import android.content.res.Resources;

import com.raldeza.gameengine.core.EngineComponent;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.stats.PyramidStatsState;
import com.raldeza.pyramid.stats.StatsManager;
import com.raldeza.pyramidfull.R;

import java.util.ArrayList;

/**
 * Holds the 100 achievements in an array indexed by id and unlocks them as check values, game events and
 * stat changes arrive. The array stays null until initAchievements runs, so that must happen
 * before any other method that reads it. Every public unlock path checks isSatisfied first, so
 * repeating a call for the same achievement adds to unlockedCount only once.
 */
public final class AchievementManager extends EngineComponent {

   /**
    * Counts the entries set through unlock since the last loadState, plus the true flags that
    * loadState found. unlock compares it with 99 to decide when entry 99 is granted, so any other
    * change to it moves that point.
    */
   private int unlockedCount;
   /**
    * Indexed by achievement id, 0 to 99, and every lookup in this class uses the id as the index.
    * The Requirement subtype in each slot decides how it can unlock: by its own check, called from
    * onStatChanged or checkRechargeBattery, or only through tryUnlock.
    */
   private Requirement[] achievements;
   /**
    * When true, checkRechargeBattery, onStatChanged and tryUnlock do nothing. Every other check method
    * unlocks through tryUnlock, so this one flag stops every unlock.
    */
   private boolean disabled;

   /**
    * Only resets the count; the table stays null until initAchievements, which reads every title
    * and description through the engine's context.
    */
   public AchievementManager(PyramidActivity engine) {
      super(engine);
      unlockedCount = 0;
   }

   /**
    * Takes effect from the next call on. Entries already unlocked stay unlocked, and setting it
    * back to false replays nothing, so an event that arrived while disabled counts only if its
    * check method is called again later.
    */
   public final void setDisabled(boolean disabled) {
      this.disabled = disabled;
   }

   /**
    * The value is kept by unlock and loadState rather than counted from the table, so it matches
    * the flags only while all changes go through those two methods.
    */
   public final int getUnlockedCount() {
      return unlockedCount;
   }

   /**
    * Only achievement 0 depends on the battery percent. It must stay a LimitAchievement at index 0 because
    * of the cast. Its check never reads the stats argument, which is why null is passed. With its
    * fixed threshold of 5, a battery percent of 3 unlocks it and one of 6 does not.
    */
   public final void checkRechargeBattery(int batteryPercent) {
      if (!disabled) {
         LimitAchievement req0;
         // isSatisfied is tested before check, so an entry already unlocked is neither checked nor
         // counted again; unlock is called directly because disabled was already tested above.
         if (!(req0 = (LimitAchievement) achievements[0]).isSatisfied() && req0.check(null, batteryPercent)) {
            unlock(req0);
         }
      }
   }

   /**
    * Only a load of 1 counts; any other load is ignored.
    */
   public final void checkUnload(int load) {
      if (load == 1) {
         // tryUnlock repeats the disabled and isSatisfied tests, so later calls with a load of 1
         // change nothing once 18 is unlocked.
         tryUnlock(18);
      }
   }

   /**
    * The tiers are nested, so one large amount unlocks every lower tier at once. For example, 30000
    * unlocks 52 and 53, and 60000 unlocks 52, 53 and 54. Amounts below 10000 do nothing.
    */
   public final void checkMoney(int money) {
      if (money >= 10000) {
         tryUnlock(52);

         // Each tier is tested only inside the one below it, so 24999 stops after 52 and 49999
         // stops after 53.
         if (money >= 25000) {
            tryUnlock(53);

            if (money >= 50000) {
               tryUnlock(54);
            }
         }
      }
   }

   /**
    * Maps a changed stat id to the entries that initAchievements built on that stat and rechecks
    * just those against stats. Each case lists exactly the entries whose stat id matches, so a new
    * stat-based entry unlocks only once its stat id has a case here that names it. An entry fed by
    * several stats appears under every one of its stat ids.
    */
   public final void onStatChanged(int id, StatsManager stats) {
      if (!disabled) {
         switch (id) {
            case 2:
               // Single entries: 90 uses stat 2 (threshold 300), 92 uses stat 4 (200) and 93 uses
               // stat 5 (300).
               checkAndUnlock(achievements[90], stats);
               break;
            case 4:
               checkAndUnlock(achievements[92], stats);
               break;
            case 5:
               checkAndUnlock(achievements[93], stats);
               break;
            case 7:
            case 8:
            case 9:
            case 10:
               // Entries 32 (threshold 100) and 33 (300) both take stats 7, 8, 9 and 10, so a
               // change to any one of the four rechecks the pair; the same pattern holds for 11 to
               // 14 and 15 to 19 below.
               checkAndUnlock(achievements[32], stats);
               checkAndUnlock(achievements[33], stats);
               break;
            case 11:
            case 12:
            case 13:
            case 14:
               checkAndUnlock(achievements[36], stats);
               checkAndUnlock(achievements[37], stats);
               break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
               checkAndUnlock(achievements[34], stats);
               checkAndUnlock(achievements[35], stats);
               break;
            case 21:
               checkAndUnlock(achievements[39], stats);
               break;
            case 22:
               checkAndUnlock(achievements[40], stats);
               break;
            case 23:
               checkAndUnlock(achievements[41], stats);
               break;
            case 24:
               checkAndUnlock(achievements[42], stats);
               break;
            case 25:
               // Three tiers on stat 25 with thresholds 500, 1000 and 1500. All three are checked
               // each time, so one large jump in the stat can unlock several in a single call.
               checkAndUnlock(achievements[94], stats);
               checkAndUnlock(achievements[95], stats);
               checkAndUnlock(achievements[96], stats);
               break;
            case 26:
               // All nine entries on stat 26, where 23 to 25 are StatRequirement and 26 to 31 are
               // StatAchievement. They run in id order rather than threshold order, which affects
               // only the order of the log lines and which of them brings the count to 99.
               checkAndUnlock(achievements[23], stats);
               checkAndUnlock(achievements[24], stats);
               checkAndUnlock(achievements[25], stats);
               checkAndUnlock(achievements[26], stats);
               checkAndUnlock(achievements[27], stats);
               checkAndUnlock(achievements[28], stats);
               checkAndUnlock(achievements[29], stats);
               checkAndUnlock(achievements[30], stats);
               checkAndUnlock(achievements[31], stats);
               break;
            case 27:
               // Stat 27 entries in rising threshold order: 55 (25000), 58 (40000), 56 (50000), 59
               // (80000), 57 (100000), then 60 to 63 from 150000 to 300000.
               checkAndUnlock(achievements[55], stats);
               checkAndUnlock(achievements[58], stats);
               checkAndUnlock(achievements[56], stats);
               checkAndUnlock(achievements[59], stats);
               checkAndUnlock(achievements[57], stats);
               checkAndUnlock(achievements[60], stats);
               checkAndUnlock(achievements[61], stats);
               checkAndUnlock(achievements[62], stats);
               checkAndUnlock(achievements[63], stats);
               break;
            case 29:
               checkAndUnlock(achievements[98], stats);
               break;
            case 35:
               checkAndUnlock(achievements[44], stats);
               checkAndUnlock(achievements[45], stats);
               break;
            case 36:
               checkAndUnlock(achievements[46], stats);
               break;
            case 37:
               checkAndUnlock(achievements[48], stats);
               break;
            case 38:
               // Stat 38 entries in id order, which here is also rising threshold order.
               checkAndUnlock(achievements[13], stats);
               checkAndUnlock(achievements[14], stats);
               checkAndUnlock(achievements[15], stats);
               checkAndUnlock(achievements[16], stats);
               checkAndUnlock(achievements[17], stats);
               break;
            case 39:
               checkAndUnlock(achievements[47], stats);
               break;
            case 40:
               // Stat 40 feeds two tiers, 50 at 10 and 51 at 30; stat 35 above feeds 44 and 45 in
               // the same way.
               checkAndUnlock(achievements[50], stats);
               checkAndUnlock(achievements[51], stats);
               break;
            case 41:
               checkAndUnlock(achievements[43], stats);
               break;
            case 42:
               checkAndUnlock(achievements[49], stats);
               break;
            case 43:
               checkAndUnlock(achievements[19], stats);
               break;
            case 44:
               checkAndUnlock(achievements[20], stats);
               break;
            case 45:
               checkAndUnlock(achievements[38], stats);
               break;
            case 47:
               checkAndUnlock(achievements[91], stats);
               break;
            case 48:
               checkAndUnlock(achievements[97], stats);
               break;
            // Stat ids 0, 1, 3, 6, 20, 28, 30 to 34 and 46, any id above 48 and any negative id
            // have no entry and land here.
            default:
               break;
         }
      }
   }

   /**
    * Sets an entry by id without calling its check, so it works for any type. Apart from loadState
    * and the rule for entry 99, it is the only path here that sets a PlainAchievement. id must lie
    * in 0 to 99 and initAchievements must have run, or the array access throws.
    */
   public final void tryUnlock(int id) {
      if (!disabled && !this.achievements[id].isSatisfied()) {
         unlock(this.achievements[id]);
      }
   }

   /**
    * Callers test disabled and isSatisfied first. unlock tests neither, so it relies on them to
    * keep each entry from being counted twice.
    */
   private void unlock(Requirement ach) {
      Requirement current = ach;
      while (true) {
         current.setSatisfied(true);
         unlockedCount++;
         // The prefix is a string resource read through the engine's context and the title comes
         // from the entry, so the line is in the language of the current resources.
         super.log(this.engine.getContext().getString(R.string.achievementManager_newUnlockedAchiev) + " " + current.getTitle());
         // For example, when an unlock of entry 5 takes the count from 98 to 99, the loop moves on
         // to entry 99, sets it, counts 100 and logs it, then returns because 100 is not 99.
         if (unlockedCount != 99) {
            return;
         }
         // reaching 99 unlocked achievements also unlocks the last one
         current = achievements[99];
      }
   }

   /**
    * Passes the real stats object and 0 as the value. stats must be non-null, because
    * StatAchievement reads its counter from it.
    */
   private final void checkAndUnlock(Requirement a, StatsManager stats) {
      // The isSatisfied test comes first, so an entry already unlocked skips the stat read in
      // check.
      if (!a.isSatisfied() && a.check(stats, 0)) {
         unlock(a);
      }
   }

   /**
    * Nested tiers on the robot's part levels: the lowest non-radar part, and the radar. For
    * example, (5, 1) unlocks 78 and 79, (10, 2) also unlocks 80, and (10, 1) stops at 79. A
    * level of 0 or less unlocks nothing.
    */
   public final void checkPartLevels(PyramidGameModel model) {
      // Both slots are read, so the array from getPartLevelBounds must hold at least two values.
      int[] partLevels = model.getPartLevelBounds();

      if (partLevels[0] > 0 && partLevels[1] > 0) {
         tryUnlock(78);

         // partLevels[1] > 0 is already known from the outer test, so this tier depends only on
         // the lowest part level reaching 5.
         if (partLevels[0] >= 5 && partLevels[1] > 0) {
            tryUnlock(79);

            // The lowest part level must equal 10 exactly: (10, 3) unlocks 80, while (11, 2)
            // unlocks 78 and 79 but not 80.
            if (partLevels[0] == 10 && partLevels[1] >= 2) {
               tryUnlock(80);
            }
         }
      }
   }

   /**
    * Writes a fresh array as long as the table into state, one flag per id, and a null slot keeps
    * the default false. unlockedCount is not saved, because loadState counts the true flags again.
    */
   public final void saveState(PyramidStatsState state) {
      boolean[] data = new boolean[achievements.length];
      // Slots are visited from the top down, and each is written once, so the order does not
      // change the result.
      int i = achievements.length - 1;
      while (i >= 0) {
         if (achievements[i] != null) {
            data[i] = achievements[i].isSatisfied();
         }
         i--;
      }
      // state keeps this new array of copied flags, so later unlocks do not change what was saved
      // until saveState runs again.
      state.achievements = data;
   }

   /**
    * Sets each entry's flag from the saved array by index and counts the true ones, without going
    * through unlock. Nothing is logged, and entry 99 is set only from its own saved flag, even
    * when the loaded count is 99.
    */
   public final void loadState(PyramidStatsState state) {
      this.unlockedCount = 0;
      boolean[] saved = state.achievements;
      // With no saved array the count is still reset to 0, while the flags already in the table
      // stay as they were.
      if (saved != null) {
         // The loop runs over the saved length and uses it to index the table, so the saved array
         // must not be longer than 100. A shorter one leaves the higher entries unchanged, and
         // they are not counted.
         for (int i = saved.length - 1; i >= 0; i--) {
            if (achievements[i] != null) {
               boolean unlocked = saved[i];
               achievements[i].setSatisfied(unlocked);
               if (unlocked) {
                  this.unlockedCount++;
               }
            }
         }
      }
   }

   /**
    * Builds a new list on each call, in id order, holding the table's own Requirement objects, so
    * a change made to one through the list is a change to this manager's state.
    */
   public final ArrayList<Requirement> getAchievements() {
      ArrayList<Requirement> list = new ArrayList<Requirement>(100);
      // The size is fixed at 100, the length initAchievements gives the table; before that call
      // the table is null and this loop throws.
      for (int i = 0; i < 100; i++) {
         list.add(this.achievements[i]);
      }
      return list;
   }

   public final void checkSaleRevenue(int revenue) {
      // One threshold: 15000 or more unlocks 81, and 14999 does nothing.
      if (revenue >= 15000) {
         tryUnlock(81);
      }
   }

   /**
    * 82 unlocks on every call, whatever level is. 5 or more adds 83, and 10 or more adds 84. For
    * example, level 7 unlocks 82 and 83.
    */
   public final void checkMapRevealed(int level) {
      tryUnlock(82);

      // Level 4 unlocks 82 only, and level 9 stops after 83.
      if (level >= 5) {
         tryUnlock(83);

         if (level >= 10) {
            tryUnlock(84);
         }
      }
   }

   /**
    * For example, 15 cells unlocks 88, 20 or more also unlocks 89, and fewer than 10 unlocks
    * nothing.
    */
   public final void checkParachuteFall(int cells) {
      if (cells >= 10) {
         tryUnlock(88);
         if (cells >= 20) {
            tryUnlock(89);
         }
      }
   }

   /**
    * 85 unlocks on every call, even at level 0. 5 or more adds 86, and 15 or more adds 87.
    */
   public final void checkAllTreasuresFound(int level) {
      tryUnlock(85);
      // Level 4 unlocks only 85, and level 14 stops after 86.
      if (level >= 5) {
         tryUnlock(86);
         if (level >= 15) {
            tryUnlock(87);
         }
      }
   }

   /**
    * Only STAIRS with a count of exactly 99 counts. itemId must be non-null, since
    * equals is called on it, and equals compares values rather than object identity.
    */
   public final void onItemBought(Integer itemId, int count) {
      if (itemId.equals(ItemCatalog.STAIRS)) {
         // The test is equality, so a count of 98 or 100 unlocks nothing.
         if (count == 99) {
            tryUnlock(1);
         }
      }
   }

   /**
    * Builds all 100 entries. Each index must equal the id passed to its constructor, because every
    * other method looks achievements up by index. Index 0 must be a LimitAchievement, since
    * checkRechargeBattery casts it. Index 99 is unlocked by unlock when the count reaches 99.
    */
   public final void initAchievements() {
      // Creates a new table on each call, so a second call replaces every entry with a new object
      // and drops the flags set on the old ones. unlockedCount is not changed here; a loadState
      // afterwards sets both flags and count again.
      achievements = new Requirement[100];
      // Every title and description is read once here, so the table holds the text of the
      // resources current when it is built.
      final Resources res = super.engine.getContext().getResources();
      // Battery-based; checkRechargeBattery is its only caller and passes the battery percent.
      achievements[0] = new LimitAchievement(res.getString(R.string.achievement_name_0),
                                             res.getString(R.string.achievement_desc_0));
      // PlainAchievement never passes check, so these unlock only through tryUnlock with their id.
      // Here that is 1 from onItemBought, 18 from checkUnload, 52 to 54 from checkMoney, 78 to 80
      // from checkPartLevels, 81 from checkSaleRevenue, 82 to 84 from checkMapRevealed, 85 to 87
      // from checkAllTreasuresFound and 88 to 89 from checkParachuteFall.
      achievements[1] = new PlainAchievement(1,
                                             res.getString(R.string.achievement_name_1),
                                             res.getString(R.string.achievement_desc_1),
                                             true);
      // Entries 2 to 12 are plain with the secret flag true. No check method here names them, so
      // among the unlock paths in this class only tryUnlock with their id sets them.
      achievements[2] = new PlainAchievement(2,
                                             res.getString(R.string.achievement_name_2),
                                             res.getString(R.string.achievement_desc_2),
                                             true);
      achievements[3] = new PlainAchievement(3,
                                             res.getString(R.string.achievement_name_3),
                                             res.getString(R.string.achievement_desc_3),
                                             true);
      achievements[4] = new PlainAchievement(4,
                                             res.getString(R.string.achievement_name_4),
                                             res.getString(R.string.achievement_desc_4),
                                             true);
      achievements[5] = new PlainAchievement(5,
                                             res.getString(R.string.achievement_name_5),
                                             res.getString(R.string.achievement_desc_5),
                                             true);
      achievements[6] = new PlainAchievement(6,
                                             res.getString(R.string.achievement_name_6),
                                             res.getString(R.string.achievement_desc_6),
                                             true);
      achievements[7] = new PlainAchievement(7,
                                             res.getString(R.string.achievement_name_7),
                                             res.getString(R.string.achievement_desc_7),
                                             true);
      achievements[8] = new PlainAchievement(8,
                                             res.getString(R.string.achievement_name_8),
                                             res.getString(R.string.achievement_desc_8),
                                             true);
      achievements[9] = new PlainAchievement(9,
                                             res.getString(R.string.achievement_name_9),
                                             res.getString(R.string.achievement_desc_9),
                                             true);
      achievements[10] = new PlainAchievement(10,
                                              res.getString(R.string.achievement_name_10),
                                              res.getString(R.string.achievement_desc_10),
                                              true);
      achievements[11] = new PlainAchievement(11,
                                              res.getString(R.string.achievement_name_11),
                                              res.getString(R.string.achievement_desc_11),
                                              true);
      achievements[12] = new PlainAchievement(12,
                                              res.getString(R.string.achievement_name_12),
                                              res.getString(R.string.achievement_desc_12),
                                              true);
      // Entries 13 to 17 are five tiers on stat 38 with thresholds 100, 500, 1000, 5000 and 10000,
      // each taking the threshold before the stat id.
      achievements[13] = new StatAchievement(13,
                                             res.getString(R.string.achievement_name_13),
                                             res.getString(R.string.achievement_desc_13),
                                             100,
                                             38);
      achievements[14] = new StatAchievement(14,
                                             res.getString(R.string.achievement_name_14),
                                             res.getString(R.string.achievement_desc_14),
                                             500,
                                             38);
      achievements[15] = new StatAchievement(15,
                                             res.getString(R.string.achievement_name_15),
                                             res.getString(R.string.achievement_desc_15),
                                             1000,
                                             38);
      achievements[16] = new StatAchievement(16,
                                             res.getString(R.string.achievement_name_16),
                                             res.getString(R.string.achievement_desc_16),
                                             5000,
                                             38);
      achievements[17] = new StatAchievement(17,
                                             res.getString(R.string.achievement_name_17),
                                             res.getString(R.string.achievement_desc_17),
                                             10000,
                                             38);
      achievements[18] = new PlainAchievement(18,
                                              res.getString(R.string.achievement_name_18),
                                              res.getString(R.string.achievement_desc_18),
                                              true);
      // 19 and 20 each need 10 on their own stat, 43 and 44, and each has a case of its own in
      // onStatChanged.
      achievements[19] = new StatAchievement(19,
                                             res.getString(R.string.achievement_name_19),
                                             res.getString(R.string.achievement_desc_19),
                                             10,
                                             43);
      achievements[20] = new StatAchievement(20,
                                             res.getString(R.string.achievement_name_20),
                                             res.getString(R.string.achievement_desc_20),
                                             10,
                                             44);
      // 21 and 22 are plain like 2 to 12, and no check method here names them either.
      achievements[21] = new PlainAchievement(21,
                                              res.getString(R.string.achievement_name_21),
                                              res.getString(R.string.achievement_desc_21),
                                              true);
      achievements[22] = new PlainAchievement(22,
                                              res.getString(R.string.achievement_name_22),
                                              res.getString(R.string.achievement_desc_22),
                                              true);
      // Stat 26 mixes two types: 23 to 25 use StatRequirement at 25000, 100000 and 200000, and 26
      // to 31 use StatAchievement from 50000 to 600000. Both constructors take the threshold
      // before the stat id, and all nine are rechecked together in case 26.
      achievements[23] = new StatRequirement(23,
                                             res.getString(R.string.achievement_name_23),
                                             res.getString(R.string.achievement_desc_23),
                                             25000,
                                             26);
      achievements[24] = new StatRequirement(24,
                                             res.getString(R.string.achievement_name_24),
                                             res.getString(R.string.achievement_desc_24),
                                             100000,
                                             26);
      achievements[25] = new StatRequirement(25,
                                             res.getString(R.string.achievement_name_25),
                                             res.getString(R.string.achievement_desc_25),
                                             200000,
                                             26);
      achievements[26] = new StatAchievement(26,
                                             res.getString(R.string.achievement_name_26),
                                             res.getString(R.string.achievement_desc_26),
                                             50000,
                                             26);
      achievements[27] = new StatAchievement(27,
                                             res.getString(R.string.achievement_name_27),
                                             res.getString(R.string.achievement_desc_27),
                                             150000,
                                             26);
      achievements[28] = new StatAchievement(28,
                                             res.getString(R.string.achievement_name_28),
                                             res.getString(R.string.achievement_desc_28),
                                             250000,
                                             26);
      achievements[29] = new StatAchievement(29,
                                             res.getString(R.string.achievement_name_29),
                                             res.getString(R.string.achievement_desc_29),
                                             350000,
                                             26);
      achievements[30] = new StatAchievement(30,
                                             res.getString(R.string.achievement_name_30),
                                             res.getString(R.string.achievement_desc_30),
                                             450000,
                                             26);
      achievements[31] = new StatAchievement(31,
                                             res.getString(R.string.achievement_name_31),
                                             res.getString(R.string.achievement_desc_31),
                                             600000,
                                             26);
      // MultiStatRequirement takes a threshold followed by several stat ids; 32 and 33 take stats
      // 7 to 10 at 100 and 300. Any stat id listed here needs a case in onStatChanged that names
      // these entries, or a change to it will not recheck them.
      achievements[32] = new MultiStatRequirement(32,
                                                  res.getString(R.string.achievement_name_32),
                                                  res.getString(R.string.achievement_desc_32),
                                                  100,
                                                  7, 8, 9, 10);
      achievements[33] = new MultiStatRequirement(33,
                                                  res.getString(R.string.achievement_name_33),
                                                  res.getString(R.string.achievement_desc_33),
                                                  300,
                                                  7, 8, 9, 10);
      // 34 and 35 take stats 15 to 19, and 36 and 37 take 11 to 14, each pair at 100 and 300. The
      // entry ids and stat ranges run in different orders, so match them by stat when editing
      // onStatChanged.
      achievements[34] = new MultiStatRequirement(34,
                                                  res.getString(R.string.achievement_name_34),
                                                  res.getString(R.string.achievement_desc_34),
                                                  100,
                                                  15, 16, 17, 18, 19);
      achievements[35] = new MultiStatRequirement(35,
                                                  res.getString(R.string.achievement_name_35),
                                                  res.getString(R.string.achievement_desc_35),
                                                  300,
                                                  15, 16, 17, 18, 19);
      achievements[36] = new MultiStatRequirement(36,
                                                  res.getString(R.string.achievement_name_36),
                                                  res.getString(R.string.achievement_desc_36),
                                                  100,
                                                  11, 12, 13, 14);
      achievements[37] = new MultiStatRequirement(37,
                                                  res.getString(R.string.achievement_name_37),
                                                  res.getString(R.string.achievement_desc_37),
                                                  300,
                                                  11, 12, 13, 14);
      // 38 to 51 each use one stat: 38 uses 45, 39 to 42 use 21 to 24, 43 uses 41, 44 and 45 share
      // 35, 46 uses 36, 47 uses 39, 48 uses 37, 49 uses 42, and 50 and 51 share 40.
      achievements[38] = new StatAchievement(38,
                                             res.getString(R.string.achievement_name_38),
                                             res.getString(R.string.achievement_desc_38),
                                             10,
                                             45);
      achievements[39] = new StatAchievement(39,
                                             res.getString(R.string.achievement_name_39),
                                             res.getString(R.string.achievement_desc_39),
                                             5,
                                             21);
      achievements[40] = new StatAchievement(40,
                                             res.getString(R.string.achievement_name_40),
                                             res.getString(R.string.achievement_desc_40),
                                             5,
                                             22);
      achievements[41] = new StatAchievement(41,
                                             res.getString(R.string.achievement_name_41),
                                             res.getString(R.string.achievement_desc_41),
                                             5,
                                             23);
      achievements[42] = new StatAchievement(42,
                                             res.getString(R.string.achievement_name_42),
                                             res.getString(R.string.achievement_desc_42),
                                             1,
                                             24);
      achievements[43] = new StatAchievement(43,
                                             res.getString(R.string.achievement_name_43),
                                             res.getString(R.string.achievement_desc_43),
                                             10,
                                             41);
      achievements[44] = new StatAchievement(44,
                                             res.getString(R.string.achievement_name_44),
                                             res.getString(R.string.achievement_desc_44),
                                             500,
                                             35);
      achievements[45] = new StatAchievement(45,
                                             res.getString(R.string.achievement_name_45),
                                             res.getString(R.string.achievement_desc_45),
                                             2000,
                                             35);
      achievements[46] = new StatAchievement(46,
                                             res.getString(R.string.achievement_name_46),
                                             res.getString(R.string.achievement_desc_46),
                                             30,
                                             36);
      achievements[47] = new StatAchievement(47,
                                             res.getString(R.string.achievement_name_47),
                                             res.getString(R.string.achievement_desc_47),
                                             10,
                                             39);
      achievements[48] = new StatAchievement(48,
                                             res.getString(R.string.achievement_name_48),
                                             res.getString(R.string.achievement_desc_48),
                                             30,
                                             37);
      achievements[49] = new StatAchievement(49,
                                             res.getString(R.string.achievement_name_49),
                                             res.getString(R.string.achievement_desc_49),
                                             10,
                                             42);
      achievements[50] = new StatAchievement(50,
                                             res.getString(R.string.achievement_name_50),
                                             res.getString(R.string.achievement_desc_50),
                                             10,
                                             40);
      achievements[51] = new StatAchievement(51,
                                             res.getString(R.string.achievement_name_51),
                                             res.getString(R.string.achievement_desc_51),
                                             30,
                                             40);
      achievements[52] = new PlainAchievement(52,
                                              res.getString(R.string.achievement_name_52),
                                              res.getString(R.string.achievement_desc_52),
                                              true);
      achievements[53] = new PlainAchievement(53,
                                              res.getString(R.string.achievement_name_53),
                                              res.getString(R.string.achievement_desc_53),
                                              true);
      achievements[54] = new PlainAchievement(54,
                                              res.getString(R.string.achievement_name_54),
                                              res.getString(R.string.achievement_desc_54),
                                              true);
      // Stat 27 follows the stat 26 pattern, with StatRequirement for 55 to 57 and StatAchievement
      // for 58 to 63. onStatChanged checks them in rising threshold order rather than id order.
      achievements[55] = new StatRequirement(55,
                                             res.getString(R.string.achievement_name_55),
                                             res.getString(R.string.achievement_desc_55),
                                             25000,
                                             27);
      achievements[56] = new StatRequirement(56,
                                             res.getString(R.string.achievement_name_56),
                                             res.getString(R.string.achievement_desc_56),
                                             50000,
                                             27);
      achievements[57] = new StatRequirement(57,
                                             res.getString(R.string.achievement_name_57),
                                             res.getString(R.string.achievement_desc_57),
                                             100000,
                                             27);
      achievements[58] = new StatAchievement(58,
                                             res.getString(R.string.achievement_name_58),
                                             res.getString(R.string.achievement_desc_58),
                                             40000,
                                             27);
      achievements[59] = new StatAchievement(59,
                                             res.getString(R.string.achievement_name_59),
                                             res.getString(R.string.achievement_desc_59),
                                             80000,
                                             27);
      achievements[60] = new StatAchievement(60,
                                             res.getString(R.string.achievement_name_60),
                                             res.getString(R.string.achievement_desc_60),
                                             150000,
                                             27);
      achievements[61] = new StatAchievement(61,
                                             res.getString(R.string.achievement_name_61),
                                             res.getString(R.string.achievement_desc_61),
                                             200000,
                                             27);
      achievements[62] = new StatAchievement(62,
                                             res.getString(R.string.achievement_name_62),
                                             res.getString(R.string.achievement_desc_62),
                                             250000,
                                             27);
      achievements[63] = new StatAchievement(63,
                                             res.getString(R.string.achievement_name_63),
                                             res.getString(R.string.achievement_desc_63),
                                             300000,
                                             27);
      // 64 and 65 are plain with the secret flag true, and no check method here names them.
      achievements[64] = new PlainAchievement(64,
                                              res.getString(R.string.achievement_name_64),
                                              res.getString(R.string.achievement_desc_64),
                                              true);
      achievements[65] = new PlainAchievement(65,
                                              res.getString(R.string.achievement_name_65),
                                              res.getString(R.string.achievement_desc_65),
                                              true);
      // 66 to 77 are plain and built with the secret flag false, and no check method here names
      // them.
      achievements[66] = new PlainAchievement(66,
                                              res.getString(R.string.achievement_name_66),
                                              res.getString(R.string.achievement_desc_66),
                                              false);
      achievements[67] = new PlainAchievement(67,
                                              res.getString(R.string.achievement_name_67),
                                              res.getString(R.string.achievement_desc_67),
                                              false);
      achievements[68] = new PlainAchievement(68,
                                              res.getString(R.string.achievement_name_68),
                                              res.getString(R.string.achievement_desc_68),
                                              false);
      achievements[69] = new PlainAchievement(69,
                                              res.getString(R.string.achievement_name_69),
                                              res.getString(R.string.achievement_desc_69),
                                              false);
      achievements[70] = new PlainAchievement(70,
                                              res.getString(R.string.achievement_name_70),
                                              res.getString(R.string.achievement_desc_70),
                                              false);
      achievements[71] = new PlainAchievement(71,
                                              res.getString(R.string.achievement_name_71),
                                              res.getString(R.string.achievement_desc_71),
                                              false);
      achievements[72] = new PlainAchievement(72,
                                              res.getString(R.string.achievement_name_72),
                                              res.getString(R.string.achievement_desc_72),
                                              false);
      achievements[73] = new PlainAchievement(73,
                                              res.getString(R.string.achievement_name_73),
                                              res.getString(R.string.achievement_desc_73),
                                              false);
      achievements[74] = new PlainAchievement(74,
                                              res.getString(R.string.achievement_name_74),
                                              res.getString(R.string.achievement_desc_74),
                                              false);
      achievements[75] = new PlainAchievement(75,
                                              res.getString(R.string.achievement_name_75),
                                              res.getString(R.string.achievement_desc_75),
                                              false);
      achievements[76] = new PlainAchievement(76,
                                              res.getString(R.string.achievement_name_76),
                                              res.getString(R.string.achievement_desc_76),
                                              false);
      achievements[77] = new PlainAchievement(77,
                                              res.getString(R.string.achievement_name_77),
                                              res.getString(R.string.achievement_desc_77),
                                              false);
      // 78 to 80 are the part level tiers, reached at (1, 1), (5, 1) and (10, 2) in
      // checkPartLevels.
      achievements[78] = new PlainAchievement(78,
                                              res.getString(R.string.achievement_name_78),
                                              res.getString(R.string.achievement_desc_78),
                                              true);
      achievements[79] = new PlainAchievement(79,
                                              res.getString(R.string.achievement_name_79),
                                              res.getString(R.string.achievement_desc_79),
                                              true);
      achievements[80] = new PlainAchievement(80,
                                              res.getString(R.string.achievement_name_80),
                                              res.getString(R.string.achievement_desc_80),
                                              true);
      // 81 is the single sale revenue entry at 15000; 82 to 87 below are the map and treasure
      // tiers.
      achievements[81] = new PlainAchievement(81,
                                              res.getString(R.string.achievement_name_81),
                                              res.getString(R.string.achievement_desc_81),
                                              true);
      achievements[82] = new PlainAchievement(82,
                                              res.getString(R.string.achievement_name_82),
                                              res.getString(R.string.achievement_desc_82),
                                              true);
      achievements[83] = new PlainAchievement(83,
                                              res.getString(R.string.achievement_name_83),
                                              res.getString(R.string.achievement_desc_83),
                                              true);
      achievements[84] = new PlainAchievement(84,
                                              res.getString(R.string.achievement_name_84),
                                              res.getString(R.string.achievement_desc_84),
                                              true);
      achievements[85] = new PlainAchievement(85,
                                              res.getString(R.string.achievement_name_85),
                                              res.getString(R.string.achievement_desc_85),
                                              true);
      achievements[86] = new PlainAchievement(86,
                                              res.getString(R.string.achievement_name_86),
                                              res.getString(R.string.achievement_desc_86),
                                              true);
      achievements[87] = new PlainAchievement(87,
                                              res.getString(R.string.achievement_name_87),
                                              res.getString(R.string.achievement_desc_87),
                                              true);
      // 88 and 89, the parachute tiers at 10 and 20 cells, are the only plain entries unlocked by
      // a check method here that get the secret flag false.
      achievements[88] = new PlainAchievement(88,
                                              res.getString(R.string.achievement_name_88),
                                              res.getString(R.string.achievement_desc_88),
                                              false);
      achievements[89] = new PlainAchievement(89,
                                              res.getString(R.string.achievement_name_89),
                                              res.getString(R.string.achievement_desc_89),
                                              false);
      // 90 to 98 are single-stat tiers on stats 2, 47, 4, 5, 25, 48 and 29. Because the stat ids
      // follow no order, find each entry's case in onStatChanged by its stat, not by its id.
      achievements[90] = new StatAchievement(90,
                                             res.getString(R.string.achievement_name_90),
                                             res.getString(R.string.achievement_desc_90),
                                             300,
                                             2);
      achievements[91] = new StatAchievement(91,
                                             res.getString(R.string.achievement_name_91),
                                             res.getString(R.string.achievement_desc_91),
                                             500,
                                             47);
      achievements[92] = new StatAchievement(92,
                                             res.getString(R.string.achievement_name_92),
                                             res.getString(R.string.achievement_desc_92),
                                             200,
                                             4);
      achievements[93] = new StatAchievement(93,
                                             res.getString(R.string.achievement_name_93),
                                             res.getString(R.string.achievement_desc_93),
                                             300,
                                             5);
      achievements[94] = new StatAchievement(94,
                                             res.getString(R.string.achievement_name_94),
                                             res.getString(R.string.achievement_desc_94),
                                             500,
                                             25);
      achievements[95] = new StatAchievement(95,
                                             res.getString(R.string.achievement_name_95),
                                             res.getString(R.string.achievement_desc_95),
                                             1000,
                                             25);
      achievements[96] = new StatAchievement(96,
                                             res.getString(R.string.achievement_name_96),
                                             res.getString(R.string.achievement_desc_96),
                                             1500,
                                             25);
      // 97 uses stat 48 at 40 and 98 uses stat 29 at 5, each with its own case in onStatChanged.
      achievements[97] = new StatAchievement(97,
                                             res.getString(R.string.achievement_name_97),
                                             res.getString(R.string.achievement_desc_97),
                                             40,
                                             48);
      achievements[98] = new StatAchievement(98,
                                             res.getString(R.string.achievement_name_98),
                                             res.getString(R.string.achievement_desc_98),
                                             5,
                                             29);
      // The last slot is plain, so its check never passes and onStatChanged never names it. Within
      // this class only the rule in unlock, tryUnlock(99) and loadState set it.
      achievements[99] = new PlainAchievement(99,
                                              res.getString(R.string.achievement_name_99),
                                              res.getString(R.string.achievement_desc_99),
                                              true);
   }
}
