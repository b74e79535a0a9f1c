package com.raldeza.pyramid.screen;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * This factory is used to create the text views of the text switchers in the inventory screen.
 */
final class TextViewFactory implements ViewSwitcher.ViewFactory {

    /**
     * The text size.
     */
    private final float textSize;

    /**
     * A global context reference.
     */
    private final Context context;

    /**
     * The typeface that we use for the text switcher.
     */
    private final Typeface typeface;

    /**
     * The font color to assign to the new text view.
     */
    private final int textColor;

    /**
     * Creates a new instance of this class.
     */
    public TextViewFactory(final float textSize, final Context context, final Typeface typeface, final int color) {
        this.textSize = textSize;
        this.context = context;
        this.typeface = typeface;
        textColor = color;
    }

    // ViewFactory methods ---------------------------------------------------------------------------------------------
    
    @Override
    public final View makeView() {
        // The switcher calls this for each child view it needs, so every view gets the same size,
        // typeface, colour and horizontal centring.
        TextView tv = new TextView(context);
        // Size is in scaled pixels. The inventory screen uses 18 for item names and 13 for
        // descriptions.
        tv.setTextSize(textSize);
        tv.setTypeface(typeface);
        tv.setTextColor(textColor);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        return tv;
    }
    
}
