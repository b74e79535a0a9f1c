/*
 * Registers the game's 17 sound effects with the inherited SoundManager and plays them by array
 * index. init builds the Sound table and loads each entry with the activity's context; play looks
 * up the index and plays only when sound is enabled and the slot is filled. init must run before
 * play, since play reads the table init creates.
 */
package com.raldeza.pyramid.sounds;

import android.content.Context;

import com.raldeza.gameengine.sound.Sound;
import com.raldeza.gameengine.sound.SoundManager;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramidfull.R;

public final class SoundPlayer extends SoundManager {

	private final PyramidActivity game;
	private Sound[] sounds;

	public SoundPlayer(final PyramidActivity game) {

		super();
		this.game = game;
	}

	@Override
	public final void init() {

		super.init();
		// The index in this array is the id callers pass to play, for example play(11) plays
		// snd_money.
		this.sounds = new Sound[17];
		this.sounds[0] = new Sound(R.raw.snd_dig, 0, 0.2f, 1.1f);
		this.sounds[1] = new Sound(R.raw.snd_stairsdrop, 0);
		this.sounds[2] = new Sound(R.raw.snd_achievement, 2);
		this.sounds[3] = new Sound(R.raw.snd_charging, 0, 0.8f, 1.0f);
		this.sounds[4] = new Sound(R.raw.snd_unload, 0, 0.8f, 2.0f);
		this.sounds[5] = new Sound(R.raw.snd_treasure1, 1, 0.6f, 1.0f);
		this.sounds[6] = new Sound(R.raw.snd_treasure2, 1);
		this.sounds[7] = new Sound(R.raw.snd_treasure3, 1);
		this.sounds[8] = new Sound(R.raw.snd_fall, 2);
		this.sounds[9] = new Sound(R.raw.snd_deadbatt, 2);
		this.sounds[10] = new Sound(R.raw.snd_mummy, 0);
		this.sounds[11] = new Sound(R.raw.snd_money, 1);
		this.sounds[12] = new Sound(R.raw.snd_error, 2);
		this.sounds[13] = new Sound(R.raw.snd_levelfinished, 1);
		this.sounds[14] = new Sound(R.raw.snd_sonar, 1);
		this.sounds[15] = new Sound(R.raw.snd_lever, 1);
		this.sounds[16] = new Sound(R.raw.snd_button, 2, 0.5f, 1.0f);

		final Context context = this.game.getContext();

		for (int i = 0; i < this.sounds.length; i++) {

			final Sound sound = this.sounds[i];

			// The null check lets a slot be left empty without breaking the load loop.
			if (sound != null) {

				this.load(sound, context);
			}
		}
	}

	public final void play(final int id) {

		// id must be 0..16, or the array access throws ArrayIndexOutOfBoundsException; with
		// enabled false nothing plays.
		if (this.enabled
				&& this.sounds[id] != null) {

			super.play(this.sounds[id]);
		}
	}
}
