/*
 * Picks one regular and one bold typeface for the process and shares them through a lazily created
 * singleton. The font files are chosen once, from the display's longer side. If loading throws, a
 * new Button's default typeface and its bold variant are used instead. The list adapters read the
 * instance in their constructors.
 */
package com.raldeza.pyramid.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;

import com.raldeza.pyramid.logging.ErrorLogger;

public final class FontHolder {

    private static FontHolder instance = null;

    private Typeface regularTypeface;
    private Typeface boldTypeface;

    /**
     * Synchronized so that concurrent first calls build only one instance; the context is used
     * only on the first call, and later contexts are ignored.
     */
    public static synchronized FontHolder getInstance(final Context context) {
        if (instance == null) {
            instance = new FontHolder(context);
        }
        return instance;
    }

    private FontHolder(final Context context) {
        try {
            final WindowManager w = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            final Display d = w.getDefaultDisplay();
            final int width = d.getWidth();
            final int height = d.getHeight();
            // larger screens get the detailed font
            final boolean largeScreen = ((height > width) ? height : width) >= 800;
            if (largeScreen) {
                this.regularTypeface = Typeface.createFromAsset(
                        context.getAssets(), "fonts/SteinAntik.ttf");
                this.boldTypeface = Typeface.createFromAsset(
                        context.getAssets(), "fonts/SteinAntik-Bold.ttf");
            } else {
                this.regularTypeface = Typeface.createFromAsset(
                        context.getAssets(), "fonts/DIOGENES.ttf");
                this.boldTypeface = Typeface.createFromAsset(
                        context.getAssets(), "fonts/DIOGENES.ttf");
                // The small-screen font comes from a single file, so its bold variant is
                // synthesized from the regular one.
                this.boldTypeface = Typeface.create(this.boldTypeface,
                        Typeface.BOLD);
            }
        } catch (final Exception e) {
            ErrorLogger.logError("Error loading fonts, using system font...", e);
        }
        if (this.regularTypeface == null) {
            final Button fake = new Button(context);
            this.regularTypeface = fake.getTypeface();
            this.boldTypeface = Typeface.create(this.regularTypeface,
                    Typeface.BOLD);
        }
    }

    public final Typeface getRegularTypeface() {
        return this.regularTypeface;
    }

    public final Typeface getBoldTypeface() {
        return this.boldTypeface;
    }

}
