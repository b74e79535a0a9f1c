package com.raldeza.gameengine.sound;

/**
 * resId is read by SoundManager.load, and soundId is filled in by it.
 */
public final class Sound {
    public final int priority;
    protected final int resId;
    protected int soundId;
    public int loop;
    public float volume;
    public float rate;

    public Sound(int resId, int priority) {
        // Defaults volume and rate to 1.0. loop starts at 0, so the sound plays once.
        this(resId, priority, 1.0f, 1.0f);
    }

    public Sound(int resId, int priority, float volume, float rate) {
        this.resId = resId;
        this.volume = volume;
        this.priority = priority;
        this.loop = 0;
        this.rate = rate;
    }
}
