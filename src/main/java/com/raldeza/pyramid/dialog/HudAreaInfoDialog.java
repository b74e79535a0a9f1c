/*
 * Shows an overlay explaining the HUD: the title is set bold, and the five info lines, the goal
 * line and the close button use the regular font. The goal line stays visible only when the
 * activity's current level is an ExplorationSave. Clicking close plays a sound and calls
 * pauseEngine(); update() is empty.
 */
package com.raldeza.pyramid.dialog;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeza.gameengine.scenes.overlays.Overlay;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.level.ExplorationSave;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

/**
 * Displays info about the HUD and goals.
 */
public final class HudAreaInfoDialog extends Overlay implements View.OnClickListener {

    private final View view;

    private final PyramidActivity activity;

    /**
     * Creates the dialog.
     *
     * @param pActivity Activity
     */
    public HudAreaInfoDialog(final PyramidActivity pActivity) {
        super(pActivity);

        activity = pActivity;

        view = pActivity.inflateLayout(R.layout.hudareainfo);

        final Typeface regularFont = FontHolder.getInstance(pActivity.getContext()).getRegularTypeface();
        final Typeface boldFont = FontHolder.getInstance(pActivity.getContext()).getBoldTypeface();

        final TextView title = (TextView) view.findViewById(R.id.hudareainfo_txt_title);
        title.setTypeface(boldFont);

        final TextView battTxt = (TextView) view.findViewById(R.id.hudareainfo_txt_batt);
        battTxt.setTypeface(regularFont);
        final TextView loadTxt = (TextView) view.findViewById(R.id.hudareainfo_txt_load);
        loadTxt.setTypeface(regularFont);
        final TextView treasuresTxt = (TextView) view.findViewById(R.id.hudareainfo_txt_treasures);
        treasuresTxt.setTypeface(regularFont);
        final TextView stairsTxt = (TextView) view.findViewById(R.id.hudareainfo_txt_stairs);
        stairsTxt.setTypeface(regularFont);
        final TextView parachuteTxt = (TextView) view.findViewById(R.id.hudareainfo_txt_parachute);
        parachuteTxt.setTypeface(regularFont);

        final TextView goal = (TextView) view.findViewById(R.id.hudareainfo_txt_goal);
        goal.setTypeface(regularFont);
        // No current level, or a level of any other type, hides the goal. INVISIBLE rather than
        // GONE keeps the space it takes in the layout.
        if ((activity.getCurrentLevel() == null)
                || !(activity.getCurrentLevel() instanceof ExplorationSave)) {
            goal.setVisibility(View.INVISIBLE);
        }

        final Button closeBtn = (Button) view.findViewById(R.id.hudareainfo_btn_close);
        closeBtn.setTypeface(regularFont);
        closeBtn.setOnClickListener(this);
    }

    @Override
    public View createView() {
        return view;
    }

    @Override
    public void update() {
    }

    @Override
    public void onClick(final View pView) {
        // The listener is set only on the close button, so every click handled here comes from it.
        activity.playSoundEffect();
        pauseEngine();
    }

}
