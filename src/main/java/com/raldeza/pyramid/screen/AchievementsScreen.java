/*
 * Does all setup in the constructor: it clears the current top view, inflates the layout, sets
 * fonts, fills the header text and the list, and loads the renderer's bitmaps. It then installs
 * the finished view with setTopView. After that, draw only paints through the shared renderer
 * instance, and onClick plays the click sound before routing by view id.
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
import com.raldeza.gameengine.utils.PaddingUtils;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.achievements.AchievementManager;
import com.raldeza.pyramid.renderer.AchievementRenderer;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramid.ui.achievements.AchievementsAdapter;
import com.raldeza.pyramidfull.R;

import java.util.ArrayList;

/**
 * Lists every achievement under an unlocked-count header. The back button hands control back
 * through goBack.
 */
public final class AchievementsScreen extends BaseScreen implements OnClickListener {

	/**
	 * The constructor calls load on this shared instance with the host's bitmap loader, before
	 * draw can run.
	 */
	private final AchievementRenderer renderer;

	public AchievementsScreen(final PyramidActivity host, final GameplayScreen previousScreen, AchievementManager achievMan) {
		super(host, previousScreen);
				
		host.removeTopViewRandomly();
		
		final View topView = host.inflateLayout(R.layout.achievements);
		
		final Typeface fontRegular = FontHolder.getInstance(host.getContext()).getRegularTypeface();
		final Typeface fontBold = FontHolder.getInstance(host.getContext()).getBoldTypeface();
		
		topView.findViewById(R.id.achievements_btn_back).setOnClickListener(this);
		
		final TextView title = (TextView) topView.findViewById(R.id.achievements_txt_title);
		title.setTypeface(fontBold);
		
		final TextView counterTxt = (TextView) topView.findViewById(R.id.achievements_txt_counter);
		counterTxt.setTypeface(fontRegular);
		
		// Header text is the unlocked count, a slash, then 100, each appended with width 3. Seven
		// characters therefore fit the initial capacity while neither number exceeds three digits.
		final StringBuilder counterTxtBuf = new StringBuilder(7);
		PaddingUtils.appendPadded(counterTxtBuf, achievMan.getUnlockedCount(), 3);
		counterTxtBuf.append('/');
		PaddingUtils.appendPadded(counterTxtBuf, 100, 3);
		counterTxt.setText(counterTxtBuf.toString());

		final ListView lv = (ListView) topView.findViewById(R.id.achievements_list);
		// Rows come from the manager's achievements through AchievementsAdapter, which also
		// receives the host's game model and stats.
		final ArrayList achievs = achievMan.getAchievements();
		final AchievementsAdapter logAdapter = new AchievementsAdapter(achievs, host.getContext(), host.getGameModel(), host.getStats());
		lv.setAdapter(logAdapter);

		this.renderer = AchievementRenderer.getInstance();
		this.renderer.load(host.getBitmapLoader());
		
		// The ad stub is inflated and handed buildAdRequest only when isFullVersion is true;
		// otherwise the stub stays uninflated.
		if (host.isFullVersion()) {
			final ViewStub adStub = (ViewStub) topView.findViewById(R.id.achievements_adStub);
			final AdView ad = (AdView)adStub.inflate();
			ad.a(host.buildAdRequest());
		}

		// The view is installed last, after every child is configured.
		host.setTopView(topView);
	}

	@Override
	public final void draw(final Canvas g, final long elapsedMillis) {		
		this.renderer.draw(g);
	}

	@Override
	public final void onClick(final View v) {
		this.activity.playSoundEffect();
		
		// Only the back button is matched; any other view reaching this listener just plays the
		// sound.
		switch (v.getId()) {
			case R.id.achievements_btn_back:
				this.activity.goBack();
				break;
		}
	}
	
}
