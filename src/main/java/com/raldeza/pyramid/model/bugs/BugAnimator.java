/*
 * Drives a tappable bug sprite. advance is fed timestamps and, while enabled, steps a six-frame
 * image cycle every 190 ms, setting done at the end of the cycle. startTap swaps in a tap image
 * mid-cycle, and the next step ends the cycle.
 */
package com.raldeza.pyramid.model.bugs;

import android.widget.ImageView;

import com.raldeza.pyramidfull.R;

/**
 * Animates the bug image through its frames while enabled. A tap switches it
 * to the tap frame.
 */

public final class BugAnimator {
	/**
	 * Cycle step 0 to 5, or 6 while the tap image shows.
	 */
	private int frame = 0;
	private final ImageView view;
	private long lastFrameTime;
	public boolean done;
	public boolean idle;
	public boolean enabled;

	public BugAnimator(ImageView view) {
		this.view = view;
		this.reset();
	}

	public final void reset() {
		frame = 0;
		done = false;
		enabled = false;
		idle = true;
	}

	public final void advance(long timeStamp) {
		// Strictly more than 190 ms must pass: with the last step at 1000, a stamp of 1190 waits
		// and 1191 steps.
		if (enabled && (lastFrameTime + 190) < timeStamp) {
			lastFrameTime = timeStamp;

			switch (frame) {
			case 0:
				frame = 1;
				view.setImageResource(R.drawable.minigame_bugs_1);
				break;
			case 1:
				frame = 2;
				view.setImageResource(R.drawable.minigame_bugs_2);
				break;
			case 2:
				frame = 3;
				view.setImageResource(R.drawable.minigame_bugs_3);
				break;
			case 3:
				frame = 4;
				view.setImageResource(R.drawable.minigame_bugs_2);
				break;
			case 4:
				frame = 5;
				view.setImageResource(R.drawable.minigame_bugs_1);
				break;
			case 5:
				frame = 0;
				done = true;
				view.setImageResource(R.drawable.minigame_bugs_0);
				break;
			case 6:
				frame = 0;
				done = true;
				view.setImageResource(R.drawable.minigame_bugs_0);
				break;
			}
		}
	}

	/**
	 * Only accepted mid-cycle (frame 1 to 5); on frame 0, or when disabled, it returns false and
	 * changes nothing.
	 */
	public final boolean startTap() {
		if (enabled && frame > 0) {
			idle = false;
			frame = 6;
			lastFrameTime = System.currentTimeMillis();
			view.setImageResource(R.drawable.minigame_bugs_tap);
			return true;
		}
		return false;
	}
}
