/*
 * Shows an info overlay from the info_tutorial1a layout, with one text line and a close button in
 * the regular font. The close button is the only click source; its click plays a sound and calls
 * pauseEngine(). update() does nothing.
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
 * Displays contents for the tutorial levels 1a.
 */
public final class InfoTutorial1aDialog extends Overlay implements View.OnClickListener {

    private final View view;

    private final PyramidActivity activity;

    /**
     * Creates the dialog.
     *
     * @param pActivity      Activity
     */
    public InfoTutorial1aDialog(final PyramidActivity pActivity) {
        super(pActivity);

        activity = pActivity;
        final Typeface regularFont = FontHolder.getInstance(pActivity.getContext()).getRegularTypeface();

        view = pActivity.inflateLayout(R.layout.info_tutorial1a);

        // The layout must contain this id, or setTypeface throws a NullPointerException on the
        // null result.
        final TextView txt1 = (TextView) view.findViewById(R.id.info_tutorial1a_txt_1);
        txt1.setTypeface(regularFont);

        final Button closeBtn = (Button) view.findViewById(R.id.info_tutorial1a_btn_close);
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
