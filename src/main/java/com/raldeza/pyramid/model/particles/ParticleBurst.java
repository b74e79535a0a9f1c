/*
 * Keeps sixteen particles raining from a fixed start point, releasing at most one new particle per
 * draw call while fewer than sixteen are counted live. Each pass recycles any particle whose x has
 * left 0..screenWidth back to its start. This includes particles that Particle parks at -100 after
 * a weak bounce. A recycled particle waits there to be released again.
 */
package com.raldeza.pyramid.model.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Holds a static array of Particles, which are always moving throughout the
 * canvas.
 */
public final class ParticleBurst {
    private final int screenWidth;

    private final int maxActive;

    private Particle[] particles;

    /**
     * Live count: it goes up on each release and down on each recycle.
     */
    private int activeCount;

    private Paint paint;
    private Random random;

    public ParticleBurst(Bitmap p1, Bitmap p2, int initialOffsetX, int canvasWidth, int floorY) {
        screenWidth = canvasWidth;
        maxActive = 16;
        activeCount = 0;
        random = new Random();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        particles = new Particle[16];
        Bitmap[] bmps = new Bitmap[8];
        // Eight shared bitmaps at four scales. Slot 2 reuses slot 0 and slot 1 is p2 unscaled, so
        // particle i gets bmps[i % 8]; for example, particle 10 gets the 0.6 p1 copy.
        bmps[0] = Bitmap.createScaledBitmap(p1, (int) (p1.getWidth() * 0.6), (int) (p1.getHeight() * 0.6), true);
        bmps[1] = p2;
        bmps[2] = bmps[0];
        bmps[3] = Bitmap.createScaledBitmap(p2, (int) (p2.getWidth() * 0.6), (int) (p2.getHeight() * 0.6), true);
        bmps[4] = Bitmap.createScaledBitmap(p1, (int) (p1.getWidth() * 0.4), (int) (p1.getHeight() * 0.4), true);
        bmps[5] = Bitmap.createScaledBitmap(p2, (int) (p2.getWidth() * 0.4), (int) (p2.getHeight() * 0.4), true);
        bmps[6] = Bitmap.createScaledBitmap(p1, (int) (p1.getWidth() * 0.2), (int) (p1.getHeight() * 0.2), true);
        bmps[7] = Bitmap.createScaledBitmap(p2, (int) (p2.getWidth() * 0.2), (int) (p2.getHeight() * 0.2), true);
        for (int i = 0; i < 16; i++) {
            particles[i] = new Particle(initialOffsetX, -10, bmps[i % bmps.length], random, canvasWidth, floorY);
        }
    }

    public final void draw(Canvas canvas) {
        // Evaluated once per pass, so a pass releases at most one undrawn particle.
        boolean canSpawn = (activeCount < maxActive);
        for (int index = 0; index < particles.length; index++) {
            Particle current = particles[index];

            // A recycled particle is not drawn this pass and stays undrawn until a later pass
            // releases it.
            if (current.positionX < 0 || current.positionX > screenWidth) {
                current.reset();
                activeCount--;
            } else if (current.isDrawn()) {
                current.draw(canvas, paint);
            } else if (canSpawn) {
                current.draw(canvas, paint);
                activeCount++;
                canSpawn = false; // Only spawn one every round
            }
        }
    }
}
