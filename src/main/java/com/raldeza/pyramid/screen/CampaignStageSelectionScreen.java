/*
 * Lists the campaign stages of one pack in a sliding list and starts the tapped stage if it is
 * available. The constructor picks the pack from the tutorial flag and builds the list from the
 * level table for that pack. It then lays out the shared stripe background to the screen size and
 * starts the slide-in once the view is shown. A row tap checks the stage's hidden and locked flags
 * before starting a game with that pack and the stage's order. draw only paints the stripe
 * background.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeza.gameengine.scenes.Scene;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.level.CampaignSave;
import com.raldeza.pyramid.renderer.StripeBackground;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramid.ui.campaign.CampaignLevelAdapter;
import com.raldeza.pyramidfull.R;

import java.util.ArrayList;

public final class CampaignStageSelectionScreen extends Scene implements
		OnClickListener, AdapterView.OnItemClickListener {

	private final PyramidActivity activity;

	private ListView stageList;
	private int pack, selectedIndex;

	private final StripeBackground renderer;
	private final TranslateAnimation slideIn;

    public CampaignStageSelectionScreen(PyramidActivity activity,
			boolean tutorial) {
		this.activity = activity;
        
		System.gc();

        // 0 lists the tutorial stages, 1 the regular ones
        this.pack = tutorial ? 0 : 1;

		activity.removeTopViewRandomly();
        final View v = activity.inflateLayout(R.layout.campaign_stage_selection);

		final FontHolder holder = FontHolder.getInstance(activity.getContext());
		final Typeface ft = holder.getBoldTypeface();

		TextView title = (TextView) v
				.findViewById(R.id.campaign_stage_selection_txt_title);
		title.setTypeface(ft);

		// The title keeps the layout's default text unless this is the tutorial pack.
		if (tutorial) {
			title.setText(R.string.campaign_stage_selection_tutorial);
		}

		View back = v.findViewById(R.id.campaign_stage_selection_btn_back);
		back.setOnClickListener(this);
        ArrayList<CampaignSave> data = activity.getLevelTable().createLevelList(this.pack);

		stageList = (ListView) v
				.findViewById(R.id.campaign_stage_selection_list_levelList);
		stageList.setAdapter(new CampaignLevelAdapter(data, activity
				.getContext()));
		stageList.setOnItemClickListener(this);

		// The list starts three of its own widths to the left and one of its own heights up, and
		// ends where it is laid out. It therefore slides in diagonally from the upper left over
		// 400 ms.
		slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -3, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF,
				0);

		slideIn.setInterpolator(activity.getContext(),
				android.R.anim.decelerate_interpolator);
		slideIn.setDuration(400);

		// StripeBackground comes from getInstance, and each screen that adopts it calls layout
		// with the current screen size before drawing it.
		renderer = StripeBackground.getInstance();
        renderer.layout(activity.getBitmapLoader().getScreenWidth(),
                activity.getBitmapLoader().getScreenHeight());

		activity.setTopView(v);

		// The animation is started last, after the view has become the top view.
		stageList.startAnimation(slideIn);
	}

	@Override
	public final void draw(Canvas canvas, long timeElapse) {
		renderer.draw(canvas);
	}

	@Override
	public final boolean handleTouch(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean handleKey(int keyCode) {
		return false;
	}

	@Override
	public final void onClick(View v) {
		activity.playSoundEffect();
		switch (v.getId()) {
            case R.id.campaign_stage_selection_btn_back:
                activity.goToScreen(3);
                break;
		}
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		activity.playSoundEffect();
		selectedIndex = position;
		CampaignSave s = (CampaignSave) stageList
				.getItemAtPosition(selectedIndex);

		// Hidden is tested before locked, so a hidden stage shows the premium message even if it
		// is also locked. Only a stage that is neither hidden nor locked starts a game.
		if(s.getHidden()) {
			activity.showToast(R.string.campaign_stage_selection_levelPremiumLocked, true);
		} else if (s.isLocked()) {
			activity.showToast(R.string.campaign_stage_selection_levelLocked, false);
		} else {
            // Passes mode 1, the pack chosen in the constructor and the stage's own order, not the
            // row position.
            activity.startNewGame(1, pack, s.getOrder());
		}
	}

}
