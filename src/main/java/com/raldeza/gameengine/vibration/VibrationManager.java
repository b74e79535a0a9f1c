/*
 * Plays vibrations from six numbered slots, 1 to 6, each holding either a single duration or a
 * pattern. Subclasses fill slots with setDuration or setPattern. vibrate plays a slot's pattern if
 * one is set and its duration otherwise. One enabled flag, on from construction, gates all
 * playback.
 */
package com.raldeza.gameengine.vibration;

import android.content.Context;
import android.os.Vibrator;

public class VibrationManager {
    private boolean enabled;
    private long[] durations;
    private long[][] patterns;
    private Vibrator vibrator;

    public VibrationManager(Context context) {
        this.enabled = true;
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.patterns = new long[6][];
        this.durations = new long[6];
    }

    public final void vibrate(int slot) {
        if (this.enabled) {
            // Slots are 1-based: slot 1 maps to index 0 and slot 6 to index 5. Slot 0 or 7 throws
            // ArrayIndexOutOfBoundsException.
            int index = slot - 1;
            if (this.patterns[index] != null) {
                // A repeat index of -1 plays the pattern once.
                this.vibrator.vibrate(this.patterns[index], -1);
            } else {
                // A slot that was never set plays its default duration of 0 ms.
                this.vibrator.vibrate(this.durations[index]);
            }
        }
    }

    protected final void setDuration(int slot, long millis) {
        int index = slot - 1;
        // Setting either kind clears the other, so vibrate uses whichever was set last.
        this.patterns[index] = null;
        this.durations[index] = millis;
    }

    protected final void setPattern(int slot, long[] pattern) {
        int index = slot - 1;
        this.patterns[index] = pattern;
        this.durations[index] = 0;
    }

    public final void setVibrationEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
