/*
 * Offers three ways to start: tutorial, campaign and exploration. It extends Scene directly rather
 * than BaseScreen, so it keeps its own host reference. The constructor styles the descriptions and
 * titles, registers one click listener on four buttons, and lays out the shared stripe background.
 * Keys and touches return false, so all navigation happens in onClick.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.raldeza.gameengine.scenes.Scene;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.renderer.StripeBackground;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

public final class NewGameModeScreen extends Scene implements OnClickListener {

	private final PyramidActivity host;
	private final StripeBackground renderer;
	/**
	 * Checked in the constructor to choose the locked icon on the campaign and exploration titles,
	 * and in onClick before either of those modes starts.
	 */
	private boolean tutorialCompleted;

	public NewGameModeScreen(final PyramidActivity host) {
		this.host = host;
		
		host.removeTopViewRandomly();
		
		final View topView = host.inflateLayout(R.layout.newgamemode);
		
		this.tutorialCompleted = true;
		
		final Typeface fontRegular = FontHolder.getInstance(host.getContext()).getRegularTypeface();
		final Typeface fontBold = FontHolder.getInstance(host.getContext()).getBoldTypeface();
		
		final TextView campaignDesc = (TextView) topView.findViewById(R.id.newgamemode_txt_campaign_desc);
		campaignDesc.setTypeface(fontRegular);

		final TextView explorationDesc = (TextView) topView.findViewById(R.id.newgamemode_txt_exploration_desc);
		explorationDesc.setTypeface(fontRegular);

		final TextView tutorialDesc = (TextView) topView.findViewById(R.id.newgamemode_txt_tutorial_desc);
		tutorialDesc.setTypeface(fontRegular);
		
		final TextView campaignTitle = (TextView) topView.findViewById(R.id.newgamemode_txt_campaign_title);
		if (!this.tutorialCompleted) {
			campaignTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.levelitem_locked, 0, 0, 0);
		}
		campaignTitle.setTypeface(fontBold);
		
		final TextView explorationTitle = (TextView) topView.findViewById(R.id.newgamemode_txt_exploration_title);
		explorationTitle.setTypeface(fontBold);
		if (!this.tutorialCompleted) {
			explorationTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.levelitem_locked, 0, 0, 0);
		}
		
		final TextView tutorialTitle = (TextView) topView.findViewById(R.id.newgamemode_txt_tutorial_title);
		tutorialTitle.setTypeface(fontBold);
		
		topView.findViewById(R.id.newgamemode_btn_back).setOnClickListener(this);
		topView.findViewById(R.id.newgamemode_btn_campaign).setOnClickListener(this);
		topView.findViewById(R.id.newgamemode_btn_exploration).setOnClickListener(this);
		topView.findViewById(R.id.newgamemode_btn_tutorial).setOnClickListener(this);
						
		// The shared background is laid out again to the current screen size each time this screen
		// is built.
		this.renderer = StripeBackground.getInstance();
		this.renderer.layout(host.getBitmapLoader().getScreenWidth(), host.getBitmapLoader().getScreenHeight());

		host.setTopView(topView);
	}

	@Override
	public final void draw(final Canvas g, final long elapsedMillis) {
		this.renderer.draw(g);
	}

	@Override
	public final boolean handleKey(final int keyCode) {
		// Returning false leaves every key unhandled by this scene.
		return false;
	}

	@Override
	public final boolean handleTouch(final MotionEvent touch) {
		return false;
	}

	@Override
	public final void onClick(final View v) {
		this.host.playSoundEffect();
		
		switch (v.getId()) {
			case R.id.newgamemode_btn_back:
				this.host.goToScreen(2);
				break;
			case R.id.newgamemode_btn_tutorial:
				// Tutorial and campaign both call changeState with 5 and two null arguments. Only
				// the third argument differs: 1 for the tutorial and 0 for the campaign.
				this.host.changeState(5, null, 1, null);
				break;
			case R.id.newgamemode_btn_campaign:
				if (this.tutorialCompleted) {
					this.host.changeState(5, null, 0, null);
				} else {
					this.host.showToast(R.string.newgamemode_mustToPassTutorial, true);
				}
				break;
			case R.id.newgamemode_btn_exploration:
				// Exploration opens another screen through goToScreen(4) instead of changing state
				// directly.
				if (this.tutorialCompleted) {
					this.host.goToScreen(4);
				} else {
					this.host.showToast(R.string.newgamemode_mustToPassTutorial, true);
				}
				break;
		}
	}
	
}
