/*
 * Sets up the upgrade screen: text views and buttons get their fonts, and three buttons share one
 * click listener. Two animations are prepared, and both start only after setTopView installs the
 * layout. The scroll area fades in while the back and upgrade buttons slide up from below; the
 * more-apps button gets no animation. Its only override is onClick, which sends the upgrade and
 * more-apps buttons to the host's store methods.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

/**
 * Upgrade information with two store links. The back button returns through goBack.
 */
public final class UpgradeInfoScreen extends BaseScreen implements OnClickListener {

	public UpgradeInfoScreen(final PyramidActivity host, final GameplayScreen previousScreen) {
		super(host, previousScreen);
		
		// This screen calls removeTopView(0) where the other screens call removeTopViewRandomly.
		host.removeTopView(0);
		
		final View topView = host.inflateLayout(R.layout.upgradeinfo);

		final Typeface fontRegular = FontHolder.getInstance(host.getContext()).getRegularTypeface();
		final Typeface fontBold = FontHolder.getInstance(host.getContext()).getBoldTypeface();

		final Button btnMoreApps = (Button) topView.findViewById(R.id.upgradeinfo_btn_moreapps);
		btnMoreApps.setOnClickListener(this);
		btnMoreApps.setTypeface(fontRegular);
		
		final View btnBack = topView.findViewById(R.id.upgradeinfo_btn_back);
		btnBack.setOnClickListener(this);

		((TextView) topView.findViewById(R.id.upgradeinfo_txt_title)).setTypeface(fontBold);
		((TextView) topView.findViewById(R.id.upgradeinfo_txt_1)).setTypeface(fontRegular);
		((TextView) topView.findViewById(R.id.upgradeinfo_txt_2)).setTypeface(fontRegular);

		// Y starts 3 times the view's own height below its place and ends at 0, while X stays put.
		// A 50-pixel button therefore starts 150 pixels low. One Animation instance drives both
		// buttons.
		final Animation slideButtons = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 3f,
				Animation.RELATIVE_TO_SELF, 0);
		slideButtons.setInterpolator(host.getContext(), android.R.anim.decelerate_interpolator);
		slideButtons.setDuration(900);
		
		// Fades the scrolling text in at a linear rate over 1500 ms.
		final Animation fadeInText = AnimationUtils.loadAnimation(host.getContext(), android.R.anim.fade_in);
		fadeInText.setInterpolator(host.getContext(), android.R.anim.linear_interpolator);
		fadeInText.setDuration(1500);
		
		final Button btnUpgrade = (Button) topView.findViewById(R.id.upgradeinfo_btn_upgrade);
		btnUpgrade.setTypeface(fontBold);
		btnUpgrade.setOnClickListener(this);
		
		host.setTopView(topView);
		
		// Animations start only after setTopView, once the views belong to the shown hierarchy.
		topView.findViewById(R.id.upgradeinfo_scroll).startAnimation(fadeInText);
		btnBack.startAnimation(slideButtons);
		btnUpgrade.startAnimation(slideButtons);
	}

	@Override
	public final void onClick(final View v) {
		// The sound plays for every click before the id is matched.
		this.activity.playSoundEffect();
		
		switch (v.getId()) {
			case R.id.upgradeinfo_btn_back:
				this.activity.goBack();
				break;
			case R.id.upgradeinfo_btn_upgrade:
				this.activity.openFullVersionStore();
				break;
			case R.id.upgradeinfo_btn_moreapps:
				this.activity.openPublisherStore();
				break;
		}
	}

}
