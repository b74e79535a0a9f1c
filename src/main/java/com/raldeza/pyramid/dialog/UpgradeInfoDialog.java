/*
 * Shows an upgrade info overlay with a bold title and upgrade button, two regular text lines, a
 * back view and a hidden more-apps button. onClick() plays a sound, sets upgradeClicked only for
 * the upgrade button, and calls pauseEngine(). If that flag is set, update() sends the activity to
 * screen 1 and then calls openFullVersionStore().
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
 * Displays info about upgrading.
 */
public final class UpgradeInfoDialog extends Overlay implements View.OnClickListener {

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
    public UpgradeInfoDialog(final PyramidActivity pActivity) {
        super(pActivity);

        activity = pActivity;
        screenId = 1;
        upgradeClicked = false;

        view = pActivity.inflateLayout(R.layout.upgradeinfo);

        final Typeface regularFont = FontHolder.getInstance(pActivity.getContext()).getRegularTypeface();
        final Typeface boldFont = FontHolder.getInstance(pActivity.getContext()).getBoldTypeface();

        final Button moreAppsBtn = (Button) view.findViewById(R.id.upgradeinfo_btn_moreapps);
        // Hidden with INVISIBLE and given no listener, so it keeps its place in the layout but
        // takes no touches.
        moreAppsBtn.setVisibility(View.INVISIBLE);

        // Looked up only as a View, so it gets a listener but no typeface.
        final View backBtn = view.findViewById(R.id.upgradeinfo_btn_back);
        backBtn.setOnClickListener(this);

        final TextView title = (TextView) view.findViewById(R.id.upgradeinfo_txt_title);
        title.setTypeface(boldFont);

        final TextView txt1 = (TextView) view.findViewById(R.id.upgradeinfo_txt_1);
        txt1.setTypeface(regularFont);
        final TextView txt2 = (TextView) view.findViewById(R.id.upgradeinfo_txt_2);
        txt2.setTypeface(regularFont);

        final Button upgradeBtn = (Button) view.findViewById(R.id.upgradeinfo_btn_upgrade);
        upgradeBtn.setTypeface(boldFont);
        upgradeBtn.setOnClickListener(this);
    }

    @Override
    public View createView() {
        return view;
    }

    @Override
    public void update() {
        if (upgradeClicked) {
            // The screen change is requested before the store is opened.
            activity.goToScreen(screenId);
            activity.openFullVersionStore();
        }
    }

    @Override
    public void onClick(final View pView) {
        activity.playSoundEffect();

        switch (pView.getId()) {
            case R.id.upgradeinfo_btn_upgrade:
                upgradeClicked = true;
                break;
            case R.id.upgradeinfo_btn_back:
            default:
                break;
        }

        pauseEngine();
    }

}
