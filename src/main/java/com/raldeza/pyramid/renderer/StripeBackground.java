/*
 * Animated backdrop of translucent stripes. Ten bars fall from above the top edge and ten slide in
 * from the left; bar i moves i + 1 px per draw and respawns at a random off-screen spot once it
 * leaves the view. layout must run before draw, because it sets the view size and creates any
 * missing bars. Later calls to layout only update the size and keep the existing bars where they
 * are.
 */
package com.raldeza.pyramid.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

public final class StripeBackground {

	/**
	 * Drop bar i uses colors[i] and side bar i uses colors[i + 10], so twenty entries are needed.
	 */
	private static final int[] colors = { 0x30FFBB00, 0x30BF9330, 0x30A67200,
			0x30FFC440, 0x30FFD373, 0x30FFD900, 0x30BFAA30, 0x30A68D00,
			0x30FFE240, 0x30FFEA73, 0x30FF7C00, 0x30BF7630, 0x30A65100,
			0x30FF9D40, 0x30FFB773, 0x30FFD900, 0x30FFE240, 0x30FFEA73,
			0x30FFB000, 0x30FFC440, };

	private Rect[] dropBars = new Rect[10];

	private Rect[] sideBars = new Rect[10];

	private int viewWidth, viewHeight, i, tm;

	private Random random = new Random(System.currentTimeMillis());

	private Rect rt;

	private Paint pt = new Paint();

	private static StripeBackground instance;

	public static synchronized StripeBackground getInstance() {
		if (instance == null) {
			instance = new StripeBackground();
		}
		return instance;
	}

	private StripeBackground() {
		pt.setStyle(Paint.Style.FILL);
	}

	/**
	 * Both sizes must be positive, since Random.nextInt throws for a bound of 0 or less. A new
	 * drop bar is 25..144 px wide and 90..329 px tall, and it ends at y = 0, just above the view.
	 * A side bar is 90..329 px wide and 20..119 px tall, and it ends at x = 0.
	 */
	public final void layout(int vw, int vh) {
		viewWidth = vw;
		viewHeight = vh;
		// drop bars
		for (i = dropBars.length - 1; i >= 0; i--) {
			if (dropBars[i] == null) {
				tm = random.nextInt(vw);
				dropBars[i] = new Rect(tm, -(random.nextInt(240) + 90), tm
						+ random.nextInt(120) + 25, 0);
			}
		}
		// side bars
		for (i = sideBars.length - 1; i >= 0; i--) {
			if (sideBars[i] == null) {
				tm = random.nextInt(vh);
				sideBars[i] = new Rect(-(random.nextInt(240) + 90), tm, 0, tm
						+ random.nextInt(100) + 20);
			}
		}
	}

	public final void draw(Canvas c) {
		c.drawColor(0xff000000);
		// drop bars
		for (i = dropBars.length - 1; i >= 0; i--) {
			rt = dropBars[i];
			if (rt != null) {
				// A bar is respawned only once its leading edge has passed the far side, and it is
				// not drawn on that frame.
				rt.offset(0, i + 1);
				if (rt.top > viewHeight) {
					tm = random.nextInt(viewWidth);
					rt.set(tm, -(random.nextInt(240) + 90), tm
							+ random.nextInt(120) + 25, 0);
				} else {
					pt.setColor(colors[i]);
					c.drawRect(rt, pt);
				}
			}
		}
		// side bars
		for (i = sideBars.length - 1; i >= 0; i--) {
			rt = sideBars[i];
			if (rt != null) {
				rt.offset(i + 1, 0);
				if (rt.left > viewWidth) {
					tm = random.nextInt(viewHeight);
					rt.set(-(random.nextInt(240) + 90), tm, 0, tm
							+ random.nextInt(100) + 20);
				} else {
					pt.setColor(colors[i + 10]);
					c.drawRect(rt, pt);
				}
			}
		}
	}
}
