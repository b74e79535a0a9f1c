/*
 * Animates a sprite as a small state machine: setState or reset picks a direction or idle mode,
 * and each advance call steps a shared tick counter and maps it to a frame range for that state.
 * The state field starts at 0, which makes setState a no-op and leaves the frame untouched on
 * advance, so reset must run first.
 */
package com.raldeza.pyramid.sprites;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class StateSprite extends FrameSprite
{
    protected int state;

    public StateSprite(final Paint paint, final Bitmap[] bitmaps)
    {
        super(paint, bitmaps);
    }

    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int VERTICAL = 3;
    public static final int BORED = 4;

    /**
     * Switches LEFT and RIGHT to their walking frame rows; other states ignore it.
     */
    public boolean walking = false;

    /**
     * Shared by all states and not cleared on a state change, so a new state resumes from the old
     * count until it wraps.
     */
    private int tick;

    /**
     * Counts advances spent in BORED; cleared only when setState enters BORED.
     */
    private int step;

    public final void reset()
    {
        state = LEFT;
    }

    public final void setState(final int toState)
    {
        // state 0 locks the sprite in its current frame
        if (state != 0)
        {
            state = toState;

            if (state == BORED)
            {
                step = 0;
            }
        }
    }

    public final void advance()
    {
        switch (state)
        {
            case LEFT:
                // Here tick runs 0..14, so tick / 4 gives 0..3: frames 0-3, or 8-11 when walking
                // is set.
                if (++tick >= 15)
                    tick = 0;
                if (walking)
                    frameIndex = 8 + (tick / 4);
                else
                    frameIndex = tick / 4;

                break;

            case RIGHT:
                if (++tick >= 15)
                    tick = 0;
                if (walking)
                    frameIndex = 12 + (tick / 4);
                else
                    frameIndex = 4 + (tick / 4);
                break;

            // Tick runs 0..10, so tick / 6 gives frame 16 for ticks 0-5 and frame 17 for ticks
            // 6-10.
            case VERTICAL:
                //noinspection MagicNumber
                if (++tick >= 11)
                    tick = 0;
                //noinspection MagicNumber
                frameIndex = 16 + (tick / 6);
                break;

            case BORED:
                ++step;
                // Frames 18-21. After 36 advances from setState(BORED), the sprite drops back
                // to LEFT.
                if (++tick >= 14)
                    tick = 0;
                //noinspection MagicNumber
                frameIndex = 18 + (tick / 4);
                //noinspection MagicNumber
                if (step == 6 * 6)
                    state = LEFT;
                break;
        }
    }

    public final boolean isBored()
    {
        return state == BORED;
    }
}
