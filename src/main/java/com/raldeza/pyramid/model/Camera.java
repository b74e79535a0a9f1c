/*
 * Holds a view center and an offset from it, and persists all four integers as a versioned record.
 * readObject must read the fields in the same order writeObject writes them: centerX, centerY,
 * xOffset, yOffset.
 */
package com.raldeza.pyramid.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Camera implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public int xOffset, yOffset, centerX, centerY;

	/**
	 * Moves the center but keeps the current offsets, unlike setCenterAndClearOffsets.
	 */
	public final void setCenter(final int centerX, final int centerY) {

		this.centerX = centerX;
		this.centerY = centerY;
	}
	
	private void readObject(final ObjectInputStream stream) throws IOException {
		
		final int version = stream.readInt();
		
		// A version of 0 or less leaves all four fields at 0.
		if (version > 0) {
			
			this.centerX = stream.readInt();
			this.centerY = stream.readInt();
			this.xOffset = stream.readInt();
			this.yOffset = stream.readInt();
		}
	}

	private void writeObject(final ObjectOutputStream stream)
			throws IOException {
		
		stream.writeInt(1);
		stream.writeInt(this.centerX);
		stream.writeInt(this.centerY);
		stream.writeInt(this.xOffset);
		stream.writeInt(this.yOffset);
	}

	/**
	 * position needs at least two elements, with x at index 0 and y at index 1.
	 */
	public final void setCenterAndClearOffsets(final int[] position) {
		
		this.centerX = position[0];
		this.centerY = position[1];
		this.xOffset = 0;
		this.yOffset = 0;
	}
}
