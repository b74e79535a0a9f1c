/*
 * Entry screen for choosing between a new guest game and a saved one. The constructor styles the
 * new-game button and labels and fills the list from GameStorage's saved-game listing. It also
 * lays out the shared stripe background before showing the layout. New game and back are handled
 * by the activity, and tapping a saved row loads that entry with true as the second argument.
 * LoadGameScreen passes false in the same place. draw paints the stripe background each frame.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeza.gameengine.scenes.Scene;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.renderer.StripeBackground;
import com.raldeza.pyramid.storage.GameStorage;
import com.raldeza.pyramid.storage.HistoryEntry;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramid.ui.savedgame.SavedGameAdapter;
import com.raldeza.pyramidfull.R;

import java.util.ArrayList;

public final class GameSelectionScreen extends Scene implements OnClickListener, AdapterView.OnItemClickListener {

    private final PyramidActivity activity;

    private ListView savedGamesList;
    private StripeBackground renderer;

    public GameSelectionScreen(PyramidActivity activity) {
        this.activity = activity;

        activity.removeTopViewRandomly();
        final View v = activity.inflateLayout(R.layout.gameselection);

        final Typeface ft =
                FontHolder.getInstance(activity.getContext()).getRegularTypeface();
        View newGameButton = v.findViewById(R.id.gameselection_btn_newGame);
        ((Button) newGameButton).setTypeface(ft);
        newGameButton.setOnClickListener(this);
        v.findViewById(R.id.gameselection_btn_back).setOnClickListener(this);

        TextView c = (TextView)v.findViewById(R.id.gameselection_txt_savedGames);
        c.setTypeface(ft);
        c = (TextView)v.findViewById(R.id.gameselection_txt_newgame);
        c.setTypeface(ft);

        savedGamesList = (ListView) v
                .findViewById(R.id.gameselection_savedGamesList);

        // The list is read once, here. Saves made while this screen is showing only appear once
        // the screen is built again.
        ArrayList<HistoryEntry> data = GameStorage.listSavedGames(activity
                .getContext());
        savedGamesList.setAdapter(new SavedGameAdapter(data, activity.getContext()));
        savedGamesList.setOnItemClickListener(this);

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
    public boolean handleKey(int keyCode) {
        return false;
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    @Override
    public final void onClick(View v) {
        activity.playSoundEffect();
        switch (v.getId()) {
            case R.id.gameselection_btn_newGame:
                activity.startGuestGame();
                break;
            case R.id.gameselection_btn_back:
                // Back uses the fixed screen id 1, as AboutScreen does, rather than goBack.
                activity.goToScreen(1);
                break;
        }

    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        activity.playSoundEffect();
        // The position indexes the adapter built from the saved-game list, so the row maps to the
        // HistoryEntry shown there.
        HistoryEntry e = (HistoryEntry) savedGamesList
                .getItemAtPosition(position);
        activity.loadGame(e, true);
    }
}
