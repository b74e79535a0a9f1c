package com.raldeza.pyramid.level;

import com.raldeza.pyramid.PyramidActivity;

/**
 * Per-level flags and reward fixed at construction. Subclasses supply the text returned by
 * describe.
 */
public abstract class LevelOptions {
	private boolean locked;
	private boolean hidden;
	protected final int order;
	private final int reward;
	private final boolean passed;

	/**
	 * Parameters come in the order locked, hidden, passed, order, reward. This differs from
	 * the field order, so callers must not follow the fields.
	 */
	protected LevelOptions(boolean locked, boolean hidden, boolean passed, int order,
	        int reward) {
		this.locked = locked;
		this.hidden = hidden;
		this.order = order;
		this.reward = reward;
		this.passed = passed;
	}

	public abstract String describe(PyramidActivity activity);

	public final boolean isLocked() {
		return locked;
	}

	public final boolean getHidden() {
		return hidden;
	}

	public final int getOrder() {
		return order;
	}

	public final int getReward() {
		return reward;
	}

	public final boolean isPassed() {
		return passed;
	}
}
