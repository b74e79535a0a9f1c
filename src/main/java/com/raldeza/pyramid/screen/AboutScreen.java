/*
 * Shows the about layout, sets the regular typeface on its text and sends each of the five link
 * buttons back to the activity. The constructor makes this scene the click listener of every
 * button before setTopView shows the layout. onClick plays the click sound first and then
 * dispatches on the view id. Touch, key and draw do nothing, so all interaction arrives through
 * the views.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.raldeza.gameengine.scenes.Scene;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

/**
 * Info screen with link buttons. It inflates its layout without calling removeTopViewRandomly first.
 */
public final class AboutScreen extends Scene implements OnClickListener {

    private final PyramidActivity activity;

    public AboutScreen(PyramidActivity activity) {
        this.activity = activity;

        // inflateLayout only builds the view tree, and nothing appears until setTopView at the
        // end. That is why the lookups and listeners are all set up before it.
        final View v = activity.inflateLayout(R.layout.about);

        View btn = v.findViewById(R.id.about_btn_back);
        btn.setOnClickListener(this);
        btn = v.findViewById(R.id.about_btn_web);
        btn.setOnClickListener(this);
        btn = v.findViewById(R.id.about_btn_email);
        btn.setOnClickListener(this);
        btn = v.findViewById(R.id.about_btn_twitter);
        btn.setOnClickListener(this);
        btn = v.findViewById(R.id.about_btn_soundcredits);
        btn.setOnClickListener(this);

        final Typeface ft =
                FontHolder.getInstance(activity.getContext()).getRegularTypeface();

        TextView text = (TextView) v.findViewById(R.id.about_txt);
        text.setTypeface(ft);

        activity.setTopView(v);
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        // Returning false reports the touch as not handled, and handleKey below does the same for
        // keys.
        return false;
    }

    @Override
    public boolean handleKey(int keyCode) {
        return false;
    }

    @Override
    public void draw(Canvas canvas, long timeElapsed) {

    }

    @Override
    public final void onClick(View v) {
        // The sound plays for every click, including any id that matches no case and then does
        // nothing else.
        activity.playSoundEffect();
        switch(v.getId()) {
            case R.id.about_btn_back:
                // Back always goes to the fixed screen id 1 rather than going through goBack.
                activity.goToScreen(1);
                break;
            case R.id.about_btn_web:
                activity.openBlog();
                break;
            case R.id.about_btn_email:
                activity.sendEmail();
                break;
            case R.id.about_btn_twitter:
                activity.openTwitter();
                break;
            case R.id.about_btn_soundcredits:
                activity.showSoundCredits();
                break;
        }
    }

}
