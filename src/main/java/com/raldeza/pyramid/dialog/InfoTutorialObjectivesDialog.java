/*
 * Shows an info overlay from the info_tutorialobjectives layout, with three text lines and a close
 * button in the regular font. The close button is the only registered click source; its click
 * plays a sound and calls pauseEngine(). update() is empty, so this class asks for no screen
 * change.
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
 * Displays contents for the objectives tutorial.
 */
public final class InfoTutorialObjectivesDialog extends Overlay implements View.OnClickListener {

    private final View view;

    private final PyramidActivity activity;

    /**
     * Creates the dialog.
     *
     * @param pActivity      Activity
     */
    public InfoTutorialObjectivesDialog(final PyramidActivity pActivity) {
        super(pActivity);

        activity = pActivity;
        final Typeface regularFont = FontHolder.getInstance(pActivity.getContext()).getRegularTypeface();

        view = pActivity.inflateLayout(R.layout.info_tutorialobjectives);

        // All three text ids must exist in the layout, or setTypeface throws a
        // NullPointerException on the null result.
        final TextView txt1 = (TextView) view.findViewById(R.id.info_tutorialobjectives_txt_1);
        txt1.setTypeface(regularFont);
        final TextView txt2 = (TextView) view.findViewById(R.id.info_tutorialobjectives_txt_2);
        txt2.setTypeface(regularFont);
        final TextView txt3 = (TextView) view.findViewById(R.id.info_tutorialobjectives_txt_3);
        txt3.setTypeface(regularFont);

        final Button closeBtn = (Button) view.findViewById(R.id.info_tutorialobjectives_btn_close);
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
        // Any click is treated as close, since no other view has this listener.
        activity.playSoundEffect();
        pauseEngine();
    }

}
