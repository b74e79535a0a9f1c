/*
 * Lists ScoreEntry items in stats_item rows: getLabel gives each entry's name, and bindView shows
 * that name beside its value, formatted by the DecimalFormat the caller passes in, both in the
 * regular typeface.
 */
package com.raldeza.pyramid.ui.stats;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.raldeza.gameengine.ui.adapter.SearchableAdapter;
import com.raldeza.pyramid.stats.ScoreEntry;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

import java.text.DecimalFormat;
import java.util.List;

public final class StatsAdapter extends SearchableAdapter {

	private final DecimalFormat numberFormat;
	/**
	 * Overwritten on every bindView, so these fields only point at the views of the last row
	 * bound.
	 */
	private TextView nameView;
	private TextView valueView;
	private final Typeface typeface;

	public StatsAdapter(final List entries, final Context ctx,
			final DecimalFormat formatter) {
		super(R.layout.stats_item, entries, ctx);
		numberFormat = formatter;
		typeface = FontHolder.getInstance(ctx).getRegularTypeface();
	}

	@Override
	protected final String getLabel(final Object item) {
		return ((ScoreEntry) item).getName();
	}

	@Override
	protected final void bindView(final View view, final int position) {
		nameView = (TextView) view.findViewById(R.id.statsItem_name);
		nameView.setTypeface(typeface);
		valueView = (TextView) view.findViewById(R.id.statsItem_value);
		valueView.setTypeface(typeface);
		final ScoreEntry entry = (ScoreEntry) getItem(position);
		// A null item blanks both texts so a recycled row keeps no old value.
		if (entry != null) {
			nameView.setText(entry.getName());
			// The value goes through the caller's numberFormat, whose pattern decides the digits
			// and separators shown.
			valueView.setText(numberFormat.format(entry.getValue()));
		} else {
			nameView.setText("");
			valueView.setText("");
		}
	}
}
