/*
 * Draws whatever bitmap a subclass supplies for the current frame with its bottom edge centred on
 * the given point, and skips the draw when none is supplied.
 */
package com.raldeza.pyramid.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class BitmapRenderer
{
    private final Paint paint;

    private Bitmap bitmap;

    public BitmapRenderer(final Paint paint)
    {
        this.paint = paint;
    }

    protected abstract Bitmap currentBitmap();

    public final void draw(final Canvas canvas, final int xbase, final int ybase)
    {
        bitmap = currentBitmap();

        if (bitmap != null)
        {
            // A 32x48 bitmap drawn at (100, 200) lands with its top-left corner at (84, 152).
            canvas.drawBitmap(bitmap,
                    xbase - bitmap.getWidth() / 2,
                    ybase - bitmap.getHeight(),
                    paint);
        }
    }
}
