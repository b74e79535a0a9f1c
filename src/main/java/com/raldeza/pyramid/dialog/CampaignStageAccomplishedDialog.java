/*
 * Builds the overlay shown when a campaign level is done. The constructor inflates its layout,
 * then picks the body text and button label from the saved level's order and pack. It fixes
 * lastStage once; show() and onClick() set nextRequested. update() reads both flags, lastStage
 * first, and asks the activity to change screen or move to the next level. Every click ends in
 * pauseEngine().
 */
package com.raldeza.pyramid.dialog;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeza.gameengine.scenes.overlays.Overlay;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.level.CampaignLevel;
import com.raldeza.pyramid.level.LevelTable;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

/**
 * Displayed when a campaign level is accomplished.
 */
public final class CampaignStageAccomplishedDialog extends Overlay implements View.OnClickListener {

    private final PyramidActivity activity;

    /**
     * Requested to go to next campaign level?
     */
    private boolean nextRequested;

    /**
     * Is the last level of the stage?
     */
    private boolean lastStage;

    private View view;

    /**
     * Creates the dialog.
     *
     * @param pActivity Activity
     * @param pSave Save level reference
     */
    public CampaignStageAccomplishedDialog(final PyramidActivity pActivity, final CampaignLevel pSave) {
        super(pActivity);

        activity = pActivity;
        nextRequested = false;
        lastStage = false;

        view = pActivity.inflateLayout(R.layout.campaign_stage_accomplised);

        final Typeface regularFont = FontHolder.getInstance(pActivity.getContext()).getRegularTypeface();

        final Button nextLevelBtn = (Button) view.findViewById(R.id.campaign_stage_accomplised_btn_nextLevel);
        nextLevelBtn.setTypeface(regularFont);
        nextLevelBtn.setOnClickListener(this);
        final TextView bodyTxt = (TextView) view.findViewById(R.id.campaign_stage_accomplised_txt_body);
        bodyTxt.setTypeface(regularFont);
        final TextView congratsTxt = (TextView) view.findViewById(R.id.campaign_stage_accomplised_txt_congrats);
        congratsTxt.setTypeface(regularFont);

        // The stage is last when order + 1 reaches the pack's level count. With a count of 5,
        // order 4 gives 5 >= 5 and is last; order 2 gives 3 and is not.
        final boolean isLastStage = ((pSave.getCampaignSave().getOrder() + 1) >= LevelTable.getLevelCount(pSave.getCampaignSave().getPack()));

        if (isLastStage) {
            lastStage = true;
            nextLevelBtn.setText(R.string.campaign_stage_accomplised_goMainMenu);
            // Pack 0 gets its own closing text, and every other pack shares one.
            if (pSave.getCampaignSave().getPack() == 0) {
                bodyTxt.setText(R.string.campaign_stage_accomplised_endOftutorial);
            } else {
                bodyTxt.setText(R.string.campaign_stage_accomplised_endOfMissions);
            }
        } else {
            // Appends order + 2 to the label the layout gave the button, so order 2 appends " 4
            // >".
            nextLevelBtn.setText(nextLevelBtn.getText() + " " + (pSave.getCampaignSave().getOrder() + 2) + " >");
            bodyTxt.setText(R.string.campaign_stage_accomplised_body);
        }
    }

    @Override
    public View createView() {
        return view;
    }

    @Override
    public void update() {
        // lastStage is tested before nextRequested, so on the last stage update() goes to screen 1
        // even when nextRequested is true.
        if (lastStage) {
            activity.goToScreen(1);
        } else if (nextRequested) {
            activity.goToNextLevel();
        }
    }

    @Override
    public void show() {
        super.show();
        // Set on every show, so update() moves a non-last stage to the next level without needing
        // onClick() to set the flag.
        nextRequested = true;
    }

    @Override
    public void onClick(final View pView) {
        activity.playSoundEffect();

        switch (pView.getId()) {
            case R.id.campaign_stage_accomplised_btn_nextLevel:
                nextRequested = true;
                break;
            default:
                break;
        }

        // Reached for any clicked view; only the next-level button changes nextRequested, but
        // sound and pause happen in every case.
        pauseEngine();
    }

}
