/*
 * Binds exploration level saves to list rows with a bold level number, a status icon and, in
 * layouts that contain them, goal percent and reward texts. The goal and reward text views are
 * held in fields between calls and written only while goalText is non-null. Rows are filtered by
 * order through getLabel, and the number shown is the order itself, not order plus one.
 */
package com.raldeza.pyramid.ui.exploration;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.gameengine.ui.adapter.SearchableAdapter;
import com.raldeza.pyramid.level.ExplorationSave;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

import java.util.List;

public final class ExplorationLevelAdapter extends SearchableAdapter {

	private final Typeface font;
	private final Typeface boldFont;
	private ImageView lockImage;
	private TextView levelText;
	private TextView goalText;
	private TextView rewardText;

	public ExplorationLevelAdapter(final List data, final Context context) {
		super(R.layout.exploration_level_item, data, context);
		this.font = FontHolder.getInstance(context).getRegularTypeface();
		this.boldFont = FontHolder.getInstance(context).getBoldTypeface();
	}

	@Override
	protected final String getLabel(final Object o) {
		return String.valueOf(((ExplorationSave) o).getOrder());
	}

	@Override
	protected final void bindView(final View view, final int position) {
		this.lockImage = (ImageView) view
				.findViewById(R.id.exploration_level_item_img_lockImage);
		this.levelText = (TextView) view
				.findViewById(R.id.exploration_level_item_txt_level);
		this.levelText.setTypeface(this.boldFont);
		
		// goal and reward texts exist only in some layouts
		if ((view.findViewById(R.id.exploration_level_item_txt_goal) != null)) {
			this.goalText = (TextView) view
					.findViewById(R.id.exploration_level_item_txt_goal);
			this.goalText.setTypeface(this.font);
			this.rewardText = (TextView) view
					.findViewById(R.id.exploration_level_item_txt_reward);
			this.rewardText.setTypeface(this.font);
		}

		final ExplorationSave s = (ExplorationSave) this.getItem(position);
		if (s != null) {
			// Numbers below 10 get two leading spaces and larger ones get one: order 7 shows "  7"
			// and order 12 shows " 12".
			if (s.getOrder() < 10) {
				this.levelText.setText("  " + (Integer.toString(s.getOrder(), 10)));
			} else {
				this.levelText.setText(" " + (Integer.toString(s.getOrder(), 10)));
			}
			// rewardText is assigned together with goalText above, so it is treated as present
			// whenever goalText is.
			if (this.goalText != null) {
				// the goal percent is shown as a percentage, e.g. 45 becomes "45%"
				this.goalText.setText(new StringBuilder(String.valueOf(s
						.getGoalPercent())).append("%"));
				this.rewardText.setText(Integer.toString(s.getReward(), 10));
			}
			// Status priority matches the campaign list: hidden shows premium, then locked, then
			// passed, else empty.
			if (s.getHidden()) {
				this.lockImage.setImageResource(R.drawable.levelitem_premium);
			} else if (s.isLocked()) {
				this.lockImage.setImageResource(R.drawable.levelitem_locked);
			} else if (s.isPassed()) {
				this.lockImage.setImageResource(R.drawable.levelitem_passed);
			} else {
				this.lockImage.setImageResource(R.drawable.levelitem_empty);
			}
		} else {
			// A null item shows the empty icon and blanks every text the row has.
			this.lockImage.setImageResource(R.drawable.levelitem_empty);
			this.levelText.setText("");
			if (this.goalText != null) {
				this.goalText.setText("");
				this.rewardText.setText("");
			}
		}
	}
}
