/*
 * Creates mummy enemies whose sprite is a StateSprite over 23 frame bitmaps. The frames live in a
 * static array shared by all mummies, loaded through the loader on the first construction or
 * sprite reset and reused after that. Serialization stores only a version marker, so after
 * reading, resetSprite must be called to give the object a sprite again.
 */
package com.raldeza.pyramid.model;

import android.graphics.Bitmap;

import com.raldeza.gameengine.BitmapLoader;
import com.raldeza.pyramid.sprites.StateSprite;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Mummy extends WalkingObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared cache, null until loadFrames runs. Order: four stop-left, four stop-right, four left,
	 * four right, two front, four wait, one parachute.
	 */
	private static Bitmap[] frames = null;

	public Mummy(final BitmapLoader loader) {

		super(new StateSprite(loader.getPaint(), frames == null
				? loadFrames(loader)
				: frames));
	}

	private static Bitmap[] loadFrames(final BitmapLoader loader) {

		// Assigns the cache before returning so later constructors reuse the same bitmaps.
		Mummy.frames = new Bitmap[] {
				loader.getScaledBitmap("mummy_stopl1", 0),
				loader.getScaledBitmap("mummy_stopl2", 0),
				loader.getScaledBitmap("mummy_stopl3", 0),
				loader.getScaledBitmap("mummy_stopl4", 0),
				loader.getScaledBitmap("mummy_stopr1", 0),
				loader.getScaledBitmap("mummy_stopr2", 0),
				loader.getScaledBitmap("mummy_stopr3", 0),
				loader.getScaledBitmap("mummy_stopr4", 0),
				loader.getScaledBitmap("mummy_left1", 0),
				loader.getScaledBitmap("mummy_left2", 0),
				loader.getScaledBitmap("mummy_left3", 0),
				loader.getScaledBitmap("mummy_left4", 0),
				loader.getScaledBitmap("mummy_right1", 0),
				loader.getScaledBitmap("mummy_right2", 0),
				loader.getScaledBitmap("mummy_right3", 0),
				loader.getScaledBitmap("mummy_right4", 0),
				loader.getScaledBitmap("mummy_front1", 0),
				loader.getScaledBitmap("mummy_front2", 0),
				loader.getScaledBitmap("mummy_wait1", 0),
				loader.getScaledBitmap("mummy_wait2", 0),
				loader.getScaledBitmap("mummy_wait3", 0),
				loader.getScaledBitmap("mummy_wait4", 0),
				loader.getScaledBitmap("mummy_parachute", 0) };

		return Mummy.frames;
	}

	private void readObject(final ObjectInputStream stream) throws IOException {

		// Reads and discards the version marker that writeObject wrote.
		stream.readInt();
	}

	private void writeObject(final ObjectOutputStream stream)
			throws IOException {

		stream.writeInt(1);
	}

	public final void resetSprite(final BitmapLoader loader) {

		// Builds a fresh sprite over the cached frames and resets its state, since deserialization
		// leaves the inherited sprite field unset.
		super.setSprite(new StateSprite(loader.getPaint(),
				Mummy.frames == null
				? Mummy.loadFrames(loader)
				: Mummy.frames));
		((StateSprite) super.getSprite()).reset();
	}

	public final void restart() {

		super.reset();
	}
}
