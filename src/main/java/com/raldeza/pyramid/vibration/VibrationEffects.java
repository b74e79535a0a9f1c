/*
 * Registers the game's vibration effects with the inherited VibrationManager when constructed:
 * single durations under IDs 1 and 2, timing patterns under IDs 3 to 6.
 */
package com.raldeza.pyramid.vibration;

import android.content.Context;

import com.raldeza.gameengine.vibration.VibrationManager;

public final class VibrationEffects extends VibrationManager {

	public VibrationEffects(final Context context) {

		super(context);
		this.setDuration(1, 250);
		this.setDuration(2, 150);
		// Patterns take arrays of timings where IDs 1 and 2 take one duration.
		this.setPattern(3, new long[] { 50, 50, 50, 50 });
		this.setPattern(4, new long[] { 40, 100, 100, 100 });
		this.setPattern(5, new long[] { 40, 50, 50, 50, 50, 50 });
		this.setPattern(6, new long[] { 40, 50, 100, 200, 200, 50 });
	}
}
