/*
 * Binds campaign level saves to list rows that show a one-based numbered name and a status icon.
 * Rows are filtered by their zero-based order through getLabel. The status icon follows a fixed
 * priority: hidden, then locked, then passed, else empty.
 */
package com.raldeza.pyramid.ui.campaign;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.gameengine.ui.adapter.SearchableAdapter;
import com.raldeza.pyramid.level.CampaignSave;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

import java.util.List;

public final class CampaignLevelAdapter extends SearchableAdapter {

	private final Typeface font;
	private ImageView lockImage;
	private TextView levelText;

	public CampaignLevelAdapter(final List data, final Context context) {
		super(R.layout.campaign_level_item, data, context);
		this.font = FontHolder.getInstance(context).getRegularTypeface();
	}

	@Override
	protected final String getLabel(final Object o) {
		return String.valueOf(((CampaignSave) o).getOrder());
	}

	@Override
	protected final void bindView(final View view, final int position) {
		this.lockImage = (ImageView) view
				.findViewById(R.id.campaign_level_item_img_lockImage);
		((TextView) view.findViewById(R.id.campaign_level_item_txt_prefix))
				.setTypeface(this.font);
		this.levelText = (TextView) view
				.findViewById(R.id.campaign_level_item_txt_level);
		this.levelText.setTypeface(this.font);

		final CampaignSave s = (CampaignSave) this.getItem(position);
		if (s != null) {
			// Orders below 9 display as one digit after adding one, so a leading space aligns them
			// with two-digit numbers: order 8 gives " 9: Name" and order 9 gives "10: Name".
			if (s.getOrder() < 9) {
				this.levelText.setText(" "
						+ (Integer.toString(s.getOrder() + 1, 10)) + ": "
						+ s.getName());
			} else {
				this.levelText.setText((Integer
						.toString(s.getOrder() + 1, 10))
						+ ": " + s.getName());
			}
			// Hidden is checked first, so a hidden level shows the premium icon even if it is also
			// locked or passed.
			if (s.getHidden()) {
				this.lockImage.setImageResource(R.drawable.levelitem_premium);
			} else if (s.isLocked()) {
				this.lockImage.setImageResource(R.drawable.levelitem_locked);
			} else if (s.isPassed()) {
				this.lockImage.setImageResource(R.drawable.levelitem_passed);
			} else {
				this.lockImage.setImageResource(R.drawable.levelitem_empty);
			}
		} else {
			this.lockImage.setImageResource(R.drawable.levelitem_empty);
			this.levelText.setText("");
		}
	}
}
