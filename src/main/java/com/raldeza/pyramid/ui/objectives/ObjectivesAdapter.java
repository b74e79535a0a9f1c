/*
 * Binds level objectives to rows with a description, a progress fraction, a progress bar and a
 * check background, each computed from the game model and stats passed in. Rows are filtered by
 * objective text through getLabel.
 */
package com.raldeza.pyramid.ui.objectives;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldeza.gameengine.ui.adapter.SearchableAdapter;
import com.raldeza.pyramid.level.objective.Objective;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.stats.StatsManager;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

import java.util.List;

public final class ObjectivesAdapter extends SearchableAdapter {

	private final Typeface font;
	private final PyramidGameModel model;
	private final StatsManager stats;

	public ObjectivesAdapter(final List data, final Context context,
			final PyramidGameModel model, final StatsManager stats) {
		super(R.layout.stage_objectives_item, data, context);
		this.model = model;
		this.stats = stats;
		this.font = FontHolder.getInstance(context).getRegularTypeface();
	}

	@Override
	protected final String getLabel(final Object o) {
		return ((Objective) o).getText();
	}

	@Override
	protected final void bindView(final View view, final int position) {
		// Views are looked up locally on each bind, so the adapter holds no row state.
		TextView txtDesc = (TextView) view
				.findViewById(R.id.stage_objectives_item_txt_desc);
		txtDesc.setTypeface(this.font);

		TextView txtProgress = (TextView) view
				.findViewById(R.id.stage_objectives_item_txt_fraction);
		txtProgress.setTypeface(this.font);
		Button chkAccomplished = (Button) view
				.findViewById(R.id.stage_objectives_item_chk_accomplished);
		ProgressBar pbarGoal = (ProgressBar) view
				.findViewById(R.id.stage_objectives_item_progress);

		Objective objective = (Objective) this.getItem(position);
		if (objective != null) {
			// isMet is evaluated once and reused for both the bar and the check, so the two agree
			// within one bind.
			final boolean met = objective.isMet(this.model, this.stats);
			txtDesc.setText(objective.getText());
			if (met) {
				txtProgress.setText("");
				// A met objective shows a full bar (2 of 2) and hides the fraction; any max equal
				// to the progress would fill the bar.
				pbarGoal.setMax(2);
				pbarGoal.setProgress(2);

			} else {
				// An unfinished objective shows progress against its target: 3 of 5 reads "3/5"
				// with the bar at 3 out of 5.
				final int val = objective.getProgress(this.model, this.stats);
				txtProgress.setText(new StringBuilder(String.valueOf(val))
						.append("/").append(objective.getTarget()));
				pbarGoal.setMax(objective.getTarget());
				pbarGoal.setProgress(val);
			}
			chkAccomplished
					.setBackgroundResource(met ? R.drawable.check_selected
							: R.drawable.check_unselected);
		} else {
			txtDesc.setText("");
			txtProgress.setText("");
			chkAccomplished.setBackgroundResource(R.drawable.check_unselected);
			// A null item leaves an empty bar: max 1, progress 0.
			pbarGoal.setMax(1);
			pbarGoal.setProgress(0);
		}
	}
}
