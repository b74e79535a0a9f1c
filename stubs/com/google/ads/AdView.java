/*
 * Stand-in for the ad SDK's AdView (no registry serves that SDK, and no ad network is reached
 * here). A plain empty view, inflated from a layout; the request it is handed is kept as its tag.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the request for an ad; no ad is fetched. */
    public void a(AdRequest request) {
        setTag(request);
    }
}
