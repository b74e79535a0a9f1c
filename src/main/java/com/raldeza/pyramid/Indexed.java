package com.raldeza.pyramid;

public interface Indexed
{
	/**
	 * Direction of the held d-pad button (1 left, 2 right, 3 up, 4 down), or 0 when none is held.
	 */
	int getPressedDirection();
}
