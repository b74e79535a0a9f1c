/*
 * Builds the more-apps layout, with the bold typeface on the title and the regular one on the
 * store button, then shows it. Clicks play the sound and dispatch on the view id. Draw, key and
 * touch come as do-nothing handlers from BaseScreen, and the GameplayScreen passed in is only held
 * there.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

/**
 * Two-button screen: it opens the publisher store or goes back through goBack.
 */
public final class MoreAppsScreen extends BaseScreen implements OnClickListener {

    public MoreAppsScreen(PyramidActivity activity, GameplayScreen state) {
        super(activity, state);

        activity.removeTopViewRandomly();
        View v = activity.inflateLayout(R.layout.moreapps);

        final Typeface ft =
                FontHolder.getInstance(activity.getContext()).getRegularTypeface();
        final Typeface bft =
                FontHolder.getInstance(activity.getContext()).getBoldTypeface();

        View h = v.findViewById(R.id.moreapps_txt_title);
        ((TextView)h).setTypeface(bft);
        h = v.findViewById(R.id.moreapps_btn_moreapps);
        h.setOnClickListener(this);
        ((Button) h).setTypeface(ft);
        h = v.findViewById(R.id.moreapps_btn_back);
        h.setOnClickListener(this);

        activity.setTopView(v);
    }

    @Override
    public final void onClick(View v) {
        activity.playSoundEffect();
        // Any id other than the two buttons plays the sound and does nothing more.
        switch(v.getId()) {
            case R.id.moreapps_btn_moreapps:
                activity.openPublisherStore();
                break;
            case R.id.moreapps_btn_back:
                activity.goBack();
                break;
        }
    }
}
