/*
 * Shows the stats list with a total score, and draws an achievement renderer behind it. The
 * constructor builds score entries from the activity's stats and gives them, with a shared number
 * format, to the list adapter. It sums their scores into the score label and loads the renderer's
 * bitmaps. Only when isFullVersion is true does it also inflate the ad stub and pass it an ad
 * request. draw delegates to the renderer, and back returns through goBack.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.renderer.AchievementRenderer;
import com.raldeza.pyramid.stats.ScoreEntry;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramid.ui.stats.StatsAdapter;
import com.raldeza.pyramidfull.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class StatsScreen extends BaseScreen implements OnClickListener {

    private final AchievementRenderer renderer;

    /**
     * Static and shared with the adapter. The pattern "#,##0" groups thousands and shows no
     * decimals, so 1234567 formats as 1,234,567 in a locale that uses commas.
     */
    private final static DecimalFormat numberFormat = new DecimalFormat("#,##0");

    public StatsScreen(PyramidActivity activity, GameplayScreen state) {
        super(activity, state);

        activity.removeTopViewRandomly();
        View v = activity.inflateLayout(R.layout.stats);

        final Typeface bft = FontHolder
                .getInstance(activity.getContext()).getBoldTypeface();

        View c = v.findViewById(R.id.stats_btn_back);
        c.setOnClickListener(this);

        c = v.findViewById(R.id.stats_txt_title);
        ((TextView)c).setTypeface(bft);

        c = v.findViewById(R.id.stats_list);
        ArrayList<ScoreEntry> data = activity.getStats().buildStatElements();
        ((ListView)c).setAdapter(new StatsAdapter(
                data,
                activity.getContext(), numberFormat));

        // The total is accumulated in a long, and an empty list leaves it at 0.
        long score = 0;
        for(ScoreEntry s : data) {
            score += s.getScore();
        }

        c = v.findViewById(R.id.stats_txt_score);
        ((TextView)c).setTypeface(bft);
        ((TextView)c).setText(
                ((TextView)c).getText() + " " + numberFormat.format(score));

        renderer = AchievementRenderer.getInstance();
        // The renderer is loaded from the activity's bitmap loader here, before the first draw
        // call reaches it.
        renderer.load(activity.getBitmapLoader());
        
        if(activity.isFullVersion()) {
        	// The stub is inflated only in this branch; otherwise it stays uninflated in the
        	// layout.
        	c = v.findViewById(R.id.stats_adStub);
        	((AdView)((ViewStub)c).inflate()).a(activity.buildAdRequest());
        }

        activity.setTopView(v);

    }


    @Override
    public final void draw(Canvas canvas, long time) {
        renderer.draw(canvas);
    }

    @Override
    public final void onClick(View view) {
        activity.playSoundEffect();
        switch(view.getId()) {
            case R.id.stats_btn_back:
                activity.goBack();
                break;
        }
    }
}
