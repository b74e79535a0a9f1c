/*
 * Asks the user to confirm an action, with text from a string resource, and reports the answer to
 * a YesNoListener. onClick() plays a sound, sets confirmed only for the yes button, and calls
 * pauseEngine(). update() calls onYes() when confirmed is set and onNo() otherwise, so each
 * update() call reports exactly one answer.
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
 * Dialog to confirm/cancel action.
 */
public final class YesNoDialog extends Overlay implements View.OnClickListener {

    private final YesNoListener listener;
    private PyramidActivity activity;

    /**
     * If set, the listener is told of a confirmation; of a cancellation otherwise.
     */
    private boolean confirmed;

    private View view;

    /**
     * Creates an instance of this dialog.
     *
     * @param pActivity   Activity
     * @param pTextResId  String resource identifier
     * @param pYesNoListener listener
     */
    public YesNoDialog(final PyramidActivity pActivity, final int pTextResId, final YesNoListener pYesNoListener) {
        super(pActivity);

        activity = pActivity;

        // Must be non-null, because update() calls it on both branches without a check.
        listener = pYesNoListener;

        final Typeface boldFont = FontHolder.getInstance(activity.getContext()).getBoldTypeface();
        final Typeface regularFont = FontHolder.getInstance(activity.getContext()).getRegularTypeface();

        view = activity.inflateLayout(R.layout.yesnoconfirmation);

        final TextView topCenter = (TextView) view.findViewById(R.id.yesnoconfirmation_txt);
        topCenter.setText(pTextResId);
        topCenter.setTypeface(regularFont);

        final Button yesBtn = (Button) view.findViewById(R.id.yesnoconfirmation_btn_yes);
        yesBtn.setTypeface(boldFont);
        yesBtn.setOnClickListener(this);

        final Button noBtn = (Button) view.findViewById(R.id.yesnoconfirmation_btn_no);
        noBtn.setTypeface(boldFont);
        noBtn.setOnClickListener(this);

        // Starts false, so an update() with no yes click reports onNo().
        confirmed = false;

    }

    @Override
    public View createView() {
        return view;
    }

    @Override
    public void update() {
        if (confirmed) {
            listener.onYes();
        } else {
            listener.onNo();
        }
    }

    @Override
    public void onClick(final View pView) {
        activity.playSoundEffect();

        switch (pView.getId()) {
            case R.id.yesnoconfirmation_btn_yes:
                confirmed = true;
                break;
            // The no button and any other view leave confirmed unchanged; after a yes click it
            // stays true.
            case R.id.yesnoconfirmation_btn_no:
            default:
                break;
        }

        pauseEngine();
    }

}
