/*
 * Lists saved games over the shared stripe background while a gameplay session is open, and loads
 * the tapped one. It extends BaseScreen, so it holds the GameplayScreen passed in and inherits
 * do-nothing key and touch handlers. The list is filled once, in the constructor, from
 * GameStorage. A row tap hands its HistoryEntry to loadGame with false as the flag.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.renderer.StripeBackground;
import com.raldeza.pyramid.storage.GameStorage;
import com.raldeza.pyramid.storage.HistoryEntry;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramid.ui.savedgame.SavedGameAdapter;
import com.raldeza.pyramidfull.R;

import java.util.ArrayList;

/**
 * Lists saved games and loads the tapped one. Back returns through goBack.
 */
public final class LoadGameScreen extends BaseScreen implements
        OnClickListener, AdapterView.OnItemClickListener {

    private ListView gameList;
    private final StripeBackground renderer;

    public LoadGameScreen(PyramidActivity activity, GameplayScreen state) {
        // super stores activity and state, so the inherited activity field is ready for the calls
        // below.
        super(activity, state);

        activity.removeTopViewRandomly();
        View v = activity.inflateLayout(R.layout.loadgame);

        final Typeface ft = FontHolder.getInstance(
                activity.getContext()).getBoldTypeface();

        TextView c = (TextView) v.findViewById(R.id.loadgame_title);
        c.setTypeface(ft);

        v.findViewById(R.id.loadgame_btn_back).setOnClickListener(this);

        gameList = (ListView) v.findViewById(R.id.loadgame_list);
        ArrayList<HistoryEntry> saved =
                GameStorage.listSavedGames(activity.getContext());

        // The adapter takes the list built just above and is not refreshed again while this screen
        // lives.
        gameList.setAdapter(new SavedGameAdapter(saved, activity.getContext()));
        gameList.setOnItemClickListener(this);

        renderer = StripeBackground.getInstance();
        renderer.layout(activity.getBitmapLoader().getScreenWidth(),
                activity.getBitmapLoader().getScreenHeight());

        activity.setTopView(v);
    }

    @Override
    public void draw(Canvas canvas, long timeElapsed) {
        renderer.draw(canvas);
    }

    @Override
    public void onClick(View view) {
        activity.playSoundEffect();
        if(view.getId() == R.id.loadgame_btn_back) {
            activity.goBack();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        HistoryEntry e = (HistoryEntry) gameList.getItemAtPosition(position);
        // A null entry is ignored entirely. Even the click sound is skipped, because it is played
        // only inside this check.
        if(e != null) {
            activity.playSoundEffect();
            activity.loadGame(e, false);
        }
    }
}
