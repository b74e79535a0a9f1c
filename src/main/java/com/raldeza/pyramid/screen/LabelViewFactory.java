/*
 * Supplies the child views for a ViewSwitcher: each makeView() call builds a fresh centred
 * TextView with the size, typeface and colour given to the constructor, so every label the
 * switcher asks for looks the same.
 */
package com.raldeza.pyramid.screen;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

final class LabelViewFactory implements ViewSwitcher.ViewFactory {

	private final float textSize;
	private final Context context;
	private final Typeface typeface;
	private final int textColor;

	public LabelViewFactory(final float size, final Context ctx,
			final Typeface font, final int textColor) {
		super();
		textSize = size;
		context = ctx;
		typeface = font;
		this.textColor = textColor;
	}

	@Override
	public final View makeView() {
		TextView label = new TextView(context);
		// TextView.setTextSize(float) takes the size in scaled pixels.
		label.setTextSize(textSize);
		label.setTypeface(typeface);
		label.setTextColor(textColor);
		label.setGravity(Gravity.CENTER_HORIZONTAL);
		return label;
	}
}
