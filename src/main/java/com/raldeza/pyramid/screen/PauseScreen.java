/*
 * Pause menu shown over the gameplay screen. The constructor wires eight buttons to this one
 * listener, sets fonts, disables saving in guest mode and shows the next-level button only once
 * the stage is finished. It then lays out the stripe background and installs the view. onClick
 * maps each button id to a host call: most open another screen through goToScreen with a numeric
 * id, while restart and main menu go through confirm methods on the host.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdView;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.renderer.StripeBackground;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

public final class PauseScreen extends BaseScreen implements OnClickListener {

	private final StripeBackground renderer;

	public PauseScreen(final PyramidActivity host, final GameplayScreen previousScreen) {
		super(host, previousScreen);
		
		host.removeTopViewRandomly();
				
		final View topView = host.inflateLayout(R.layout.pause);
		
		final Typeface fontRegular = FontHolder.getInstance(host.getContext()).getRegularTypeface();
		final Typeface fontBold = FontHolder.getInstance(host.getContext()).getBoldTypeface();
		
		final TextView title = (TextView) topView.findViewById(R.id.pause_txt_title);
		title.setTypeface(fontBold);
		
		final Button btnResume = (Button) topView.findViewById(R.id.pause_btn_resume);
		btnResume.setOnClickListener(this);
		btnResume.setTypeface(fontRegular);
		
		final Button btnMainMenu = (Button) topView.findViewById(R.id.pause_btn_mainmenu);
		btnMainMenu.setOnClickListener(this);
		btnMainMenu.setTypeface(fontRegular);
		
		final Button btnRestartLevel = (Button) topView.findViewById(R.id.pause_btn_restartLevel);
		btnRestartLevel.setOnClickListener(this);
		btnRestartLevel.setTypeface(fontRegular);
		
		final Button btnSaveGame = (Button) topView.findViewById(R.id.pause_btn_saveGame);
		btnSaveGame.setOnClickListener(this);
		btnSaveGame.setTypeface(fontRegular);
		// In guest mode the save button stays visible but is disabled, so Android delivers no
		// clicks from it to onClick.
		btnSaveGame.setEnabled(!host.isGuestMode());
		
		final Button btnLoadGame = (Button) topView.findViewById(R.id.pause_btn_load);
		btnLoadGame.setTypeface(fontRegular);
		btnLoadGame.setOnClickListener(this);
		
		final Button btnOptions = (Button) topView.findViewById(R.id.pause_btn_options);
		// Options and achievements keep the layout's typeface; setTypeface is not called on them.
		btnOptions.setOnClickListener(this);
		
		final Button btnAchievs = (Button) topView.findViewById(R.id.pause_btn_achievs);
		btnAchievs.setOnClickListener(this);
		
		final Button btnNextLevel = (Button) topView.findViewById(R.id.pause_btn_nextLevel);
		btnNextLevel.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the button's space, so the other buttons do not shift
		// when the stage is not finished.
		btnNextLevel.setVisibility(host.isStageFinished() ? View.VISIBLE : View.INVISIBLE);
		btnNextLevel.setTypeface(fontRegular);

		this.renderer = StripeBackground.getInstance();
		this.renderer.layout(host.getBitmapLoader().getScreenWidth(), host.getBitmapLoader().getScreenHeight());
		
		// The ad stub is inflated only when isFullVersion is true; a ViewStub can be inflated only
		// once, and this constructor does it at most once.
		if (host.isFullVersion()) {
			final ViewStub adStub = (ViewStub) topView.findViewById(R.id.pause_adStub);
			final AdView ad = (AdView)adStub.inflate();
			ad.a(host.buildAdRequest());
		}
		
		host.setTopView(topView);
	}

	@Override
	public final void draw(final Canvas g, final long elapsedMillis) {
		this.renderer.draw(g);
	}

	@Override
	public final void onClick(final View v) {
		this.activity.playSoundEffect();
		
		switch (v.getId()) {
			// Resume uses goToScreen(100), the same value that DeathScreen's exit and MapScreen's
			// back use.
			case R.id.pause_btn_resume:
				this.activity.goToScreen(100);
				break;
			case R.id.pause_btn_nextLevel:
				this.activity.goToNextLevel();
				break;
			case R.id.pause_btn_restartLevel:
				// Unlike the screen-changing cases, restart and main menu call host confirm
				// methods instead of acting directly; confirmReloadLevel receives false.
				this.activity.confirmReloadLevel(false);
				break;
			case R.id.pause_btn_load:
				this.activity.goToScreen(112);
				break;
			case R.id.pause_btn_mainmenu:
				this.activity.confirmExitToMenu();
				break;
			case R.id.pause_btn_saveGame:
				this.activity.goToScreen(111);
				break;
			case R.id.pause_btn_achievs:
				this.activity.goToScreen(201);
				break;
			case R.id.pause_btn_options:
				this.activity.goToScreen(202);
				break;
		}
	}

}
