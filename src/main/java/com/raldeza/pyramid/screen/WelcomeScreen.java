/*
 * Builds the main menu over a WelcomeRenderer background: six buttons are wired to this listener
 * and animated in, and each click plays a sound and asks the activity for another screen. On the
 * first show it also compares the app's version code with the stored one to decide between showing
 * the changelog and calling showGameOver. Keys and touches on the scene itself are left unhandled.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.raldeza.gameengine.scenes.Scene;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.renderer.WelcomeRenderer;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

public final class WelcomeScreen extends Scene implements View.OnClickListener {

	private final PyramidActivity activity;
	private final WelcomeRenderer backgroundRenderer;

	public WelcomeScreen(final PyramidActivity activity, boolean firstTime) {
		super();
		this.activity = activity;
		activity.removeTopView(0);
		View welcomeMenu = activity
				.inflateLayout(R.layout.welcome);
		// Only the play button gets the bold typeface.
		final Typeface font = FontHolder.getInstance(activity.getContext())
				.getBoldTypeface();
		// One slideUp instance is shared by five buttons, so they move together.
		final Animation fadeIn = AnimationUtils.loadAnimation(
				activity.getContext(), android.R.anim.fade_in);
		fadeIn.setDuration(1000);
		final Animation slideUp = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 3.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideUp.setInterpolator(activity.getContext(),
				android.R.anim.decelerate_interpolator);
		slideUp.setDuration(1000);
		Button b = (Button) welcomeMenu.findViewById(R.id.welcome_btn_play);
		b.setTypeface(font);
		b.setOnClickListener(this);
		b = (Button) welcomeMenu.findViewById(R.id.welcome_btn_upgrade);
		b.setOnClickListener(this);
		b = (Button) welcomeMenu.findViewById(R.id.welcome_btn_achievements);
		b.setOnClickListener(this);
		final Button btnHelp = (Button) welcomeMenu
				.findViewById(R.id.welcome_btn_help);
		btnHelp.setOnClickListener(this);
		b = (Button) welcomeMenu.findViewById(R.id.welcome_btn_about);
		b.setOnClickListener(this);
		b = (Button) welcomeMenu.findViewById(R.id.welcome_btn_stats);
		b.setOnClickListener(this);
		// The title image is replaced only when isAutoStairsPriority() returns true.
		if (activity.getSettings().isAutoStairsPriority()) {
			((ImageView) welcomeMenu.findViewById(R.id.welcome_img_title)).
				setImageResource(R.drawable.welcome_title);
		}
		backgroundRenderer = WelcomeRenderer.getInstance(activity
				.getBitmapLoader());
		activity.setTopView(welcomeMenu);
		// Play fades in on its own; the rest share slideUp, which starts three of its own heights
		// below and decelerates into place over 1000 ms.
		welcomeMenu.findViewById(R.id.welcome_btn_play).startAnimation(fadeIn);
		welcomeMenu.findViewById(R.id.welcome_btn_upgrade).startAnimation(slideUp);
		welcomeMenu.findViewById(R.id.welcome_btn_achievements).startAnimation(slideUp);
		welcomeMenu.findViewById(R.id.welcome_btn_help).startAnimation(slideUp);
		welcomeMenu.findViewById(R.id.welcome_btn_about).startAnimation(slideUp);
		welcomeMenu.findViewById(R.id.welcome_btn_stats).startAnimation(slideUp);
		// On the first show, versions above 3 that are newer than the stored code store that code
		// and show the changelog (alert 1).
		if (firstTime) {
			int alert = 0;
			final int currVersion = activity.getVersionCode(0);
			// For example, current 7 with stored 5 stores 7 and shows the changelog, so
			// showGameOver is skipped; current 7 with stored 7, or any current of 3 or less,
			// leaves alert at 0.
			if (currVersion > 3) {
				final int lastVersion = activity.getPreferences()
						.getLastVersionCode();
				if (currVersion > lastVersion) {
					activity.getPreferences().setLastVersionCode(
							currVersion);
					alert = 1;
					activity.showChangelog();
				} else if (lastVersion < currVersion) {
					activity.getPreferences()
							.setLastVersionCode(currVersion);
					alert = 2;
				}
			}
			// With no alert raised, showGameOver runs unless isAutoStairsPriority() is true.
			if (alert == 0 && !activity.getSettings().isAutoStairsPriority()) {
				activity.showGameOver();
			}
		}
	}

	@Override
	public final void draw(final Canvas canvas, final long currentTime) {
		backgroundRenderer.draw(canvas);
	}

	@Override
	public final boolean handleKey(int keyCode) {
		// Returning false leaves keys and touches to default handling; the menu works through its
		// buttons.
		return false;
	}

	@Override
	public final boolean handleTouch(MotionEvent evt) {
		return false;
	}

	@Override
	public final void onClick(final View view) {
		activity.playSoundEffect();
		switch (view.getId()) {
		case R.id.welcome_btn_play:
			activity.goToScreen(2);
			break;

		case R.id.welcome_btn_achievements:
			activity.goToScreen(201);
			break;

		case R.id.welcome_btn_stats:
			activity.goToScreen(207);
			break;

		case R.id.welcome_btn_upgrade:
			// Upgrade goes to screen 203 while getState() is false and to 206 once it is true.
			if (!activity.getSettings().getState()) {
				activity.goToScreen(203);
			} else {
				activity.goToScreen(206);
			}
			break;

		case R.id.welcome_btn_about:
			activity.goToScreen(205);
			break;

		case R.id.welcome_btn_help:
			activity.goToScreen(204);
			break;
		}
	}
}
