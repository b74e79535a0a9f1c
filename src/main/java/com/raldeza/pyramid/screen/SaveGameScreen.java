/*
 * The constructor reads the slot entries from GameStorage.listAllSlots once and shows them through
 * SavedGameAdapter over the stripe background. It keeps the ListView in a field so onItemClick can
 * read the HistoryEntry at the picked position. onClick serves only the back button, and list rows
 * go through onItemClick.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
 * Lists every saved slot. Picking one saves into it and then continues through goBack, as the back
 * button does.
 */
public final class SaveGameScreen extends BaseScreen implements OnClickListener, OnItemClickListener {

	private final StripeBackground renderer;
	/**
	 * Kept so onItemClick can fetch the entry at the clicked position.
	 */
	private ListView lv;

	public SaveGameScreen(final PyramidActivity host, final GameplayScreen gameScreen) {
		super(host, gameScreen);
				
		host.removeTopViewRandomly();

		final View topView = host.inflateLayout(R.layout.savegame);
		
		final Typeface fontBold = FontHolder.getInstance(host.getContext()).getBoldTypeface();
		
		final TextView title = (TextView) topView.findViewById(R.id.savegame_title);
		title.setTypeface(fontBold);
		
		topView.findViewById(R.id.savegame_btn_back).setOnClickListener(this);

		this.lv = (ListView) topView.findViewById(R.id.savegame_list);
		// Slots are read once, when the screen is built.
		final ArrayList<HistoryEntry> entries = GameStorage.listAllSlots(host.getContext());
		final SavedGameAdapter adapter = new SavedGameAdapter(entries, host.getContext());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		this.renderer = StripeBackground.getInstance();
		this.renderer.layout(host.getBitmapLoader().getScreenWidth(), host.getBitmapLoader().getScreenHeight());

		host.setTopView(topView);
	}

	@Override
	public final void draw(final Canvas g, final long elapsedMillis) {
		this.renderer.draw(g);
	}

	@Override
	public final void onClick(final View v) {
		this.activity.playSoundEffect();
		
		switch (v.getId()) {
			case R.id.savegame_btn_back:
				this.activity.goBack();
				break;
		}
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		// The cast expects the adapter to return HistoryEntry items. A null item is skipped, so
		// nothing is saved and the screen stays open.
		final HistoryEntry hs = (HistoryEntry)this.lv.getItemAtPosition(position);
		if (hs != null) {
			// The save (or its overwrite question) comes before goBack.
			this.activity.saveGame(hs, true, false);
			this.activity.goBack();
		}
	}

}
