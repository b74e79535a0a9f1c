/*
 * Builds a tutorial overlay with up to three lines, each an optional string resource and an
 * optional drawable, where an id of 0 means absent. The constructor inflates and fills the layout
 * once, createView returns that same view, and a click on the close button plays a sound and calls
 * pauseEngine.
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

public final class InfoTutorialView extends Overlay implements View.OnClickListener {

	private final View theView;
	private final PyramidActivity activity;

	public InfoTutorialView(final PyramidActivity activity, final int text1, final int icon1, final int text2,
			final int icon2, final int text3, final int icon3) {
		super(activity);
		
		this.activity = activity;
		
		theView = activity.inflateLayout(R.layout.info_tutorial);

		final Typeface tf = FontHolder.getInstance(activity.getContext()).getRegularTypeface();
        TextView view = (TextView)theView.findViewById(R.id.info_tutorial_txt_1);
        view.setTypeface(tf);
        view.setText(text1);
        // Line one always shows text1; a nonzero icon1 goes to the left of the text with 8 pixels
        // of padding.
        if (icon1 != 0) {
        	view.setCompoundDrawablesWithIntrinsicBounds(icon1, 0, 0, 0);
        	view.setCompoundDrawablePadding(8);
        }
		
        view = (TextView)theView.findViewById(R.id.info_tutorial_txt_2);
        // With neither text nor icon the row becomes INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (text2 == 0 && icon2 == 0) {
        	view.setVisibility(View.INVISIBLE);
        }
        else {
        	if (text2 == 0) {
                view.setText("");
            } else {
                view.setTypeface(tf);
    	        view.setText(text2);
            }
            // When text2 is 0, the icon goes above the empty text instead of to its left, so the
            // row shows only the picture.
            if (icon2 != 0) {
            	if (text2 != 0) {
    	        	view.setCompoundDrawablesWithIntrinsicBounds(icon2, 0, 0, 0);
    	        	view.setCompoundDrawablePadding(8);
            	} else {
	        		view.setCompoundDrawablesWithIntrinsicBounds(0, icon2, 0, 0);
            	}
            }
        }
        
        // The third line follows the same three cases as the second: hidden, icon only, or text
        // with an optional left icon.
        view = (TextView)theView.findViewById(R.id.info_tutorial_txt_3);
        if (text3 == 0 && icon3 == 0) {
        	view.setVisibility(View.INVISIBLE);
        }
        else {
            if (text3 == 0) {
                view.setText("");
            } else {
                view.setTypeface(tf);
                view.setText(text3); 
            }
            if (icon3 != 0) {
            	if (text3 != 0) {
	            	view.setCompoundDrawablesWithIntrinsicBounds(icon3, 0, 0, 0);
	            	view.setCompoundDrawablePadding(8);
            	} else {
	        		view.setCompoundDrawablesWithIntrinsicBounds(0, icon3, 0, 0);
            	}
            }
        }

        final Button close = (Button)theView.findViewById(R.id.info_tutorial_btn_close); 
        close.setTypeface(tf);
        // Only the close button uses this listener, so onClick never checks which view was
        // clicked.
        close.setOnClickListener(this);
	}
	
	/**
	 * @see com.raldeza.gameengine.scenes.overlays.Overlay#createView()
	 */
	@Override
	public View createView() {
		return theView;
	}

	/**
	 * @see com.raldeza.gameengine.scenes.overlays.Overlay#update()
	 */
	@Override
	public void update() {
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		activity.playSoundEffect();
		pauseEngine();
	}
}
