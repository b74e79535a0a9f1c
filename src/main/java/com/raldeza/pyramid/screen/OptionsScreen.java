/*
 * Shows and edits the player's settings: four checkboxes and three difficulty spinners are loaded
 * from Settings when the screen is built, and each change is written back at once from onClick or
 * onItemSelected. Stored difficulty values and spinner positions differ, so two static tables
 * translate between them. After the layout is on top, the category labels fade in and the controls
 * slide in from the left, over a stripe background drawn each frame.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.renderer.StripeBackground;
import com.raldeza.pyramid.settings.Settings;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

public final class OptionsScreen extends BaseScreen implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private final StripeBackground renderer;
	private final CheckBox soundCheck;
	private final CheckBox vibratorCheck;
	private final CheckBox autoStairsCheck;
	private final CheckBox uiAnimationsCheck;
	private final Settings settings;
	/**
	 * The two tables are inverse over 0..3: value 0 shows at position 1, 1 at 2, 2 at 3 and 3 at
	 * 0, and position 0 stores value 3. A stored value outside 0..3 throws
	 * ArrayIndexOutOfBoundsException in the constructor.
	 */
	private static final int[] positionsByValue = { 1, 2, 3, 0 };
	private static final int[] valuesByPosition = { 3, 0, 1, 2 };

	public OptionsScreen(PyramidActivity activity, GameplayScreen gameView) {
		super(activity, gameView);
		// Read for the initial control states here and written from the handlers below.
		settings = activity.getPreferences();
		activity.removeTopView(0);
		final Typeface regularFont = FontHolder.getInstance(
				activity.getContext()).getRegularTypeface();
		final Typeface boldFont = FontHolder.getInstance(activity.getContext())
				.getBoldTypeface();
		final View root = activity.inflateLayout(R.layout.options);
		// One fadeIn and one slideInLeft instance are shared by all the views started with them,
		// so each group moves together; both are stretched to 1500 ms.
		final Animation fadeIn = AnimationUtils.loadAnimation(
				activity.getContext(), android.R.anim.fade_in);
		fadeIn.setDuration(1500);
		final Animation slideInLeft = AnimationUtils.loadAnimation(
				activity.getContext(), android.R.anim.slide_in_left);
		slideInLeft.setDuration(1500);
		final TextView title = (TextView) root
				.findViewById(R.id.options_txt_title);
		title.setTypeface(boldFont);
		final TextView categoryTxt = (TextView) root
				.findViewById(R.id.options_txt_gameplayCategory);
		categoryTxt.setTypeface(regularFont);
		final TextView soundCategoryTxt = (TextView) root
				.findViewById(R.id.options_txt_soundCategory);
		soundCategoryTxt.setTypeface(regularFont);
		final TextView trapsCategoryTxt = (TextView) root
				.findViewById(R.id.options_txt_trapsCategory);
		trapsCategoryTxt.setTypeface(regularFont);
		final TextView vibratorCategoryTxt = (TextView) root
				.findViewById(R.id.options_txt_vibratorCategory);
		vibratorCategoryTxt.setTypeface(regularFont);
		final TextView tsCategory = (TextView) root
				.findViewById(R.id.options_txt_troubleshootingCategory);
		tsCategory.setTypeface(regularFont);
		final View backButton = root.findViewById(R.id.options_btn_back);
		backButton.setOnClickListener(this);
		soundCheck = (CheckBox) root.findViewById(R.id.options_chk_sound);
		soundCheck.setChecked(settings.isSoundsEnabled());
		soundCheck.setTypeface(regularFont);
		soundCheck.setOnClickListener(this);
		vibratorCheck = (CheckBox) root.findViewById(R.id.options_chk_vibrator);
		vibratorCheck.setChecked(settings.isVibratorEnabled());
		vibratorCheck.setTypeface(regularFont);
		vibratorCheck.setOnClickListener(this);
		autoStairsCheck = (CheckBox) root
				.findViewById(R.id.options_chk_autoStairsPriority);
		autoStairsCheck.setChecked(settings.isAutoStairsPriority());
		autoStairsCheck.setTypeface(regularFont);
		autoStairsCheck.setOnClickListener(this);
		uiAnimationsCheck = (CheckBox) root
				.findViewById(R.id.options_chk_uiAnimations);
		uiAnimationsCheck.setChecked(settings.isUiAnimationsEnabled());
		uiAnimationsCheck.setTypeface(regularFont);
		uiAnimationsCheck.setOnClickListener(this);
		final TextView diffLev = (TextView) root
				.findViewById(R.id.options_txt_beatles);
		diffLev.setTypeface(regularFont);
		final Spinner blevels = (Spinner) root
				.findViewById(R.id.options_spn_beatles);
		// Each spinner gets its own adapter over the same difficulty array, so the same position
		// table serves all three.
		final ArrayAdapter adapter1 = ArrayAdapter.createFromResource(
				activity.getContext(), R.array.options_diffLevels,
				android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		blevels.setAdapter(adapter1);
		// With a stored value of 2, for example, the spinner opens at position 3.
		blevels.setSelection(positionsByValue[settings.getBeatlesDiffLevel()]);
		blevels.setOnItemSelectedListener(this);
		final TextView memory = (TextView) root
				.findViewById(R.id.options_txt_memory);
		memory.setTypeface(regularFont);
		final Spinner mlevels = (Spinner) root
				.findViewById(R.id.options_spn_memory);
		final ArrayAdapter adapter2 = ArrayAdapter.createFromResource(
				activity.getContext(), R.array.options_diffLevels,
				android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mlevels.setAdapter(adapter2);
		mlevels.setSelection(positionsByValue[settings.getMemoryDiffLevel()]);
		mlevels.setOnItemSelectedListener(this);
		final TextView st = (TextView) root
				.findViewById(R.id.options_txt_slidingtiles);
		st.setTypeface(regularFont);
		final Spinner sttlevels = (Spinner) root
				.findViewById(R.id.options_spn_stiles);
		final ArrayAdapter adapter3 = ArrayAdapter.createFromResource(
				activity.getContext(), R.array.options_diffLevels,
				android.R.layout.simple_spinner_item);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sttlevels.setAdapter(adapter3);
		sttlevels.setSelection(positionsByValue[settings.getSTilesDiffLevel()]);
		sttlevels.setOnItemSelectedListener(this);
		renderer = StripeBackground.getInstance();
		renderer.layout(activity.getBitmapLoader().getScreenWidth(), activity
				.getBitmapLoader().getScreenHeight());
		activity.setTopView(root);
		// start animations
		categoryTxt.startAnimation(fadeIn);
		soundCategoryTxt.startAnimation(fadeIn);
		trapsCategoryTxt.startAnimation(fadeIn);
		vibratorCategoryTxt.startAnimation(fadeIn);
		tsCategory.startAnimation(fadeIn);
		soundCheck.startAnimation(slideInLeft);
		vibratorCheck.startAnimation(slideInLeft);
		mlevels.startAnimation(slideInLeft);
		blevels.startAnimation(slideInLeft);
		sttlevels.startAnimation(slideInLeft);
		autoStairsCheck.startAnimation(slideInLeft);
		uiAnimationsCheck.startAnimation(slideInLeft);
	}

	@Override
	public final void draw(final Canvas canvas, final long currentTime) {
		renderer.draw(canvas);
	}

	@Override
	public final void onClick(final View view) {
		// Every click, back included, plays the sound effect first. A CheckBox has already toggled
		// when its click listener runs, so isChecked() is the new state to store.
		activity.playSoundEffect();
		switch (view.getId()) {
		case R.id.options_btn_back:
			activity.goBack();
			break;

		case R.id.options_chk_sound:
			settings.setSoundsEnabled(soundCheck
					.isChecked());
			break;

		case R.id.options_chk_vibrator:
			settings.setVibratorEnabled(vibratorCheck
					.isChecked());
			break;

		case R.id.options_chk_autoStairsPriority:
			settings.setAutoStairsPriority(autoStairsCheck
					.isChecked());
			break;

		case R.id.options_chk_uiAnimations:
			settings.setUiAnimations(uiAnimationsCheck
					.isChecked());
			break;
		}
	}

	@Override
	public final void onItemSelected(final AdapterView parent,
			final View view, final int position, final long id) {
		// One listener serves all three spinners and tells them apart by id; a position is stored
		// through valuesByPosition, so picking position 0 stores 3. As the tables are inverse, a
		// report of the initial selection stores the value already held.
		if (parent != null) {
			if (parent.getId() == R.id.options_spn_beatles) {
				settings.setBeatlesDiffLevel(valuesByPosition[position]);
			} else if (parent.getId() == R.id.options_spn_memory) {
				settings.setMemoryDiffLevel(valuesByPosition[position]);
			} else if (parent.getId() == R.id.options_spn_stiles) {
				settings.setSTilesDiffLevel(valuesByPosition[position]);
			}
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView parent) {
		// nothing to do here
	}
}
