/*
 * Shows an overlay about the level's on-screen controls. It is built from a layout whose six text
 * lines and close button all get the regular font. Only the close button is registered; its click
 * plays a sound and calls pauseEngine(). update() is empty, so no screen change starts here.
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
 * Displays info about the level screen controls.
 */
public final class InfoScreenControlsDialog extends Overlay implements View.OnClickListener {

    private final View view;

    private final PyramidActivity activity;

    /**
     * Creates the dialog.
     *
     * @param pActivity Activity
     */
    public InfoScreenControlsDialog(final PyramidActivity pActivity) {
        super(pActivity);

        activity = pActivity;
        final Typeface regularFont = FontHolder.getInstance(pActivity.getContext()).getRegularTypeface();

        view = pActivity.inflateLayout(R.layout.info_screencontrols);

        // Each of the six ids must exist in info_screencontrols. Otherwise findViewById returns
        // null and setTypeface throws a NullPointerException.
        final TextView txt1 = (TextView) view.findViewById(R.id.info_screencontrols_txt_1);
        txt1.setTypeface(regularFont);
        final TextView txt2 = (TextView) view.findViewById(R.id.info_screencontrols_txt_2);
        txt2.setTypeface(regularFont);
        final TextView txt3 = (TextView) view.findViewById(R.id.info_screencontrols_txt_3);
        txt3.setTypeface(regularFont);
        final TextView txt4 = (TextView) view.findViewById(R.id.info_screencontrols_txt_4);
        txt4.setTypeface(regularFont);
        final TextView txt5 = (TextView) view.findViewById(R.id.info_screencontrols_txt_5);
        txt5.setTypeface(regularFont);
        final TextView txt6 = (TextView) view.findViewById(R.id.info_screencontrols_txt_6);
        txt6.setTypeface(regularFont);

        final Button closeBtn = (Button) view.findViewById(R.id.info_screencontrols_btn_close);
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
        // The sound plays before the pause, whichever view fired the click.
        activity.playSoundEffect();
        pauseEngine();
    }

}
