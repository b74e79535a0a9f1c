/*
 * Binds achievement requirements to list rows. Each row shows a check background, a numbered title
 * styled by whether the requirement is satisfied, and a description that is masked, annotated with
 * current progress, or shown as is. Rows are filtered by title through getLabel, and threshold
 * progress is computed from the StatsManager passed in.
 */
package com.raldeza.pyramid.ui.achievements;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.raldeza.gameengine.ui.adapter.SearchableAdapter;
import com.raldeza.pyramid.achievements.Requirement;
import com.raldeza.pyramid.achievements.ThresholdRequirement;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.stats.StatsManager;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

import java.util.List;

public final class AchievementsAdapter extends SearchableAdapter implements
		ListAdapter {

	private final Typeface font;
	/**
	 * Row views are looked up again in every bindView call and are only meaningful during that
	 * call.
	 */
	private Button checkButton;
	private TextView nameText;
	private TextView descText;
	private final PyramidGameModel model;
	private final StatsManager stats;

	public AchievementsAdapter(final List data, final Context context,
			final PyramidGameModel model, final StatsManager stats) {
		super(R.layout.achievements_item, data, context);
		this.model = model;
		this.stats = stats;
		this.font = FontHolder.getInstance(context).getRegularTypeface();
	}

	@Override
	protected final String getLabel(final Object o) {
		return ((Requirement) o).getTitle();
	}

	@Override
	protected final void bindView(final View view, final int position) {
		this.checkButton = (Button) view
				.findViewById(R.id.achievementsItem_check);
		this.nameText = (TextView) view
				.findViewById(R.id.achievementsItem_txt_name);
		this.nameText.setTypeface(this.font);
		this.descText = (TextView) view
				.findViewById(R.id.achievementsItem_txt_desc);
		this.descText.setTypeface(this.font);

		final Requirement r = (Requirement) this.getItem(position);
		if (r != null) {
			this.checkButton
					.setBackgroundResource(r.isSatisfied() ? R.drawable.check_selected
							: R.drawable.check_unselected);
			// Keys start at zero, so key 0 with title T reads "1.- T".
			this.nameText.setText(new StringBuilder(String.valueOf(r.getKey() + 1)).append(".- ").append(r.getTitle()));
			if (r.isSatisfied()) {
                // Satisfied titles get a yellow glow of radius 3 and white text; unsatisfied ones
                // get a 1-pixel black drop shadow and grey text.
                this.nameText.setShadowLayer(3.0f, 0.0f, 0.0f, 0xFFFFFF00);
                this.nameText.setTextColor(0xFFFFFFFF);
            } else {
				this.nameText.setShadowLayer(0.0f, 1.0f, 1.0f, 0xFF000000);
				this.nameText.setTextColor(0xFFD0D0D0);
			}
			// unsatisfied secret requirements show "???" instead of their description
			if (r.isSecret() && !r.isSatisfied()) {
				this.descText.setText("???");
			} else {
				if(!r.isSatisfied() && (r instanceof ThresholdRequirement)) {
					// For an unsatisfied threshold requirement, the current stat value is
					// appended: description D with value 7 shows "D (7)".
					this.descText.setText(new StringBuilder(String.valueOf(r.getDescription())).append(" (").append(Integer.toString(((ThresholdRequirement)r).evaluate(this.stats), 10)).append(")"));
				} else {
					this.descText.setText(r.getDescription());	
				}
			}
		} else {
			// A null item blanks the row rather than leaving earlier content in place.
			this.checkButton.setBackgroundResource(R.drawable.check_unselected);
			this.nameText.setText("");
			this.descText.setText("");
		}
	}

}
