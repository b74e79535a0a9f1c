/*
 * Binds museum thumbnails to rows that show the unit price as base price times factor, the owned
 * count times the unit price, and a sell button. Each sell button carries its thumbnail as a tag,
 * and a click hands that thumbnail to the MuseumScreen's sellItem. Rows are filtered by the
 * thumbnail's toString.
 */
package com.raldeza.pyramid.ui.museum;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.gameengine.ui.adapter.SearchableAdapter;
import com.raldeza.gameengine.utils.PaddingUtils;
import com.raldeza.pyramid.model.museum.Thumbnail;
import com.raldeza.pyramid.screen.MuseumScreen;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

import java.util.List;

public final class MuseumItemAdapter extends SearchableAdapter implements
		View.OnClickListener {

	private final Typeface font;
	private final MuseumScreen listener;
	private ImageView thumbnailView;
	private TextView valueText;
	private TextView amountText;
	private Button sellButton;
	private Thumbnail item;

	public MuseumItemAdapter(final List data, final Context context,
			final MuseumScreen listener) {
		super(R.layout.museum_item, data, context);
		this.listener = listener;
		this.font = FontHolder.getInstance(context).getRegularTypeface();
	}

	@Override
	protected final String getLabel(final Object o) {
		return ((Thumbnail) o).toString();
	}

	@Override
	protected final void bindView(final View view, final int position) {
		this.thumbnailView = (ImageView) view
				.findViewById(R.id.museumitem_image);
		this.valueText = (TextView) view.findViewById(R.id.museumitem_txt_value);
		this.amountText = (TextView) view.findViewById(R.id.museumitem_txt_amount);
		this.sellButton = (Button) view.findViewById(R.id.museumitem_btn_sell);
		// The adapter itself handles every sell click. The item to sell comes from the button's
		// tag, not from the item field, which changes on each bind.
		this.sellButton.setOnClickListener(this);
		this.sellButton.setTypeface(this.font);

		this.item = (Thumbnail) this.getItem(position);
		if (this.item != null) {
			this.thumbnailView.setImageBitmap(this.item.getBitmap());

			StringBuilder sb = new StringBuilder(15);
			PaddingUtils.appendPadded(sb, this.item.getBasePrice(), 4);
			sb.append('x');
			// factor printed with two decimals
			final String factor = Integer.toString(Math.round(this.item
					.getPriceFactor() * 100), 10);
			// The factor is rounded to hundredths and split before its last two digits: 1.25
			// becomes 125, printed as "1.25".
			sb.append(factor.substring(0, factor.length() - 2));
			sb.append('.');
			sb.append(factor.substring(factor.length() - 2, factor.length()));
			sb.append('=').append(' ');
			PaddingUtils.appendPadded(sb, this.item.getUnitPrice(), 4);
			this.valueText.setText(sb);

			sb = new StringBuilder(10);
			sb.append('x');
			// A space before counts below 10 gives one- and two-digit counts the same width, for
			// example "x 3= " versus "x12= ".
			if (this.item.getCount() < 10) {
				sb.append(' ');
			}
			sb.append(this.item.getCount());
			sb.append('=');
			sb.append(' ');
			PaddingUtils.appendPadded(
					sb,
					this.item.getUnitPrice()
							* this.item.getCount(), 5);
			this.amountText.setText(sb);
			// Selling is enabled only while at least one unit is owned.
			this.sellButton.setEnabled(this.item.getCount() > 0);
			this.sellButton.setTag(this.item);
		} else {
			this.thumbnailView.setImageBitmap(null);
			this.valueText.setText("");
			this.amountText.setText("");
			this.sellButton.setEnabled(false);
			this.sellButton.setTag(null);
		}
	}

	@Override
	public final void onClick(final View v) {
		// A null tag, which is set for empty rows, makes the click do nothing.
		final Thumbnail t = (Thumbnail) v.getTag();
		if (t != null) {
			this.listener.sellItem(t);
		}
	}

}
