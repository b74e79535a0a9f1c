package com.raldeza.pyramid.model.hotspots;

import com.raldeza.pyramid.model.PyramidGameModel;

/**
 * Hotspot that fills the map cell at its offset position with stone.
 */
public final class PrimaryHotspot extends Hotspot {
	/**
	 * These fields shadow Hotspot's private position. contains uses base + move offset, while
	 * apply uses own offset + move offset. With base (3,4), offset (1,0) and move(10,10), it
	 * matches (13,14) but fills (11,10).
	 */
	private int posX;
	private int posY;
	private final int offsetX;
	private final int offsetY;

	public PrimaryHotspot(int baseX, int baseY, int offsetX, int offsetY) {
		super(baseX, baseY);
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public final void move(int offsetX, int offsetY) {
		super.move(offsetX, offsetY);
		posX = this.offsetX + offsetX;
		posY = this.offsetY + offsetY;
	}

	@Override
	public final void apply(PyramidGameModel gameModel) {
		// Before any move this fills cell (0,0).
		gameModel.fillMapCell(posX, posY);
	}
}
