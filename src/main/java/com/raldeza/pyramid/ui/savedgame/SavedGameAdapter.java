/*
 * Binds saved-game HistoryEntry items to rows of the savedgameitem layout for a SearchableAdapter
 * list: getLabel gives each entry's note, and bindView writes the note and the entry's label into
 * the row in the regular typeface.
 */
package com.raldeza.pyramid.ui.savedgame;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.raldeza.gameengine.ui.adapter.SearchableAdapter;
import com.raldeza.pyramid.storage.HistoryEntry;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

import java.util.List;

public final class SavedGameAdapter extends SearchableAdapter {

	/**
	 * Loaded once from FontHolder in the constructor and applied on every bind.
	 */
	private Typeface typeface;

	public SavedGameAdapter(final List entries, final Context ctx) {
		super(R.layout.savedgameitem, entries, ctx);
		typeface = FontHolder.getInstance(ctx).getRegularTypeface();
	}

	@Override
	protected final String getLabel(final Object item) {
		return ((HistoryEntry) item).getNote();
	}

	@Override
	protected final void bindView(final View view, final int position) {
		final TextView label = (TextView) view
				.findViewById(R.id.savedgameitem_txt_name);
		label.setTypeface(typeface);
		final TextView date = (TextView) view
				.findViewById(R.id.savedgameitem_txt_date);
		date.setTypeface(typeface);
		final HistoryEntry entry = (HistoryEntry) getItem(position);
		// A null entry blanks both texts, and an entry with no note gets the fixed marker text and
		// an empty date, so a reused row never keeps old text.
		if (entry != null) {
			if (entry.getNote() != null) {
				label.setText(entry.getNote());
				date.setText(entry.getLabel());
			} else {
				label.setText("<\u00b7\u00b7\u00b7>");
				date.setText("");
			}
		} else {
			label.setText("");
			date.setText("");
		}
	}
}
