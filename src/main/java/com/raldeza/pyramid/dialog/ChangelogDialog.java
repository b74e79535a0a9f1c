/*
 * Shows a changelog overlay inflated from a layout. The title is set bold from the shared
 * FontHolder, and the body and close button use the regular font. The close button is the only
 * registered click source; its click plays a sound and calls pauseEngine(). update() is empty, so
 * closing starts no screen change from this class.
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
 * Displays the changelog.
 */
public final class ChangelogDialog extends Overlay implements View.OnClickListener {

    private final View view;

    private final PyramidActivity activity;

    /**
     * Creates the dialog.
     *
     * @param pActivity      Activity
     */
    public ChangelogDialog(final PyramidActivity pActivity) {
        super(pActivity);

        activity = pActivity;

        view = pActivity.inflateLayout(R.layout.changelog);

        final Typeface regularFont = FontHolder.getInstance(pActivity.getContext()).getRegularTypeface();
        final Typeface boldFont = FontHolder.getInstance(pActivity.getContext()).getBoldTypeface();

        final TextView title = (TextView) view.findViewById(R.id.changelog_txt_title);
        title.setTypeface(boldFont);

        final TextView body = (TextView) view.findViewById(R.id.changelog_txt_body);
        body.setTypeface(regularFont);

        final Button closeBtn = (Button) view.findViewById(R.id.changelog_btn_close);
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
        // No view id check is made, since only the close button has this listener.
        activity.playSoundEffect();
        pauseEngine();
    }

}
