/*
 * Keeps game statistics in three 50-slot counter arrays (global, session and level), plus maximums
 * for the highest level overall and per level pack. It loads and saves them through GameStorage as
 * a PyramidStatsState and passes changes to AchievementManager, which tries unlocks. load() must
 * run before any other counter method, since it creates the arrays. While replaying, counts reach
 * only the session and level arrays and the achievement listener is disabled. Only the global
 * counters and maximums, plus the listener's own state, are saved.
 */
package com.raldeza.pyramid.stats;

import android.content.Context;
import android.content.res.Resources;

import com.raldeza.gameengine.storage.LegacyStub;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.level.LevelTable;
import com.raldeza.pyramid.achievements.AchievementManager;
import com.raldeza.pyramid.storage.GameStorage;
import com.raldeza.pyramidfull.R;

import java.util.ArrayList;

public final class StatsManager extends LegacyStub {
    private int[] globalCounters;
    /**
     * Session and level counters are not part of save(); restoreCounters() sets them from outside.
     */
    private int[] sessionCounters;
    private int[] levelCounters;
    /**
     * A single slot holding the highest level reached, -1 until one is recorded.
     */
    private int[] globalMaximums;
    /**
     * One slot per pack (0 and 1), each -1 until a level is recorded.
     */
    private int[] packMaximums;
    private boolean loaded;
    private final AchievementManager listener;
    private final PyramidActivity game;
    /**
     * When true, addCount leaves the global counters and achievements untouched.
     */
    private boolean replaying;

    public StatsManager(final AchievementManager listener, final PyramidActivity game) {
        this.loaded = false;
        this.listener = listener;
        this.game = game;
        this.replaying = false;
    }

    /**
     * Resets dst to defValue, then overlays src from index 0, so a shorter stored array leaves the
     * tail at the default. For example, 40 saved counters copied into 50 slots leave slots 40 to
     * 49 at 0. A src longer than dst throws ArrayIndexOutOfBoundsException.
     */
    private static void copyInto(final int[] dst, final int[] src, final int defValue) {
        for (int i = dst.length - 1; i >= 0; --i) {
            dst[i] = defValue;
        }
        for (int i = src.length - 1; i >= 0; --i) {
            dst[i] = src[i];
        }
    }

    public final int getLevelCounter(final int n) {
        return this.levelCounters[n];
    }

    /**
     * Bumps slot 46 of the level counters only; the session and global counts are unchanged.
     */
    public final void incrementLevelCounter() {
        ++this.levelCounters[46];
    }

    /**
     * what must be a slot from 0 to 49. Session and level totals always grow, but the global total
     * and the achievement check happen only outside a replay.
     */
    public final void addCount(final int what, final int howMuch) {
        this.sessionCounters[what] += howMuch;
        this.levelCounters[what] += howMuch;
        if (!this.replaying) {
            this.globalCounters[what] += howMuch;
            this.listener.onStatChanged(what, this);
        }
    }

    /**
     * Recreates every array, discarding any values held in memory, before reading storage.
     */
    public final void load(final Context context) {
        this.globalCounters = new int[50];
        this.sessionCounters = new int[50];
        this.levelCounters = new int[50];
        this.globalMaximums = new int[1];
        for (int i = 0; i >= 0; --i) {
            this.globalMaximums[i] = -1;
        }
        this.packMaximums = new int[2];
        for (int i = 1; i >= 0; --i) {
            this.packMaximums[i] = -1;
        }
        // The listener is initialised before any stored state is handed to it by loadState below.
        this.listener.initAchievements();

        PyramidStatsState stats = GameStorage.loadStats(context);
        if (stats == null) {
            // No stats found: call into the game once, then try loading again
            this.game.restorePurchases();
            stats = GameStorage.loadStats(context);
        }

        // If both load attempts return null, the zero counters and -1 maximums stay as defaults.
        if (stats != null) {
            if (stats.globalCounters != null) {
                copyInto(this.globalCounters, stats.globalCounters, 0);
            }
            if (stats.globalMaximums != null) {
                copyInto(this.globalMaximums, stats.globalMaximums, -1);
            }
            if (stats.packMaxCampaignLevelMaximums != null) {
                copyInto(this.packMaximums, stats.packMaxCampaignLevelMaximums, -1);
            }
            this.listener.loadState(stats);
        }
        // Set even when nothing was stored, so isLoaded() reports only that load() has run.
        this.loaded = true;
    }

    public final void setReplaying(final boolean replaying) {
        this.replaying = replaying;
        // Achievements are disabled for exactly the span of a replay.
        this.listener.setDisabled(replaying);
    }

    /**
     * The arrays passed in are copied rather than kept, and each must hold no more than 50
     * entries.
     */
    public final void restoreCounters(final int[] sessionCounters, final int[] levelCounters) {
        copyInto(this.sessionCounters, sessionCounters, 0);
        copyInto(this.levelCounters, levelCounters, 0);
    }

    public final int getSessionCounter(final int n) {
        return this.sessionCounters[n];
    }

    /**
     * Also clears the level counters.
     */
    public final void resetSessionCounters() {
        for (int i = 49; i >= 0; --i) {
            this.sessionCounters[i] = 0;
        }
        this.resetLevelCounters();
    }

    /**
     * Only a strictly higher value is stored, and the unlock checks test for equality, so each
     * unlock fires only when the maximum is set to exactly that value. Pack 0 unlocks at 5 and at
     * its last level index, LevelTable.getLevelCount(0) - 1. Pack 1 unlocks at 4, 9, 14, 19, 24
     * and at LevelTable.levelLimits[1]. pack must be 0 or 1.
     */
    public final void updatePackMaximum(final int pack, final int newmax) {
        if (this.packMaximums[pack] < newmax) {
            this.packMaximums[pack] = newmax;
            if (pack == 0) {
                if (newmax == 5) {
                    this.listener.tryUnlock(64);
                } else if (newmax == LevelTable.getLevelCount(0) - 1) {
                    this.listener.tryUnlock(65);
                }
            } else if (pack == 1) {
                switch (newmax) {
                    case 4: {
                        this.listener.tryUnlock(72);
                        break;
                    }
                    case 9: {
                        this.listener.tryUnlock(73);
                        break;
                    }
                    case 14: {
                        this.listener.tryUnlock(74);
                        break;
                    }
                    case 19: {
                        this.listener.tryUnlock(75);
                        break;
                    }
                    case 24: {
                        this.listener.tryUnlock(76);
                        break;
                    }
                    // levelLimits[1] is compared only when newmax is none of the values listed
                    // above.
                    default: {
                        if (newmax == LevelTable.levelLimits[1]) {
                            this.listener.tryUnlock(77);
                            break;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * The state object holds the live arrays rather than copies, and the session and level
     * counters are not saved.
     */
    public final void save(final Context context) {
        final PyramidStatsState saved = new PyramidStatsState();
        saved.globalCounters = this.globalCounters;
        saved.globalMaximums = this.globalMaximums;
        saved.packMaxCampaignLevelMaximums = this.packMaximums;
        this.listener.saveState(saved);
        GameStorage.saveStats(context, saved);
    }

    public final int getGlobalCounter(final int n) {
        return this.globalCounters[n];
    }

    public final void resetLevelCounters() {
        for (int i = 49; i >= 0; --i) {
            this.levelCounters[i] = 0;
        }
    }

    public final int getMaxLevel() {
        return this.globalMaximums[0];
    }

    /**
     * Unlocks 66 to 71 when the new maximum is exactly 5, 10, 15, 20, 25 or 30.
     */
    public final void updateMaxLevel(final int newmax) {
        if (this.globalMaximums[0] < newmax) {
            this.globalMaximums[0] = newmax;
            switch (newmax) {
                case 5: {
                    this.listener.tryUnlock(66);
                    break;
                }
                case 10: {
                    this.listener.tryUnlock(67);
                    break;
                }
                case 15: {
                    this.listener.tryUnlock(68);
                    break;
                }
                case 20: {
                    this.listener.tryUnlock(69);
                    break;
                }
                case 25: {
                    this.listener.tryUnlock(70);
                    break;
                }
                case 30: {
                    this.listener.tryUnlock(71);
                    break;
                }
            }
        }
    }

    public final int getPackMaximum(final int n) {
        return this.packMaximums[n];
    }

    /**
     * Returns the live array, so writes by the caller change the manager's counts.
     */
    public final int[] getSessionCounters() {
        return this.sessionCounters;
    }

    public final int[] getLevelCounters() {
        return this.levelCounters;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Requires load() first. Each ScoreEntry gets a string resource label, a global counter and a
     * fixed third number. Treasure rows (slots 7 to 19) appear only when their count is above 0.
     */
    public final ArrayList buildStatElements() {
        final Resources res = this.game.getContext().getResources();
        final ArrayList statElements = new ArrayList(43);
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_blocksExcavated), this.globalCounters[38], 1));
        if (this.globalCounters[7] > 0) {
            statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_vessel1), this.globalCounters[7], 10));
        }
        if (this.globalCounters[8] > 0) {
            statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_vessel2), this.globalCounters[8], 15));
        }
        if (this.globalCounters[9] > 0) {
            statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_vessel3), this.globalCounters[9], 20));
        }
        if (this.globalCounters[10] > 0) {
            statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_vessel4), this.globalCounters[10], 50));
        }
        if (this.globalCounters[15] > 0) {
            statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_statue1), this.globalCounters[15], 60));
        }
        if (this.globalCounters[16] > 0) {
            statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_statue2), this.globalCounters[16], 70));
        }
        if (this.globalCounters[17] > 0) {
            statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_statue3), this.globalCounters[17], 90));
        }
        if (this.globalCounters[18] > 0) {
            statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_statue4), this.globalCounters[18], 110));
        }
        if (this.globalCounters[19] > 0) {
            statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_statue5), this.globalCounters[19], 350));
        }
        if (this.globalCounters[11] > 0) {
            statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_sarco1), this.globalCounters[11], 150));
        }
        if (this.globalCounters[12] > 0) {
            statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_sarco2), this.globalCounters[12], 200));
        }
        if (this.globalCounters[13] > 0) {
            statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_sarco3), this.globalCounters[13], 250));
        }
        if (this.globalCounters[14] > 0) {
            statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_sarco4), this.globalCounters[14], 300));
        }
        // Rows from here on are added even when their count is 0.
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_tp_total), this.globalCounters[6], 0));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_treasuresWasted), this.globalCounters[29], -1000));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_dead_fall), this.globalCounters[21], 0));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_dead_batt), this.globalCounters[22], 0));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_dead_mummy), this.globalCounters[23], 0));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_dead_trap), this.globalCounters[24], 0));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_dead_total), this.globalCounters[20], -500));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_money_earned), this.globalCounters[26], 0));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_money_spent), this.globalCounters[27], 0));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_explor_levels), this.globalCounters[33], 5000));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_campaign_levels), this.globalCounters[34], 5000));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_robot_upgrades), this.globalCounters[48], 200));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_stairs_used), this.globalCounters[35], 2));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_batt_used), this.globalCounters[36], 100));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_resc_used), this.globalCounters[37], 1));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_sonar_used), this.globalCounters[39], 100));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_expl_used), this.globalCounters[40], 100));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_parachutes_used), this.globalCounters[41], 200));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_bridges_used), this.globalCounters[42], 100));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_items_used), this.globalCounters[25], 0));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_mg_beatles), this.globalCounters[43], 4000));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_mg_memory), this.globalCounters[44], 5000));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_mg_slidingtiles), this.globalCounters[49], 5000));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_mummies_killed), this.globalCounters[45], 5000));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_unloads), this.globalCounters[2], 20));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_battcharges), this.globalCounters[47], 30));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_visits_museum), this.globalCounters[4], 10));
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_visits_workshop), this.globalCounters[5], 10));
        // The last row takes the listener's count of unlocked achievements instead of a counter.
        statElements.add(new ScoreEntry(res.getString(R.string.statElement_achievementsUnlocked), this.listener.getUnlockedCount(), 10000));
        return statElements;
    }
}
