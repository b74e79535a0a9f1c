/*
 * Welcome menu of the workshop, with exit, robot and shop buttons plus the current money. When
 * shown, the robot button slides in from the left and the shop button from the right. Tapping
 * either one starts a slide-out, and navigation happens only in onAnimationEnd once that slide
 * finishes: screen 107 for the robot and 108 for the shop. This class is its own listener for both
 * clicks and animation ends, and it tells the two slide-outs apart by identity.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

public final class WorkshopWelcomeScreen extends BaseScreen implements
		OnClickListener, AnimationListener {

	private TextView shopButton, robotButton;
	private Animation shopSlideOut, robotSlideOut;

	public WorkshopWelcomeScreen(PyramidActivity activity, GameplayScreen state) {
		super(activity, state);

		activity.removeTopView(0);
		View v = activity.inflateLayout(R.layout.workshop_welcome);

		final Typeface ft = FontHolder.getInstance(activity.getContext())
				.getRegularTypeface();

		View h = v.findViewById(R.id.workshop_welcome_btn_exit);
		h.setOnClickListener(this);
		shopButton = ((TextView) v
				.findViewById(R.id.workshop_welcome_btn_shop));
		shopButton.setOnClickListener(this);
		shopButton.setTypeface(ft);
		robotButton = ((TextView) v
				.findViewById(R.id.workshop_welcome_btn_robot));
		robotButton.setOnClickListener(this);
		robotButton.setTypeface(ft);

		h = v.findViewById(R.id.workshop_welcome_txt_money);
		((TextView) h).setTypeface(ft);
		((TextView) h).setText(String.valueOf(state.getModel().getMoney()));

		// Starts half its own width to the left and eases into place over 250 ms. It has no
		// listener, so its end triggers nothing.
		TranslateAnimation robotSlideIn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);

		robotSlideIn.setInterpolator(activity.getContext(),
				android.R.anim.decelerate_interpolator);
		robotSlideIn.setDuration(250);

		// Moves one full width to the left at constant speed. The listener set below is what
		// triggers navigation.
		robotSlideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

		robotSlideOut.setInterpolator(activity.getContext(),
				android.R.anim.linear_interpolator);
		robotSlideOut.setDuration(250);
		robotSlideOut.setAnimationListener(this);

		TranslateAnimation shopSlideIn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);

		shopSlideIn.setInterpolator(activity.getContext(),
				android.R.anim.decelerate_interpolator);
		shopSlideIn.setDuration(250);

		// Mirror of the robot slide-out, moving one full width to the right.
		shopSlideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

		shopSlideOut.setInterpolator(activity.getContext(),
				android.R.anim.linear_interpolator);
		shopSlideOut.setDuration(250);
		shopSlideOut.setAnimationListener(this);

		activity.setTopView(v);

		// Both slide-ins start after setTopView, once the buttons are part of the shown layout.
		robotButton.startAnimation(robotSlideIn);
		shopButton.startAnimation(shopSlideIn);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The check compares by reference, so only the two slide-out instances lead to navigation.
		if (animation == robotSlideOut) {
			// The button is hidden first because a TranslateAnimation without fill-after puts the
			// view back in place when it ends.
			robotButton.setVisibility(View.INVISIBLE);
			activity.goToScreen(107);
		} else if (animation == shopSlideOut) {
			shopButton.setVisibility(View.INVISIBLE);
			activity.goToScreen(108);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onClick(View v) {
		activity.playSoundEffect();
		switch (v.getId()) {
		// Exit button
		case R.id.workshop_welcome_btn_exit:
			// Exit leaves at once, with no animation.
			activity.goToScreen(100);
			break;
		// Button robot
		case R.id.workshop_welcome_btn_robot:
			// No navigation here; it waits for onAnimationEnd of this slide-out.
			robotButton.startAnimation(robotSlideOut);
			break;
		// Button shop
		case R.id.workshop_welcome_btn_shop:
			shopButton.startAnimation(shopSlideOut);
			break;
		}
	}
}
