/*
 * Picks the bitmap to draw from a fixed frame array by frameIndex, which starts at 0 and is moved
 * by subclasses.
 */
package com.raldeza.pyramid.sprites;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class FrameSprite extends BitmapRenderer
{
    private final Bitmap[] frames;

    protected int frameIndex;

    public FrameSprite(final Paint paint, final Bitmap[] bitmaps)
    {
        super(paint);
        frames = bitmaps;
        frameIndex = 0;
    }

    @Override
    protected final Bitmap currentBitmap()
    {
        // An index outside the array throws when the sprite is drawn.
        return frames[frameIndex];
    }
}
