/*
 * Runs the play scene: it shows a d-pad, map, inventory and objectives buttons and a sliding
 * drawer of pause, save, restart and load buttons over the game canvas. Key presses, touches and
 * clicks become calls on the PyramidGameModel or screen changes through the activity. setModel
 * registers this scene with the model as its controller UI, and draw() lets the model render each
 * frame unless paused. showControls() inflates the layout once and reuses it; on later calls it
 * may slide the controls in, with a background thread as watchdog. The animating flag is shared by
 * the animation callbacks, that thread and dispose().
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.raldeza.gameengine.scenes.Scene;
import com.raldeza.pyramid.Indexed;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramidfull.R;

/**
 * Main play scene. getPressedDirection() reports the held d-pad direction to the model, and run() is a watchdog
 * for the control slide-in animations.
 */
public final class GameplayScreen extends Scene implements
		View.OnClickListener, View.OnTouchListener, Animation.AnimationListener,
		SlidingDrawer.OnDrawerCloseListener, SlidingDrawer.OnDrawerOpenListener,
		Indexed, Runnable {

	/**
	 * Replaced only through setModel, which also registers this scene with the new model.
	 */
	private PyramidGameModel model;

	private View upButton;
	private View downButton;
	private View leftButton;
	private View rightButton;
	private View inventoryButton;
	private View mapButton;
	private SlidingDrawer drawer;
	private ImageView drawerHandle;
	private Button objectivesButton;
	private View rootView;
	private final PyramidActivity activity;
	/**
	 * When true, draw() skips the model's frame update; it changes only through setPaused.
	 */
	private boolean paused = false;
	/**
	 * Built once and reused on every showControls call; only animSlideFromBelow gets this scene as
	 * listener, so its start and end alone move the animating flag.
	 */
	private final Animation animSlideFromBelow;
	private final Animation animSlideFromAbove;
	private final Animation animSlideFromLeft;
	private final Animation animSlideFromRight;
	/**
	 * Written on the UI thread by showControls, the animation callbacks and dispose, and read by
	 * run() on the watchdog thread.
	 */
	private boolean animating;

	public GameplayScreen(final PyramidActivity activity,
			final PyramidGameModel model) {
		super();
		this.activity = activity;
		setModel(model);
		// Each slide starts three of the view's own sizes away on one axis and eases to its layout
		// place over 700 ms; from below, for example, Y runs from 3.0 times its own height to 0.
		animSlideFromBelow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 3.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animSlideFromBelow.setInterpolator(activity.getContext(),
			android.R.anim.decelerate_interpolator);
		animSlideFromBelow.setDuration(700);
		animSlideFromAbove = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -3.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animSlideFromAbove.setInterpolator(activity.getContext(),
			android.R.anim.decelerate_interpolator);
		animSlideFromAbove.setDuration(700);
		animSlideFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -3.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animSlideFromLeft.setInterpolator(activity.getContext(),
			android.R.anim.decelerate_interpolator);
		animSlideFromLeft.setDuration(700);
		animSlideFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				3.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animSlideFromRight.setInterpolator(activity.getContext(),
			android.R.anim.decelerate_interpolator);
		animSlideFromRight.setDuration(700);
		// restrictDuration(900) caps each animation, repeats included, at 900 ms.
		animSlideFromBelow.restrictDuration(900);
		animSlideFromAbove.restrictDuration(900);
		animSlideFromLeft.restrictDuration(900);
		animSlideFromRight.restrictDuration(900);
		animating = false;
		animSlideFromBelow.setAnimationListener(this);
		// firstTime is true here, so construction inflates and shows the controls with no
		// slide-in.
		showControls(true);
	}

	/**
	 * Ends a slide-in the watchdog found unfinished: the controls are shown without animation.
	 */
	final void dispose() {
		animating = false;
		showControls(true);
	}

	/**
	 * firstTime true, or UI animations off in the preferences, shows the layout without sliding;
	 * for example, a later call with animations on and rootView already set keeps startAnimations
	 * true and starts the watchdog.
	 */
	final void showControls(final boolean firstTime) {
		boolean startAnimations = !firstTime
				&& activity.getPreferences().isUiAnimationsEnabled();
		animating = startAnimations;
		activity.removeTopView(0);
		// The same rootView is put on top again on each call, so the listeners below are attached
		// only once.
		if (rootView == null) {
			rootView = activity.inflateLayout(R.layout.playgame);
			rootView.findViewById(R.id.playgame_dpad_center).setOnClickListener(this);
			upButton = rootView.findViewById(R.id.playgame_dpad_up);
			upButton.setOnTouchListener(this);
			downButton = rootView.findViewById(R.id.playgame_dpad_down);
			downButton.setOnTouchListener(this);
			leftButton = rootView.findViewById(R.id.playgame_dpad_left);
			leftButton.setOnTouchListener(this);
			rightButton = rootView.findViewById(R.id.playgame_dpad_right);
			rightButton.setOnTouchListener(this);
			mapButton = rootView.findViewById(R.id.playgame_map);
			mapButton.setOnClickListener(this);
			inventoryButton = rootView.findViewById(R.id.playgame_inventory);
			inventoryButton.setOnClickListener(this);
			objectivesButton = (Button) rootView.findViewById(R.id.playgame_objectives);
			objectivesButton.setOnClickListener(this);
			rootView.findViewById(R.id.playgame_btn_pause).setOnClickListener(this);
			rootView.findViewById(R.id.playgame_btn_restart).setOnClickListener(this);
			final View saveButton = rootView.findViewById(R.id.playgame_btn_save);
			// INVISIBLE keeps the save button's space in the layout; its click listener is still
			// attached.
			saveButton.setVisibility(activity.isGuestMode() ? View.INVISIBLE : View.VISIBLE);
			saveButton.setOnClickListener(this);
			rootView.findViewById(R.id.playgame_btn_load).setOnClickListener(this);
			drawer = (SlidingDrawer) rootView.findViewById(R.id.playgame_drawer);
			drawer.setOnDrawerCloseListener(this);
			drawer.setOnDrawerOpenListener(this);
			drawerHandle = (ImageView) rootView.findViewById(R.id.playgame_drawerhandle);
			// freshly inflated controls are shown without animation
			startAnimations = false;
		}
		activity.setTopView(rootView);
		if (startAnimations) {
			// Watchdog starts alongside the animations: if animating is still true 2 s later,
			// run() posts a DisposeTask to the UI thread.
			new Thread(this).start();
			inventoryButton.startAnimation(animSlideFromRight);
			mapButton.startAnimation(animSlideFromRight);
			drawer.startAnimation(animSlideFromRight);
			downButton.startAnimation(animSlideFromAbove);
			rightButton.startAnimation(animSlideFromLeft);
			leftButton.startAnimation(animSlideFromRight);
			upButton.startAnimation(animSlideFromBelow);
		}
	}

	/**
	 * @return the direction of the held d-pad button, 0 when none is pressed
	 */
	@Override
	public final int getPressedDirection() {
		// Checked in the order right, left, up, down, so right wins if two are held; the null
		// checks matter because the constructor calls setModel, which registers this scene, before
		// showControls inflates the buttons, and until then the result is 0.
		if (rightButton != null && rightButton.isPressed()) {
			return 2;
		} else if (leftButton != null && leftButton.isPressed()) {
			return 1;
		} else if (upButton != null && upButton.isPressed()) {
			return 3;
		} else if (downButton != null && downButton.isPressed()) {
			return 4;
		}
		return 0;
	}

	@Override
	public final void draw(final Canvas canvas, final long currentTime) {
		// While paused, model.updateFrame is not called at all for the frame.
		if (!paused) {
			model.updateFrame(canvas, currentTime);
		}
	}

	/**
	 * A null model throws NullPointerException here when setControllerUI is called on it.
	 */
	public final void setModel(final PyramidGameModel model) {
		this.model = model;
		this.model.setControllerUI(this);
	}

	/**
	 * objectivesButton exists from the constructor's showControls(true) on; INVISIBLE keeps its
	 * place in the layout.
	 */
	public final void setObjectivesVisible(boolean objectivesVisible) {
		objectivesButton.setVisibility(objectivesVisible ? View.VISIBLE
				: View.INVISIBLE);
	}

	/**
	 * @param paused
	 *            the paused to set
	 */
	public final void setPaused(boolean paused, boolean checkAnimating) {
		// A call with the current value does nothing. On resume, checkAnimating false passes
		// firstTime true, so there is no slide. With checkAnimating true, firstTime equals
		// animating: a slide still marked running is not restarted, while a finished one slides
		// the controls in again if animations are enabled.
		if (paused != this.paused) {
			this.paused = paused;
			if (!paused) {
				showControls(!checkAnimating || animating);
			}
		}
	}

	@Override
	public final boolean handleKey(final int keyCode) {
		// D-pad keys pass the same false argument as the touch handler, the centre key acts on the
		// cell with true like the centre button, and MENU goes to screen 101 like the pause
		// button; any other key returns false for the caller to handle.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			model.moveLeft(false);
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			model.moveRight(false);
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			model.moveUp(false);
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			model.moveDown(false);
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			model.actOnCell(true);
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			activity.goToScreen(101);
			handled = true;
		}
		return handled;
	}

	@Override
	public final boolean handleTouch(final MotionEvent evt) {
		boolean handled = false;
		// Only ACTION_DOWN is examined: a press inside the renderer's HUD area shows the HUD info
		// and is consumed, and everything else is left unhandled.
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.getRenderer().isInHudArea(evt.getX(), evt.getY())) {
				activity.showHudAreaInfo();
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * @return the game model
	 */
	public final PyramidGameModel getModel() {
		return model;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(
	 * android .view.animation.Animation)
	 */
	@Override
	public final void onAnimationEnd(final Animation animation) {
		// Only animSlideFromBelow, on upButton, calls this, so its end clears the flag for all
		// seven slides, which start together with the same 700 ms duration.
		animating = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(
	 * android .view.animation.Animation)
	 */
	@Override
	public final void onAnimationRepeat(final Animation animation) {
		// nothing to do
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.animation.Animation.AnimationListener#onAnimationStart(
	 * android .view.animation.Animation)
	 */
	@Override
	public final void onAnimationStart(final Animation animation) {
		animating = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View view) {
		// Each drawer button closes the drawer before leaving the scene.
		switch (view.getId()) {
		case R.id.playgame_dpad_center:
			model.actOnCell(true);
			break;

		case R.id.playgame_map:
			activity.goToScreen(102);
			break;

		case R.id.playgame_objectives:
			activity.goToScreen(110);
			break;

		case R.id.playgame_inventory:
			activity.goToScreen(105);
			break;

		case R.id.playgame_btn_pause:
			drawer.close();
			activity.goToScreen(101);
			break;

		case R.id.playgame_btn_save:
			drawer.close();
			activity.goToScreen(111);
			break;

		// Pausing with checkAnimating false means the later unpause shows the controls without a
		// slide; the activity is then asked to confirm the reload.
		case R.id.playgame_btn_restart:
			drawer.close();
			setPaused(true, false);
			activity.confirmReloadLevel(false);
			break;

		case R.id.playgame_btn_load:
			drawer.close();
			activity.goToScreen(112);
			break;

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.SlidingDrawer.OnDrawerCloseListener#onDrawerClosed()
	 */
	@Override
	public final void onDrawerClosed() {
		// The handle image tracks the drawer state: open shows the close image, closed shows the
		// open image.
		drawerHandle.setImageResource(R.drawable.btn_open_xtracontrols);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.SlidingDrawer.OnDrawerOpenListener#onDrawerOpened()
	 */
	@Override
	public final void onDrawerOpened() {
		drawerHandle.setImageResource(R.drawable.btn_close_xtracontrols);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		// Each press moves the model once here; a held button is reported separately through
		// getPressedDirection().
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (view.getId()) {
			case R.id.playgame_dpad_left:
				model.moveLeft(false);
				break;
			case R.id.playgame_dpad_down:
				model.moveDown(false);
				break;
			case R.id.playgame_dpad_up:
				model.moveUp(false);
				break;
			case R.id.playgame_dpad_right:
				model.moveRight(false);
				break;
			}
		}
		// Returns false so the button still handles the touch itself and its pressed state, which
		// getPressedDirection() reads, stays current.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// An interrupt only cuts the wait short; the flag is then checked at once.
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		// If onAnimationEnd or dispose cleared the flag within the 2 s, nothing is posted.
		if (animating) {
			activity.post(new DisposeTask(this, activity));
		}
	}
}
