/*
 * Base for game objects that pair a sprite with a grid cell position. Custom serialization writes
 * a version number followed by cellX and cellY only; the sprite is not written, so a deserialized
 * object has a null sprite until a subclass such as Mummy sets a new one.
 */
package com.raldeza.pyramid.model;

import com.raldeza.pyramid.sprites.BitmapRenderer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AnimatedObject implements Serializable {

	private static final long serialVersionUID = 1L;

	protected BitmapRenderer sprite;
	public int cellX, cellY;

	public AnimatedObject(final BitmapRenderer sprite) {

		super();
		this.sprite = sprite;
	}

	/**
	 * Reads in the order writeObject wrote; a version of 0 or less leaves both cells at 0.
	 */
	private void readObject(final ObjectInputStream stream) throws IOException {

		final int version = stream.readInt();

		if (version > 0) {

			this.cellX = stream.readInt();
			this.cellY = stream.readInt();
		}
	}

	private void writeObject(final ObjectOutputStream stream)
			throws IOException {

		// Version marker that readObject checks first; it must stay ahead of the cell values.
		stream.writeInt(1);
		stream.writeInt(this.cellX);
		stream.writeInt(this.cellY);
	}

	public final BitmapRenderer getSprite() {

		return this.sprite;
	}

	protected final void setSprite(final BitmapRenderer sprite) {

		this.sprite = sprite;
	}
}
