package com.raldeza.pyramid;

public interface Indexed
{
	/**
	 * Number of items; each implementation decides what is counted.
	 */
	int getPressedDirection();
}
