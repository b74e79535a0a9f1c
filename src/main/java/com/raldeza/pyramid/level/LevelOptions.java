package com.raldeza.pyramid.level;

import com.raldeza.pyramid.PyramidActivity;

/**
 * Per-level flags and limits fixed at construction. Subclasses supply the text returned by
 * describe.
 */
public abstract class LevelOptions {
	private boolean repeatable;
	private boolean hidden;
	protected final int order;
	private final int limit;
	private final boolean mandatory;

	/**
	 * Parameters come in the order repeatable, hidden, mandatory, order, limit. This differs from
	 * the field order, so callers must not follow the fields.
	 */
	protected LevelOptions(boolean repeatable, boolean hidden, boolean mandatory, int order,
	        int limit) {
		this.repeatable = repeatable;
		this.hidden = hidden;
		this.order = order;
		this.limit = limit;
		this.mandatory = mandatory;
	}

	public abstract String describe(PyramidActivity activity);

	public final boolean getRepeatable() {
		return repeatable;
	}

	public final boolean getHidden() {
		return hidden;
	}

	public final int getOrder() {
		return order;
	}

	public final int getLimit() {
		return limit;
	}

	public final boolean getMandatory() {
		return mandatory;
	}
}
