/*
 * Shows the level map held by the gameplay screen's model and moves its camera by d-pad, by
 * dragging, or by recentering on the robot. The constructor centers on the robot and takes the map
 * renderer's tile size as the drag step. handleTouch then collects finger movement in dragDX and
 * dragDY across move events and pans one unit each time the collected distance passes that step.
 * The back button leaves with goToScreen(100).
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;

import com.google.ads.AdView;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramidfull.R;

public final class MapScreen extends BaseScreen implements OnClickListener {

	private final PyramidGameModel model;
	private float touchStartX = 0;
	private float touchStartY = 0;
	/**
	 * Pixels of drag needed for one single-unit pan; equals the map renderer's tile size.
	 */
	private final int dragStep;
	/**
	 * Drag distance not yet turned into pans, cleared on each ACTION_DOWN. It is positive when the
	 * finger moved left or up.
	 */
	private int dragDX = 0;
	private int dragDY = 0;

	public MapScreen(final PyramidActivity host, final GameplayScreen gameScreen) {
		super(host, gameScreen);

		host.removeTopViewRandomly();
		
		final View topView = host.inflateLayout(R.layout.map);
		
		topView.findViewById(R.id.map_btn_back).setOnClickListener(this);
		topView.findViewById(R.id.map_btn_locate).setOnClickListener(this);
		
		host.setTopView(topView);
		
		this.model = gameScreen.getModel();
		this.model.centerMapOnRobot();
		this.dragStep = this.model.getMapRenderer().getTileSize();
		
		if (host.isFullVersion()) {
			final ViewStub adStub = (ViewStub) topView.findViewById(R.id.map_adStub);
			final AdView ad = (AdView)adStub.inflate();
			ad.a(host.buildAdRequest());
		}
	}

	@Override
	public final void draw(final Canvas g, final long elapsedMillis) {
		
		this.model.drawMap(g);
	}

	@Override
	public final boolean handleKey(final int pressedKey) {
		boolean used = false;
		
		// Each key press pans 3 units in one direction, while dragging pans 1 unit per step.
		if (pressedKey == KeyEvent.KEYCODE_DPAD_LEFT) {
			this.model.panMapCamera(-3, 0);
			used = true;
			
		} else if (pressedKey == KeyEvent.KEYCODE_DPAD_RIGHT) {
			this.model.panMapCamera(3, 0);
			used = true;
			
		} else if (pressedKey == KeyEvent.KEYCODE_DPAD_UP) {
			this.model.panMapCamera(0, -3);
			used = true;
			
		} else if (pressedKey == KeyEvent.KEYCODE_DPAD_DOWN) {
			this.model.panMapCamera(0, 3);
			used = true;
			
		} else if (pressedKey == KeyEvent.KEYCODE_DPAD_CENTER) {
			this.model.centerMapOnRobot();
			used = true;
		}
		
		return used;
	}

	@Override
	public final boolean handleTouch(final MotionEvent touch) {
		
		// A new touch records the start point and drops any leftover distance from the previous
		// drag.
		if (touch.getAction() == MotionEvent.ACTION_DOWN) {
			this.touchStartX = touch.getX();
			this.touchStartY = touch.getY();
			this.dragDX = 0;
			this.dragDY = 0;
			
		} else if (touch.getAction() == MotionEvent.ACTION_MOVE) {
			final float currX = touch.getX();
			final float currY = touch.getY();
			
			// Start minus current: a finger moving 10 pixels left adds 10 here, which can later
			// lead to panMapCamera(1, 0). The int cast drops any fraction below one pixel on every
			// event.
			this.dragDX += (int)(this.touchStartX - currX);
			this.dragDY += (int)(this.touchStartY - currY);
			
			if (this.dragDX != 0 || this.dragDY != 0) {
				// There is at most one pan per axis per event. With dragStep 32 and dragDX 70, one
				// pan runs and dragDX falls to 38, and the rest waits for later moves. A distance
				// exactly equal to dragStep does not pan, because the tests are strict.
				if (this.dragDX > this.dragStep
				||  this.dragDX < -this.dragStep
				||  this.dragDY > this.dragStep
				||  this.dragDY < -this.dragStep) {
					
					if (this.dragDX > this.dragStep) {
						this.dragDX -= this.dragStep;
						this.model.panMapCamera(1, 0);
					} else if (this.dragDX < -this.dragStep) {
						this.dragDX += this.dragStep;
						this.model.panMapCamera(-1, 0);
					}
					
					if (this.dragDY > this.dragStep) {
						this.dragDY -= this.dragStep;
						this.model.panMapCamera(0, 1);
					} else if (this.dragDY < -this.dragStep) {
						this.dragDY += this.dragStep;
						this.model.panMapCamera(0, -1);
					}
				}
			}
			
			// The reference point moves to the current position, so each event adds only the
			// movement since the previous one.
			this.touchStartX = currX;
			this.touchStartY = currY;
		}
		
		return true; //consume all touches
	}

	@Override
	public final void onClick(final View v) {
		this.activity.playSoundEffect();
		
		// Locate recenters on the robot without leaving the screen, like the d-pad center key.
		if (v.getId() == R.id.map_btn_back) {
			this.activity.goToScreen(100);
			
		} else if (v.getId() == R.id.map_btn_locate) {
			this.model.centerMapOnRobot();
		}
	}
	
}
