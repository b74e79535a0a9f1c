/*
 * Shows the exploration levels in a grid and starts a new game on the chosen one. The constructor
 * calls System.gc, builds all levels from the host's level table, and fills the grid through
 * ExplorationLevelAdapter. It prepares a slide-in animation, lays out the stripe background and
 * installs the view before starting the animation. A grid tap checks hidden first, then locked,
 * and only an open level reaches startNewGame.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.raldeza.gameengine.scenes.Scene;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.level.ExplorationSave;
import com.raldeza.pyramid.renderer.StripeBackground;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramid.ui.exploration.ExplorationLevelAdapter;
import com.raldeza.pyramidfull.R;

import java.util.ArrayList;

public final class StageSelectionScreen extends Scene implements OnClickListener, OnItemClickListener {
	
	private final PyramidActivity host;
	private final Animation slideAnimation;
	/**
	 * Position of the last tapped cell, written on each tap and used at once to fetch that level.
	 */
	private int selectedIndex;
	private GridView levelGrid;
	private final StripeBackground renderer;

	public StageSelectionScreen(final PyramidActivity host) {
		this.host = host;
		
		System.gc();
		
		host.removeTopViewRandomly();
				
		final View topView = host.inflateLayout(R.layout.exploration_stage_selection);
		
		final Typeface fontBold = FontHolder.getInstance(host.getContext()).getBoldTypeface();
		
		final TextView title = (TextView) topView.findViewById(R.id.exploration_stage_selection_txt_title);
		title.setTypeface(fontBold);
		
		topView.findViewById(R.id.exploration_stage_selection_btn_back).setOnClickListener(this);

		final ArrayList<ExplorationSave> levels = host.getLevelTable().createAllLevels();
		this.levelGrid = (GridView) topView.findViewById(R.id.exploration_stage_selection_list_levelList);
		levelGrid.setAdapter(new ExplorationLevelAdapter(levels, host.getContext()));
		levelGrid.setOnItemClickListener(this);
		
		// Offsets are fractions of the grid's own size. X starts at -3 widths and Y at -1 height,
		// both ending at 0, so a 300-pixel-wide grid starts 900 pixels to the left and slides in
		// over 400 ms, slowing at the end.
		this.slideAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, -3f,
			Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, -1f,
			Animation.RELATIVE_TO_SELF, 0);
		this.slideAnimation.setInterpolator(host.getContext(), android.R.anim.decelerate_interpolator);
		this.slideAnimation.setDuration(400);

		this.renderer = StripeBackground.getInstance();
		this.renderer.layout(host.getBitmapLoader().getScreenWidth(), host.getBitmapLoader().getScreenHeight());

		host.setTopView(topView);
		
		// Started after setTopView, so it runs on a grid that is already part of the shown view.
		levelGrid.startAnimation(this.slideAnimation);
	}
	
	@Override
	public final void draw(final Canvas g, final long elapsedMillis) {
		this.renderer.draw(g);
	}
	
	@Override
	public final boolean handleKey(final int code) {
		return false;
	}
	
	@Override
	public final boolean handleTouch(final MotionEvent e) {
		return false;
	}
	
	@Override
	public final void onClick(final View v) {
		this.host.playSoundEffect();
		
		switch (v.getId()) {
			case R.id.exploration_stage_selection_btn_back:
				this.host.goToScreen(3);
				break;
		}
	}
	
	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		
		// The sound plays before the checks, so taps on hidden or locked levels still click.
		this.host.playSoundEffect();
		
		this.selectedIndex = position;

		final ExplorationSave level = (ExplorationSave) this.levelGrid.getItemAtPosition(this.selectedIndex);
		// Hidden is tested before locked, so a level that is both shows the premium toast. The two
		// toasts also pass different booleans to showToast.
		if (level.getHidden()) {
			this.host.showToast(R.string.exploration_stage_selection_levelPremiumLocked, true);
		} else if (level.isLocked()) {
			this.host.showToast(R.string.exploration_stage_selection_levelLocked, false);
		} else {
			// startNewGame receives 0, 0 and the level's own order, not its grid position.
			this.host.startNewGame(0, 0, level.getOrder());
		}
	}
	
}
