/*
 * Shows the overlay for a finished MummyLevel stage: the goal and reward from its config, a button
 * naming the next level, and a keep-playing button that is locked when the settings state is
 * false. A click only records the choice and calls pauseEngine. The following update call does the
 * move to the next stage when that button was chosen.
 */
package com.raldeza.pyramid.dialog;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeza.gameengine.scenes.overlays.Overlay;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.level.MummyLevel;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

public final class StageAccomplishedView extends Overlay implements View.OnClickListener {

	private View theView;
	private boolean nextLevelChosen;
	private final PyramidActivity activity;

	public StageAccomplishedView(final PyramidActivity activity, final MummyLevel level) {
		super(activity);

		this.activity = activity;
		nextLevelChosen = false;

		theView = activity.inflateLayout(R.layout.exploration_stage_accomplised);
    	Typeface tf = FontHolder.getInstance(activity.getContext()).getRegularTypeface();

        final Button keepPlaying = (Button) theView.findViewById(R.id.exploration_stage_accomplised_btn_keepPlaying);
        keepPlaying.setOnClickListener(this);
        keepPlaying.setTypeface(tf);
        // When getState() is false the button stays clickable but looks locked: a premium icon on
        // its left and opaque grey text. onClick then refuses it.
        if (!activity.getSettings().getState()) {
            keepPlaying.setCompoundDrawablePadding(6);
            keepPlaying.setCompoundDrawablesWithIntrinsicBounds(R.drawable.levelitem_premium, 0, 0, 0);
            keepPlaying.setTextColor(0xFF808080);
        }

        final Button nextLevel = (Button) theView.findViewById(R.id.exploration_stage_accomplised_btn_nextLevel);
        // The label gets the level's order plus one, so order 2 turns the caption into "<caption>
        // 3 >".
        nextLevel.setText(nextLevel.getText() +" "+ (level.getConfig().getOrder() +1) +" >");
        nextLevel.setTypeface(tf);
        nextLevel.setOnClickListener(this);

        // $0 becomes the treasure goal in percent that was just passed and $1 the reward paid for
        // it, the two figures the level list shows.
        String bodyText = activity.getContext().getString(R.string.exploration_stage_accomplised_body);
        bodyText = bodyText
        		.replace("$0", String.valueOf(level.getConfig().getGoalPercent()))
        		.replace("$1", String.valueOf(level.getConfig().getReward()));
        TextView view = (TextView) theView.findViewById(R.id.exploration_stage_accomplised_txt_body);
        view.setText(bodyText);
        view.setTypeface(tf);

        view = (TextView) theView.findViewById(R.id.exploration_stage_accomplised_txt_congrats);
        view.setTypeface(tf);
	}
	
	/**
	 * @see com.raldeza.gameengine.scenes.overlays.Overlay#createView()
	 */
	@Override
	public View createView() {
		return theView;
	}

	/**
	 * @see com.raldeza.gameengine.scenes.overlays.Overlay#update()
	 */
	@Override
	public void update() {
		// The flag is set only by the next-level button, so keep playing does nothing here.
		// goToScreen(100) runs before goToNextStage.
		if (nextLevelChosen) {
			activity.goToScreen(100);
			activity.goToNextStage();
		}
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		// A locked keep-playing tap only shows the toast. Returning early skips both the sound and
		// pauseEngine.
		if (v.getId() == R.id.exploration_stage_accomplised_btn_keepPlaying && !activity.getSettings().getState()) {
			activity.showToast(R.string.premiumfeatureinfodialog_cannotContinuePlayingAfterGoal, true);
			return;
		}
		activity.playSoundEffect();
		// The click handler only sets the flag; update does the navigation on a later call.
		if (v.getId() == R.id.exploration_stage_accomplised_btn_nextLevel) {
			nextLevelChosen = true;
		}
		pauseEngine();
	}
}
