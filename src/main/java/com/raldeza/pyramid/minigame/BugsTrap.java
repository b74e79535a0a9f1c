/*
 * Runs a tap-the-bug trap over nine ImageViews, each driven by a BugAnimator. The constructor
 * swaps in the trap layout and takes the bug count and spawn timing from the difficulty. Each draw
 * call advances the animators, counts bugs that finish idle as fails, and spawns at most one bug
 * after a random delay. Three fails end the game through exitWithoutChanges, and reaching zero
 * bugs ends it through exitApplyingChanges with type 0. The back button sets stopped, after which
 * draw does nothing.
 */
package com.raldeza.pyramid.minigame;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.model.bugs.BugAnimator;
import com.raldeza.pyramid.screen.GameplayScreen;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

import java.util.Random;

/**
 * A simple trap mini game. Spawns a set of bugs in 9 buttons. A bug that completes its
 * animation while idle records a fail; three fails leave the trap unchanged, while running
 * out of bugs toggles it.
 */
public final class BugsTrap extends TrapBase implements View.OnClickListener {

	private TextView bugsLeftText;
	private ImageView failImage1;
	private ImageView failImage2;
	private ImageView failImage3;
	// the remaining number of bugs to spawn
	private int bugsLeft = 80;
	private int failCount = 0;

	// bugs
	private BugAnimator[] bugs = new BugAnimator[9];
	
	// timestamps for spawning rendering
	private long lastFrameTime;
	private long lastSpawnTime;
	/**
	 * lastSpawnTime starts at 0, so the first draw call spawns a bug at once, because the current
	 * time is far above 1000.
	 */
	private long nextSpawnDelay = 1000;

	// spawn delay base value
	private long spawnDelayBase;
	
	// spawn delay random range
	private int spawnDelayRange;
	
	// Random for spawn stuff
	private Random random = new Random(System.currentTimeMillis());

	public BugsTrap(final PyramidActivity activity, final GameplayScreen gameScreen,
			final int slotX, final int slotY, final boolean enabled, final int difficulty) {
		super(activity, gameScreen, slotX, slotY, enabled);

		// The old top view is removed before inflating, and the new layout is installed by
		// setTopView only at the end.
		activity.removeTopView(0);
		final View trapView = activity.inflateLayout(R.layout.trapbugs);
		
		trapView.findViewById(R.id.trapbugs_btn_back).setOnClickListener(this);
		
		ImageView bug;
		bug = (ImageView) trapView.findViewById(R.id.trapbugs_btn_bug_1);
		bug.setOnClickListener(this);
		bugs[0] = new BugAnimator(bug);

		bug = (ImageView) trapView.findViewById(R.id.trapbugs_btn_bug_2);
		bug.setOnClickListener(this);
		bugs[1] = new BugAnimator(bug);

		bug = (ImageView) trapView.findViewById(R.id.trapbugs_btn_bug_3);
		bug.setOnClickListener(this);
		bugs[2] = new BugAnimator(bug);

		bug = (ImageView) trapView.findViewById(R.id.trapbugs_btn_bug_4);
		bug.setOnClickListener(this);
		bugs[3] = new BugAnimator(bug);

		bug = (ImageView) trapView.findViewById(R.id.trapbugs_btn_bug_5);
		bug.setOnClickListener(this);
		bugs[4] = new BugAnimator(bug);

		bug = (ImageView) trapView.findViewById(R.id.trapbugs_btn_bug_6);
		bug.setOnClickListener(this);
		bugs[5] = new BugAnimator(bug);

		bug = (ImageView) trapView.findViewById(R.id.trapbugs_btn_bug_7);
		bug.setOnClickListener(this);
		bugs[6] = new BugAnimator(bug);

		bug = (ImageView) trapView.findViewById(R.id.trapbugs_btn_bug_8);
		bug.setOnClickListener(this);
		bugs[7] = new BugAnimator(bug);

		bug = (ImageView) trapView.findViewById(R.id.trapbugs_btn_bug_9);
		bug.setOnClickListener(this);
		bugs[8] = new BugAnimator(bug);

    	final Typeface tf = FontHolder.getInstance(activity.getContext()).getBoldTypeface();
    	bugsLeftText = (TextView) trapView.findViewById(R.id.trapbugs_txt_bugs);
		bugsLeftText.setTypeface(tf);
		
		failImage1 = (ImageView) trapView.findViewById(R.id.trapbugs_img_fail1);
		failImage2 = (ImageView) trapView.findViewById(R.id.trapbugs_img_fail2);
		failImage3 = (ImageView) trapView.findViewById(R.id.trapbugs_img_fail3);
		
		// The delay before the next spawn is base + nextInt(range), so difficulty 1 waits 100 to
		// 1399 ms and difficulty 2 waits 0 to 899 ms. Every range is positive, as nextInt
		// requires.
		switch (difficulty) {
		case 1:
			bugsLeft = 80;
			spawnDelayBase = 100;
			spawnDelayRange = 1300;
			break;
		case 2:
			bugsLeft = 100;
			spawnDelayBase = 0;
			spawnDelayRange = 900;
			break;
		case 3:
			bugsLeft = 5;
			spawnDelayBase = 300;
			spawnDelayRange = 1500;
			break;
		default:
			bugsLeft = 40;
			spawnDelayBase = 300;
			spawnDelayRange = 1500;
			break;
		}
		// Shown once the difficulty has set the count
		bugsLeftText.setText(Integer.toString(bugsLeft, 10));
		
		activity.setTopView(trapView);
		
		stopped = false;
	}

	@Override
	public void draw(final Canvas canvas, final long time) {
		boolean readyBug;
		int idleCount;
		
		if (!stopped) {
			// failCount is tested before bugsLeft. So if the third fail comes after the last
			// spawn, the next frame exits without changes.
			if (failCount >= 3) {
				exitWithoutChanges();
				return;
			}
			
			if (bugsLeft <= 0) {
				exitApplyingChanges(0, failCount);
				return;
			}
	
			// Wall-clock time, not the time parameter, drives both the animators and the spawn
			// timing.
			lastFrameTime = System.currentTimeMillis();
			for (int i = 0; i < 9; i++) {
				BugAnimator b = bugs[i];
				// Several bugs can fail in one frame, which pushes failCount past 3. Only the
				// first three fail markers are lit.
				if (b.enabled && b.done && b.idle) {
					sound.play(12);
					failCount++;
					if (failCount == 1) {
						failImage1.setImageResource(R.drawable.minigame_fail_on);
					} else if (failCount == 2) {
						failImage2.setImageResource(R.drawable.minigame_fail_on);						
					} else if (failCount == 3) {
						failImage3.setImageResource(R.drawable.minigame_fail_on);
					}
				}
				
				if (b.enabled) {
					if (b.done) {
						b.reset();
					} else {
						b.advance(lastFrameTime);
					}
				}
				
				// This test runs once per slot. After a spawn, lastSpawnTime equals lastFrameTime
				// and the delay is never negative, so it fails for the rest of the frame. Example:
				// a spawn at 5000 with delay 700 allows the next spawn from 5701.
				if (lastFrameTime - nextSpawnDelay > lastSpawnTime) {
					// perhaps spawn a bug, trying at most 6 random slots
					readyBug = false;
					// The random picks may repeat a slot. If all six land on enabled bugs, the
					// timers stay unchanged and the next slot iteration tries again.
					for (idleCount = 0; idleCount < 6; idleCount++) {
						b = bugs[random.nextInt(9)];
						if (!b.enabled) {
							readyBug = true;
							break;
						}
					}
					
					if (readyBug && !b.enabled) {
						lastSpawnTime = lastFrameTime;
						// bugsLeft counts spawns, not taps, so the game ends on the frame after
						// the last spawn even while that bug is still moving.
						bugsLeft--;
						bugsLeftText.setText(Integer.toString(bugsLeft, 10));
						nextSpawnDelay = spawnDelayBase + random.nextInt(spawnDelayRange);
						b.enabled = true;
					}
				}
			}
		}
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		final int id = v.getId();
		boolean animStarted = false;
		
		switch (id) {
		case R.id.trapbugs_btn_bug_1:
			animStarted = bugs[0].startTap();
			break;
		case R.id.trapbugs_btn_bug_2:
			animStarted = bugs[1].startTap();
			break;
		case R.id.trapbugs_btn_bug_3:
			animStarted = bugs[2].startTap();
			break;
		case R.id.trapbugs_btn_bug_4:
			animStarted = bugs[3].startTap();
			break;
		case R.id.trapbugs_btn_bug_5:
			animStarted = bugs[4].startTap();
			break;
		case R.id.trapbugs_btn_bug_6:
			animStarted = bugs[5].startTap();
			break;
		case R.id.trapbugs_btn_bug_7:
			animStarted = bugs[6].startTap();
			break;
		case R.id.trapbugs_btn_bug_8:
			animStarted = bugs[7].startTap();
			break;
		case R.id.trapbugs_btn_bug_9:
			animStarted = bugs[8].startTap();
			break;
		case R.id.trapbugs_btn_back:
			stopped = true;
			super.exitWithoutChanges();
			break;
		}
		
		// startTap reports whether a tap animation began, and only then does the tap sound play.
		if (animStarted) {
			sound.play(5);
		}
	}
	
}
