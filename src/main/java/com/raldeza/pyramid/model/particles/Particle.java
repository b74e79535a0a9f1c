package com.raldeza.pyramid.model.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Particle is a simple animated element. Every time a particle is drawn,
 * its coordinates are updated by adding speed to its current position.
 * Speed itself is affected by gravity, making the particle follow a
 * parabolic trajectory. Particles do not collide.
 */
public final class Particle {
    /**
     * Initial speed.
     */
    private int initialSpeed;
    /**
     * Current speed. It is affected by gravity.
     */
    private int speed;
    /**
     * Current X position. It can be negative.
     */
    public float positionX;
    /**
     * Current Y position. It can be negative.
     */
    private float positionY;
    /**
     * X drift per cycle. Simulate an oriented "wind".
     */
    private int drift;

    /**
     * Whether the particle has been drawn since its last reset.
     */
    private boolean drawn;

    /**
     * Position where this particle is reset.
     */
    private final int startX;
    private final int startY;
    private final int floorY;

    private final Bitmap bitmap;

    private int driftRange;

    private final Random random;

    public Particle(int startX, int startY, Bitmap bitmap, Random random, int canvasWidth, int floorY) {
        this.startX = startX;
        this.startY = startY;
        this.bitmap = bitmap;
        this.random = random;
        this.floorY = floorY;
        // Scales drift to the canvas: a 480 px canvas gives a range of 20 and a 960 px canvas
        // gives 40. Below a 24 px width the range is 0, and random.nextInt(0) throws.
        this.driftRange = 20 * canvasWidth / 480; // Based on a 480px screen, so
        // higher screen sizes have a slightly bigger
        // drift
        reset();
    }

    private void randomize() {
        // Drift is in [-range/2, range - 1 - range/2], so a range of 20 gives -10..9.
        drift = random.nextInt(driftRange) - driftRange / 2;
        // Initial speed is -10..2. Y grows downward, so a negative value launches the particle
        // upward.
        initialSpeed = random.nextInt(13) - 10;
        speed = initialSpeed;
        drawn = false;
    }

    public final void reset() {
        positionX = startX;
        positionY = startY;
        randomize();
    }

    public final void resetAt(int x, int y) {
        positionX = x;
        positionY = y;
        randomize();
    }

    public final void draw(Canvas canvas, Paint paint) {
        // Owners treat a particle as active once this flag is set.
        drawn = true;
        positionX += drift; // Drift is always applied
        // Gravity adds 1 per frame, so a particle launched at -10 peaks after 10 frames.
        speed += 1; // Gravity always pulls down
        positionY += speed;

        // Without a bitmap the particle still moves, but it is never drawn and never bounces.
        if (bitmap != null) { // There are instances where the a bitmap is not
            // defined
            canvas.save();
            // The spin angle follows the Y position, around the bitmap centre.
            canvas.rotate(positionY % 359, positionX + (float) (bitmap.getWidth() / 2),
                    positionY + (float) (bitmap.getHeight() / 2));
            canvas.drawBitmap(bitmap, positionX, positionY, paint);
            canvas.restore();

            // If it hits the floor, it bounces back up with less speed
            if (positionY + bitmap.getHeight() >= floorY) {
                // A drift of -1..1 is forced to 2 so a bounced particle keeps moving sideways.
                if (drift < 2 && drift > -2) {
                    drift = 2;
                }
                positionY = floorY - bitmap.getHeight();
                // Reverses and damps the speed, truncating toward zero: 15 becomes -10.
                speed = (int) ((-speed) * 0.7);
                // Parking the particle at x = -100 puts it out of bounds, so its owner resets it
                // on the next pass.
                if (Math.abs(speed) < 4) { // If speed is too low, then disable
                    // this particle
                    positionX = -100;
                }
            }
        }
    }

    public final boolean isDrawn() {
        return drawn;
    }
}
