/*
 * Adds a parachute pose: opening it sets state 0 and frame 22, which freezes advance and setState
 * until closing restores LEFT or reset runs.
 */
package com.raldeza.pyramid.sprites;

import android.graphics.Bitmap;
import android.graphics.Paint;

public final class ToggleSprite extends StateSprite
{
    public ToggleSprite(final Paint paint, final Bitmap[] bitmaps)
    {
        super(paint, bitmaps);
    }

    public final void setParachute(boolean open)
    {
        if (open)
        {
            state = 0;
            //noinspection MagicNumber
            frameIndex = 22;
        }
        else
        {
            state = LEFT;
        }
    }
}
