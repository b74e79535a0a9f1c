/*
 * Sprays particles from a movable origin. Each setOrigin call moves the origin and adds three to a
 * spawn budget. Each draw call releases at most one waiting particle from the current origin,
 * spending one unit, while fewer than twenty are live. Released particles fall and bounce under
 * Particle's rules until their x leaves 0..screenWidth, when they are parked back at the origin to
 * wait.
 */
package com.raldeza.pyramid.model.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Holds a static array of Particles and "emits" them from the last origin
 * set, three for each call to setOrigin.
 */
public final class ParticleEmitter {
    private int emitterX;
    private int emitterY;

    private final int screenWidth;

    private final int maxActive;

    private Particle[] particles;
    private Particle current;
    private int index;

    private int activeCount;

    private Paint paint;
    private Random random;

    private boolean canSpawn;

    /**
     * Pending releases: two setOrigin calls give 6, so six draw calls later six particles are out
     * if the cap of twenty allows.
     */
    private int spawnBudget = 0;

    public ParticleEmitter(Bitmap p1, Bitmap p2, int initialOffsetX, int canvasWidth, int floorY) {
        emitterX = initialOffsetX;
        emitterY = 40;
        screenWidth = canvasWidth;
        maxActive = 20;
        activeCount = 0;
        random = new Random();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        particles = new Particle[20];
        Bitmap[] bmps = new Bitmap[8];
        bmps[0] = Bitmap.createScaledBitmap(p1, (int) (p1.getWidth() * 0.6), (int) (p1.getHeight() * 0.6), true);
        bmps[1] = p2;
        bmps[2] = bmps[0];
        bmps[3] = Bitmap.createScaledBitmap(p2, (int) (p2.getWidth() * 0.6), (int) (p2.getHeight() * 0.6), true);
        bmps[4] = Bitmap.createScaledBitmap(p1, (int) (p1.getWidth() * 0.4), (int) (p1.getHeight() * 0.4), true);
        bmps[5] = Bitmap.createScaledBitmap(p2, (int) (p2.getWidth() * 0.4), (int) (p2.getHeight() * 0.4), true);
        bmps[6] = Bitmap.createScaledBitmap(p1, (int) (p1.getWidth() * 0.2), (int) (p1.getHeight() * 0.2), true);
        bmps[7] = Bitmap.createScaledBitmap(p2, (int) (p2.getWidth() * 0.2), (int) (p2.getHeight() * 0.2), true);
        for (int i = 0; i < 20; i++) {
            particles[i] = new Particle(initialOffsetX, 40, bmps[i % bmps.length], random, canvasWidth, floorY);
        }
        spawnBudget = 0;
    }

    public final void setOrigin(int x, int y) {
        emitterX = x;
        emitterY = y;
        // The budget accumulates across calls, so rapid calls queue releases rather than replace
        // them.
        spawnBudget += 3;
    }

    public final void draw(Canvas canvas) {
        canSpawn = false;
        // Decided once per pass, so there is at most one release per draw even when the budget is
        // larger.
        if (activeCount < maxActive && spawnBudget > 0) {
            canSpawn = true;
        }

        for (index = 0; index < particles.length; index++) {
            current = particles[index];
            if (current.positionX < 0 || current.positionX > screenWidth) {
                // Recycled particles are parked at the origin of this moment but stay hidden; a
                // release calls resetAt again, so the particle starts from whatever the origin is
                // then.
                current.resetAt(emitterX, emitterY);
                activeCount--;
            } else if (current.isDrawn()) {
                current.draw(canvas, paint);
            } else if (canSpawn) {
                current.resetAt(emitterX, emitterY);
                current.draw(canvas, paint);
                canSpawn = false;
                activeCount++;
                spawnBudget--;
            }
        }
    }
}
