/*
 * Holds user preferences in memory and mirrors them to the private SharedPreferences file
 * "config". loadSettings must run first, since it both reads every value and assigns the
 * preferences object that each setter writes through. Each setter compares against the cached
 * value and, only on a change, updates the field, commits the key and passes that same key string
 * to the activity's onSettingChanged. Getters return the cached fields without touching storage.
 */
package com.raldeza.pyramid.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldeza.gameengine.model.Reserved;
import com.raldeza.pyramid.PyramidActivity;

public final class Settings extends Reserved {

    private boolean vibratorEnabled;
    private boolean autoStairsPriority;
    private final PyramidActivity activity;
    /**
     * Assigned only in loadSettings; every setter dereferences it.
     */
    private SharedPreferences preferences;
    private int lastVersionCode;
    private int beatlesDiffLevel;
    private int memoryDiffLevel;
    private int sTilesDiffLevel;
    private boolean soundsEnabled;
    private boolean uiAnimations;

    public Settings(PyramidActivity activity) {
        this.activity = activity;
    }

    public final void loadSettings() {
        // The defaults below apply on first run or whenever a key is absent.
        preferences = activity.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        soundsEnabled = preferences.getBoolean("sounds", true);
        vibratorEnabled = preferences.getBoolean("vibrator", true);
        autoStairsPriority = preferences.getBoolean("autoStairsPriority", true);
        lastVersionCode = preferences.getInt("lastVersionCode", 1);
        beatlesDiffLevel = preferences.getInt("beatlesDiffLevel", 1);
        // Unlike the other difficulty levels, which default to 1, this one defaults to 0.
        memoryDiffLevel = preferences.getInt("memoryDiffLevel", 0);
        sTilesDiffLevel = preferences.getInt("sTilesDiffLevel", 1);
        uiAnimations = preferences.getBoolean("uiAnimations", true);
    }

    public final void setLastVersionCode(int versionCode) {
        // An unchanged value causes no write and no notification, so repeated calls with the same
        // value are cheap.
        if (lastVersionCode != versionCode) {
            lastVersionCode = versionCode;
            // commit writes synchronously on the calling thread, so the stored value is in place
            // before the activity is notified.
            preferences.edit().putInt("lastVersionCode", versionCode).commit();
            // The key string passed here matches the preference key, so one listener can tell the
            // settings apart.
            activity.onSettingChanged("lastVersionCode");
        }
    }

    public final void setSoundsEnabled(boolean enabled) {
        if (soundsEnabled != enabled) {
            soundsEnabled = enabled;
            preferences.edit().putBoolean("sounds", enabled).commit();
            activity.onSettingChanged("sounds");
        }
    }

    public final void setMemoryDiffLevel(int level) {
        if (memoryDiffLevel != level) {
            memoryDiffLevel = level;
            // Stored under the same name as the field and the notification key, like every other
            // setting here.
            preferences.edit().putInt("memoryDiffLevel", level).commit();
            activity.onSettingChanged("memoryDiffLevel");
        }
    }

    public final void setVibratorEnabled(boolean enabled) {
        if (vibratorEnabled != enabled) {
            vibratorEnabled = enabled;
            preferences.edit().putBoolean("vibrator", enabled).commit();
            activity.onSettingChanged("vibrator");
        }
    }

    public final boolean isSoundsEnabled() {
        return soundsEnabled;
    }

    public final void setBeatlesDiffLevel(int level) {
        if (beatlesDiffLevel != level) {
            beatlesDiffLevel = level;
            preferences.edit().putInt("beatlesDiffLevel", level).commit();
            activity.onSettingChanged("beatlesDiffLevel");
        }
    }

    public final void setUiAnimations(boolean enabled) {
        if (uiAnimations != enabled) {
            uiAnimations = enabled;
            preferences.edit().putBoolean("uiAnimations", enabled).commit();
            activity.onSettingChanged("uiAnimations");
        }
    }

    public final boolean isVibratorEnabled() {
        return vibratorEnabled;
    }

    public final void setSTilesDiffLevel(int level) {
        if (sTilesDiffLevel != level) {
            sTilesDiffLevel = level;
            preferences.edit().putInt("sTilesDiffLevel", level).commit();
            activity.onSettingChanged("sTilesDiffLevel");
        }
    }

    public final void setAutoStairsPriority(boolean enabled) {
        if (autoStairsPriority != enabled) {
            autoStairsPriority = enabled;
            preferences.edit().putBoolean("autoStairsPriority", enabled).commit();
            activity.onSettingChanged("autoStairsPriority");
        }
    }

    public final boolean isUiAnimationsEnabled() {
        return uiAnimations;
    }

    public final boolean isAutoStairsPriority() {
        return autoStairsPriority;
    }

    public final int getLastVersionCode() {
        return lastVersionCode;
    }

    public final int getBeatlesDiffLevel() {
        return beatlesDiffLevel;
    }

    public final int getMemoryDiffLevel() {
        return memoryDiffLevel;
    }

    public final int getSTilesDiffLevel() {
        return sTilesDiffLevel;
    }
}
