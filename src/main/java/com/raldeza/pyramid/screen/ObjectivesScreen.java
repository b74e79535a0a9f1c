/*
 * Shows the current campaign level's objectives before play: it reads the CampaignSave the
 * activity reports as current, fills a title, a description and an objectives list, and draws the
 * shared stripe background behind them. Its one button leaves for screen 100 after a sound effect.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.level.CampaignSave;
import com.raldeza.pyramid.level.objective.Objective;
import com.raldeza.pyramid.renderer.StripeBackground;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramid.ui.objectives.ObjectivesAdapter;
import com.raldeza.pyramidfull.R;

import java.util.ArrayList;
import java.util.List;

public final class ObjectivesScreen extends BaseScreen implements
		View.OnClickListener {

	private final StripeBackground renderer;

	public ObjectivesScreen(final PyramidActivity activity,
			final GameplayScreen gameView) {
		super(activity, gameView);
		activity.removeTopViewRandomly();
		final View root = activity
				.inflateLayout(R.layout.stage_objectives);
		final Typeface lightFont = FontHolder.getInstance(activity.getContext())
				.getRegularTypeface();
		final Typeface boldFont = FontHolder.getInstance(activity.getContext())
				.getBoldTypeface();
		// The current level must be a CampaignSave, or this cast throws ClassCastException.
		final CampaignSave cSave = (CampaignSave) activity.getCurrentLevel();
		final Button b = (Button) root.findViewById(R.id.stage_objectives_btn_play);
		b.setOnClickListener(this);
		b.setTypeface(lightFont);
		final TextView title = (TextView) root.findViewById(R.id.stage_objectives_txt_title);
		// getOrder() is zero-based, so a level with order 0 and name N reads as the level string
		// followed by " 1: N".
		title.setText(new StringBuilder(
				activity.getContext().getString(R.string.campaign_level_item_level))
				.append(" ").append(cSave.getOrder() + 1)
				.append(": ").append(cSave.getName())
				.toString());
		title.setTypeface(boldFont);
		final TextView desc = (TextView) root.findViewById(R.id.stage_objectives_txt_desc);
		desc.setText(cSave.getDescription());
		desc.setTypeface(lightFont);
		Objective[] objectives = cSave.getRules();
		// The rules array is copied into a list for ObjectivesAdapter; an empty array gives an
		// empty list.
		List items = new ArrayList(objectives.length);
		for (int i = 0; i < objectives.length; i++) {
			items.add(objectives[i]);
		}
		((ListView) root.findViewById(R.id.stage_objectives_list)).setAdapter(
				new ObjectivesAdapter(items, activity.getContext(),
					activity.getGameModel(), activity.getStats()));
		// The instance from getInstance is laid out to the screen size here, before draw() paints
		// it each frame.
		renderer = StripeBackground.getInstance();
		renderer.layout(activity.getBitmapLoader().getScreenWidth(),
			activity.getBitmapLoader().getScreenHeight());
		// The ad stub is inflated, and the request handed to adView.a, only when isFullVersion()
		// returns true.
		if (activity.isFullVersion()) {
			AdView adView = (AdView) ((ViewStub) root.findViewById(R.id.stage_objectives_adStub)).inflate();
			adView.a(activity.buildAdRequest());
		}
		activity.setTopView(root);
	}

	@Override
	public final void draw(final Canvas canvas, final long currentTime) {
		renderer.draw(canvas);
	}

	@Override
	public final void onClick(final View view) {
		activity.playSoundEffect();
		activity.goToScreen(100);
	}
}
