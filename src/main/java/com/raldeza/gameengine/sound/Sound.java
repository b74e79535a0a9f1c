package com.raldeza.gameengine.sound;

/**
 * resId is read by SoundManager.load, and soundId is filled in by it.
 */
public final class Sound {
    public final int priority;
    protected final int resId;
    protected int soundId;
    public int streamId;
    public float volume;
    public float rate;

    public Sound(int i, int i2) {
        // Defaults volume and rate to 1.0. streamId starts at 0, so the sound plays once.
        this(i, i2, 1.0f, 1.0f);
    }

    public Sound(int i, int i2, float vol, float rate) {
        this.resId = i;
        this.volume = vol;
        this.priority = i2;
        this.streamId = 0;
        this.rate = rate;
    }
}
