/*
 * Shows a battery info overlay. One text line and a close button from the inflated layout get the
 * regular font, and the close button is the only registered click source. A click plays a sound
 * and calls pauseEngine(); update() does nothing.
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
 * Displays info about battery.
 */
public final class InfoBatteryDialog extends Overlay implements View.OnClickListener {

    private final View view;

    private final PyramidActivity activity;

    /**
     * Creates the dialog.
     *
     * @param pActivity      Activity
     */
    public InfoBatteryDialog(final PyramidActivity pActivity) {
        super(pActivity);

        activity = pActivity;
        // Fetched before inflation, but only applied after the views are looked up.
        final Typeface regularFont = FontHolder.getInstance(pActivity.getContext()).getRegularTypeface();

        view = pActivity.inflateLayout(R.layout.info_battery);

        final TextView txt = (TextView) view.findViewById(R.id.info_battery_txt_1);
        txt.setTypeface(regularFont);
        final Button closeBtn = (Button) view.findViewById(R.id.info_battery_btn_close);
        closeBtn.setTypeface(regularFont);
        closeBtn.setOnClickListener(this);
    }

    @Override
    public View createView() {
        return view;
    }

    @Override
    public void update() {
        // Nothing to do.
    }

    @Override
    public void onClick(final View pView) {
        // No view id check is needed, because only the close button has this listener.
        activity.playSoundEffect();
        pauseEngine();
    }

}
