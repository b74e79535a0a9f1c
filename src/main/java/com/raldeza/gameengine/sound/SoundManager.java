package com.raldeza.gameengine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * enabled defaults to false, so play does nothing until setEnabled(true) is called.
 */
public class SoundManager {
    protected boolean enabled;
    private SoundPool soundPool;
    private float volume;

    public void init() {
        this.volume = 1.0f;
        // Allows up to 5 sounds at once on STREAM_MUSIC. load and play need this to
        // have run first.
        this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    public final void play(Sound sound) {
        if (this.enabled) {
            // The sound's volume is scaled by the manager volume, for example 0.5 * 1.0 = 0.5 on
            // both channels.
            float scaledVolume = sound.volume * this.volume;
            // loop is SoundPool's loop argument: 0 plays once and -1 loops forever.
            this.soundPool.play(sound.soundId, scaledVolume, scaledVolume, sound.priority, sound.loop, sound.rate);
        }
    }

    public final void load(Sound sound, Context context) {
        // Stores the id SoundPool assigns, which play uses later.
        sound.soundId = this.soundPool.load(context, sound.resId, 1);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void release() {
        if (this.soundPool != null) {
            this.soundPool.release();
        }
    }
}
