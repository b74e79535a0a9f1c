/*
 * Shows an overlay about a premium feature, with a title from a fixed string resource and close
 * and upgrade-info buttons. onClick() plays a sound, sets upgradeClicked only for the upgrade-info
 * button, and calls pauseEngine(). update() does nothing unless that flag is set; if it is,
 * update() asks the activity for two screen changes in a row.
 */
package com.raldeza.pyramid.dialog;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeza.gameengine.scenes.overlays.Overlay;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

/**
 * Displays info about a premium feature.
 */
public final class PremiumFeatureInfoDialog extends Overlay implements View.OnClickListener {

    private final View view;

    private final PyramidActivity activity;

    private final int screenId;

    /**
     * Requested to upgrade?
     */
    private boolean upgradeClicked;

    /**
     * Creates the dialog.
     *
     * @param pActivity      Activity
     */
    public PremiumFeatureInfoDialog(final PyramidActivity pActivity) {
        super(pActivity);

        activity = pActivity;
        // Fixed in the constructor, since the parameters take no screen id.
        screenId = 107;
        upgradeClicked = false;

        view = pActivity.inflateLayout(R.layout.premiumfeatureinfodialog);

        final Typeface regularFont = FontHolder.getInstance(pActivity.getContext()).getRegularTypeface();

        final Button closeBtn = (Button) view.findViewById(R.id.premiumfeatureinfodialog_btn_close);
        closeBtn.setTypeface(regularFont);
        closeBtn.setOnClickListener(this);
        final Button upgradeBtn = (Button) view.findViewById(R.id.premiumfeatureinfodialog_btn_upgradeinfo);
        upgradeBtn.setTypeface(regularFont);
        upgradeBtn.setOnClickListener(this);

        final TextView title = (TextView) view.findViewById(R.id.premiumfeatureinfodialog_txt_title);
        title.setTypeface(regularFont);
        title.setText(R.string.premiumfeatureinfodialog_maxPartLevel);

    }

    @Override
    public View createView() {
        return view;
    }

    @Override
    public void update() {
        if (upgradeClicked) {
            // Screen screenId (107) is requested first and screen 203 right after. What the two
            // calls leave on screen depends on goToScreen().
            activity.goToScreen(screenId);
            activity.goToScreen(203);
        }
    }

    @Override
    public void onClick(final View pView) {
        activity.playSoundEffect();

        switch (pView.getId()) {
            case R.id.premiumfeatureinfodialog_btn_upgradeinfo:
                upgradeClicked = true;
                break;
            // The close button falls through to default and only pauses.
            case R.id.premiumfeatureinfodialog_btn_close:
            default:
                break;
        }

        pauseEngine();
    }

}
