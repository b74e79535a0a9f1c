/*
 * Shows a license error overlay with a bold title, three regular text lines, and close and
 * upgrade-info buttons, both handled by onClick(). A click records whether upgrade-info was
 * pressed and then calls pauseEngine(), without playing a sound. update() reads that flag and
 * sends the activity to screen 203 if set, or to screen 1 otherwise. getZOrder() returns 10 for
 * this overlay.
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
 * Dialog displayed when there is an error in the user's license key.
 */
public final class LicenseErrorDialog extends Overlay implements View.OnClickListener {

    private final PyramidActivity activity;

    /**
     * If the user requested to go to the paid version.
     */
    private boolean upgradeClicked;

    private final View view;

    /**
     * Creates the dialog.
     *
     * @param pActivity      Activity
     */
    public LicenseErrorDialog(final PyramidActivity pActivity) {
        super(pActivity);

        activity = pActivity;
        upgradeClicked = false;
        view = pActivity.inflateLayout(R.layout.licenseerror);

        final Typeface regularFont = FontHolder.getInstance(pActivity.getContext()).getRegularTypeface();
        final Typeface boldFont = FontHolder.getInstance(pActivity.getContext()).getBoldTypeface();

        final TextView title = (TextView) view.findViewById(R.id.licenseerror_txt_title);
        title.setTypeface(boldFont);
        final TextView txt1 = (TextView) view.findViewById(R.id.licenseerror_txt_1);
        txt1.setTypeface(regularFont);
        final TextView txt2 = (TextView) view.findViewById(R.id.licenseerror_txt_2);
        txt2.setTypeface(regularFont);
        final TextView txt3 = (TextView) view.findViewById(R.id.licenseerror_txt_3);
        txt3.setTypeface(regularFont);

        final Button closeBtn = (Button) view.findViewById(R.id.licenseerror_btn_close);
        closeBtn.setTypeface(regularFont);
        closeBtn.setOnClickListener(this);
        final Button upgradeBtn = (Button) view.findViewById(R.id.licenseerror_btn_upgradeinfo);
        upgradeBtn.setTypeface(regularFont);
        upgradeBtn.setOnClickListener(this);

    }

    @Override
    public View createView() {
        return view;
    }

    @Override
    public void update() {
        // Every call to update() switches screen. With no upgrade click, upgradeClicked is still
        // false and screen 1 is chosen.
        if (upgradeClicked) {
            activity.goToScreen(203);
        } else {
            activity.goToScreen(1);
        }
    }

    @Override
    public int getZOrder() {
        // A fixed value; none of the other overlays in this package override getZOrder().
        return 10;
    }

    @Override
    public void onClick(final View pView) {
        // Any other view, here only the close button, leaves upgradeClicked false.
        if (R.id.licenseerror_btn_upgradeinfo == pView.getId()) {
            upgradeClicked = true;
        }
        pauseEngine();
    }

}
