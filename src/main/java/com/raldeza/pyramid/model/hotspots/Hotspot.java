package com.raldeza.pyramid.model.hotspots;

import com.raldeza.pyramid.model.PyramidGameModel;

/**
 * Position that is moved by an offset and, when applied, acts on the game
 * model.
 */
public abstract class Hotspot {
	/**
	 * Current position of this Hotspot.
	 */
	private int posX;
	private int posY;

	private final int baseX;
	private final int baseY;

	/**
	 * Until move is called, the position is 0,0, so contains(0, 0) matches.
	 */
	protected Hotspot(int x, int y) {
		baseX = x;
		baseY = y;
	}

	/**
	 * The position is recomputed from the base each time, so offsets never accumulate.
	 */
	public void move(int offsetX, int offsetY) {
		posX = baseX + offsetX;
		posY = baseY + offsetY;
	}

	public abstract void apply(PyramidGameModel gameModel);

	/**
	 * Matches only an exact cell.
	 */
	public final boolean contains(int x, int y) {
		return (posX == x && posY == y);
	}

	@Override
	public String toString() {
		return "L(" + posX + ", " + posY + ")";
	}
}
