/*
 * Shows one robot part's current and next level with ratings and a price, and lets the player buy
 * the next level. The constructor sets up the views, picks the part image from partType, reads the
 * part's maximum level and calls refresh. refresh copies the level, money, ratings and price from
 * the gameplay model into the views. The upgrade click asks the model for level plus one and
 * refreshes only when that returns true, so the cached level always matches the last refresh.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

public final class RobotPartScreen extends BaseScreen implements
		OnClickListener {

	/**
	 * The part index (0 to 5) is fixed for the life of the screen. It selects the image, name,
	 * description, level and price.
	 */
	private final int partType;

	private TextView currentLevelText, nextLevelText, moneyText, nameText;
	private RatingBar currentRating, nextRating;
	private Button upgradeButton;

	private int level, maxLevel, levelCap;
	/**
	 * Set while an upgrade click is handled, so that a second upgrade click during that handling
	 * is ignored.
	 */
	private boolean upgrading;

	public RobotPartScreen(PyramidActivity activity, GameplayScreen state,
			int partType) {
		super(activity, state);

		this.partType = partType;
		upgrading = false;

		// This screen clears the top view with removeTopView(0) rather than removeTopViewRandomly.
		activity.removeTopView(0);
		View v = activity.inflateLayout(R.layout.robotpart);

		final Typeface ft = FontHolder.getInstance(activity.getContext())
				.getRegularTypeface();
		final Typeface lft = FontHolder.getInstance(activity.getContext())
				.getBoldTypeface();

		View h = v.findViewById(R.id.robotpart_btn_exit);
		h.setOnClickListener(this);
		upgradeButton = (Button) v.findViewById(R.id.robotpart_btn_upgrade);
		upgradeButton.setTypeface(ft);
		upgradeButton.setOnClickListener(this);
		nameText = (TextView) v.findViewById(R.id.robotpart_txt_partname);
		nameText.setTypeface(lft);
		moneyText = (TextView) v.findViewById(R.id.robotpart_txt_money);
		moneyText.setTypeface(ft);

		h = v.findViewById(R.id.robotpart_txt_feature);
		((TextView) h).setText(activity.getRobotParts().getPartDescription(partType));
		((TextView) h).setTypeface(ft);

		currentLevelText = (TextView) v
				.findViewById(R.id.robotpart_txt_currentLevel);
		currentLevelText.setTypeface(ft);

		nextLevelText = (TextView) v.findViewById(R.id.robotpart_txt_nextLevel);
		nextLevelText.setTypeface(ft);

		h = v.findViewById(R.id.robotpart_img_partimage);
        // An index outside 0 to 5 leaves resId at 0, which is passed to setImageResource
        // unchanged.
        int resId = 0;
        switch (partType) {
            case 0:
                resId = R.drawable.part_battery;
                break;
            case 1:
                resId = R.drawable.part_drill;
                break;
            case 2:
                resId = R.drawable.part_engine;
                break;
            case 3:
                resId = R.drawable.part_radar;
                break;
            case 4:
                resId = R.drawable.part_excavationcontainer;
                break;
            case 5:
                resId = R.drawable.part_treasurescontainer;
                break;
        }

        ((ImageView) h).setImageResource(resId);

		currentRating = (RatingBar) v
				.findViewById(R.id.robotpart_rating_currentLevel);
		nextRating = (RatingBar) v
				.findViewById(R.id.robotpart_rating_nextLevel);

        maxLevel = activity.getRobotParts().getMaxLevel(partType);
        // Levels at or above this cap never reach upgradePart; the upgrade click shows the about
        // screen instead.
        levelCap = 100;
		// refresh must run after maxLevel is set, because it compares the level against it.
		refresh();

		activity.setTopView(v);
	}

	private final void refresh() {
		PyramidGameModel model = state.getModel();
		// The level is cached here for onClick, which upgrades to level plus one from this value.
		level = model.getPartLevel(partType);

        nameText.setText(activity.getRobotParts().getPartName(partType) + " " + level);

		currentLevelText.setText(R.string.robotpart_level);
		// The resource text is set first and the level appended, so level 3 adds " 3" to that
		// text.
		currentLevelText.setText(currentLevelText.getText() + " " + level);

		currentRating.setRating(model.getRobotRatio(partType, level));
		
		// For example, with maxLevel 5 and level 4, the rating and price for level 5 are shown. At
		// level 5 the next-level views and the upgrade button are hidden.
		if(level < maxLevel) {
			nextRating.setVisibility(View.VISIBLE);
			nextLevelText.setVisibility(View.VISIBLE);

			nextRating.setRating(model.getRobotRatio(partType, level + 1));

			int cost = model.getPartPrice(partType, level + 1);

			upgradeButton.setVisibility(View.VISIBLE);
			upgradeButton.setText(R.string.robotpart_upgrade);
			upgradeButton.setText(upgradeButton.getText() + " " + cost);
			// The button is disabled when the price exceeds the money. Cost 300 with 250 money
			// disables it, while a cost equal to the money keeps it enabled.
			upgradeButton.setEnabled(cost <= model.getMoney());

			// grey text when the upgrade is not affordable
			upgradeButton.setTextColor(upgradeButton.isEnabled() ? Color.BLACK
					: 0xFFA0A0A0);

		} else {
			nextRating.setVisibility(View.INVISIBLE);
			nextLevelText.setVisibility(View.INVISIBLE);
			upgradeButton.setVisibility(View.INVISIBLE);
		}

		moneyText.setText(String.valueOf(state.getModel().getMoney()));
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// Exit button
		case R.id.robotpart_btn_exit:
			// Only the exit path plays the click sound; upgrade clicks stay silent.
			activity.playSoundEffect();
			activity.goToScreen(107);
			break;
		// Upgrade button
		case R.id.robotpart_btn_upgrade:
			// The flag is cleared in finally, so an exception from the model does not leave it set
			// and block later upgrades.
			if(!upgrading) {
				upgrading = true;
				try {
					int l = level;
					// Nothing happens at or above maxLevel, judged by the level cached at the last
					// refresh.
					if(l < maxLevel) {
						if(l >= levelCap) {
							activity.showAboutScreen();
						} else {
							// upgradePart receives the target level l + 1. When it returns false,
							// the views keep their previous values.
							if(state.getModel().upgradePart(partType, l+1))
								refresh();
						}
					}
				} finally {
					upgrading = false;
				}
			}
			break;
		}
	}
}
