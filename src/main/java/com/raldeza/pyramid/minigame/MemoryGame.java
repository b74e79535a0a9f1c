/*
 * Runs a 16-card pair-matching minigame on top of the gameplay screen. The constructor builds the
 * card views, applies per-difficulty timings and fail limit, and shuffles eight images, each
 * placed twice. draw, called every frame, drives a phase state machine, and onClick routes taps
 * into onCardClicked. Phase 0 reveals all cards, phase 1 waits showDuration and then hides and
 * enables them, phases 2 and 3 take the first and second pick, and phase 4 waits flipDelay before
 * turning a mismatch back. The game ends through the inherited exit methods when failCount reaches
 * maxFails, matchedPairs reaches 8, or back is tapped.
 */
package com.raldeza.pyramid.minigame;

import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.screen.GameplayScreen;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

import java.util.Random;

public final class MemoryGame extends TrapBase implements View.OnClickListener {
    /**
     * Indexed 0..15, in step with cardImages and with the card ids dispatched in onClick.
     */
    private ImageView[] cards;
    private ImageView failMark1;
    private ImageView failMark2;
    private ImageView failMark3;
    private ImageView failMark4;
    private ImageView failMark5;
    private ImageView failMark6;
    private ImageView failMark7;
    private ImageView failMark8;
    private ImageView failMark9;
    /**
     * Static, so each constructor call overwrites it for every instance; draw reads whatever value
     * the most recent difficulty switch stored.
     */
    private static long flipDelay = 1000L;
    /**
     * Number of mismatches that ends the game without changes; set only by the difficulty switch.
     */
    private int maxFails;
    /**
     * Start time for both timers: the preview in phase 1 and the mismatch display in phase 4.
     */
    private long lastFlipTime;
    /**
     * Drawable id for each card position; two positions match when their ids are equal.
     */
    private int[] cardImages;
    /**
     * Static like flipDelay, so the latest constructor's difficulty decides the preview length.
     */
    private static long showDuration = 4000L;
    private int failCount = 0;
    private int matchedPairs = 0;
    /**
     * 0 = not started, 1 = preview, 2 = waiting for first pick, 3 = waiting for second pick, 4 =
     * showing a picked pair.
     */
    private int phase = 0;
    /**
     * -1 means no card is picked; reset in phase 4 after each pair.
     */
    private int firstPick = -1;
    private int secondPick = -1;
    /**
     * Pairs solved automatically when the preview ends; nonzero only at difficulty 3.
     */
    private int autoMatches = 0;

    public MemoryGame(PyramidActivity activity, GameplayScreen screen, int slotX, int slotY, boolean enabled, int difficulty) {
        super(activity, screen, slotX, slotY, enabled);
        activity.removeTopView(0);

        View view = activity.inflateLayout(R.layout.trapmemory);
        ((TextView) view.findViewById(R.id.trapmemory_txt_failsTitle)).setTypeface(FontHolder.getInstance(activity.getContext())
                .getRegularTypeface());
        cards = new ImageView[16];

        view.findViewById(R.id.trapmemory_btn_back).setOnClickListener(this);

        ImageView button0 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_0);
        button0.setOnClickListener(this);
        // Cards start disabled, so taps during the preview do not reach onClick; phase 1 enables
        // them once the preview time has passed.
        button0.setEnabled(false);
        cards[0] = button0;
        ImageView button1 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_1);
        button1.setOnClickListener(this);
        button1.setEnabled(false);
        cards[1] = button1;
        ImageView button2 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_2);
        button2.setOnClickListener(this);
        button2.setEnabled(false);
        cards[2] = button2;
        ImageView button3 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_3);
        button3.setOnClickListener(this);
        button3.setEnabled(false);
        cards[3] = button3;

        ImageView button4 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_4);
        button4.setOnClickListener(this);
        button4.setEnabled(false);
        cards[4] = button4;
        ImageView button5 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_5);
        button5.setOnClickListener(this);
        button5.setEnabled(false);
        cards[5] = button5;
        ImageView button6 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_6);
        button6.setOnClickListener(this);
        button6.setEnabled(false);
        cards[6] = button6;
        ImageView button7 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_7);
        button7.setOnClickListener(this);
        button7.setEnabled(false);
        cards[7] = button7;

        ImageView button8 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_8);
        button8.setOnClickListener(this);
        button8.setEnabled(false);
        cards[8] = button8;
        ImageView button9 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_9);
        button9.setOnClickListener(this);
        button9.setEnabled(false);
        cards[9] = button9;
        ImageView button10 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_10);
        button10.setOnClickListener(this);
        button10.setEnabled(false);
        cards[10] = button10;
        ImageView button11 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_11);
        button11.setOnClickListener(this);
        button11.setEnabled(false);
        cards[11] = button11;

        ImageView button12 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_12);
        button12.setOnClickListener(this);
        button12.setEnabled(false);
        cards[12] = button12;
        ImageView button13 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_13);
        button13.setOnClickListener(this);
        button13.setEnabled(false);
        cards[13] = button13;
        ImageView button14 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_14);
        button14.setOnClickListener(this);
        button14.setEnabled(false);
        cards[14] = button14;
        ImageView button15 = (ImageView) view.findViewById(R.id.trapmemory_btn_card_15);
        button15.setOnClickListener(this);
        button15.setEnabled(false);
        cards[15] = button15;

        failMark1 = (ImageView) view.findViewById(R.id.trapmemory_img_fail1);
        failMark2 = (ImageView) view.findViewById(R.id.trapmemory_img_fail2);
        failMark3 = (ImageView) view.findViewById(R.id.trapmemory_img_fail3);
        failMark4 = (ImageView) view.findViewById(R.id.trapmemory_img_fail4);
        failMark5 = (ImageView) view.findViewById(R.id.trapmemory_img_fail5);
        failMark6 = (ImageView) view.findViewById(R.id.trapmemory_img_fail6);
        failMark7 = (ImageView) view.findViewById(R.id.trapmemory_img_fail7);
        failMark8 = (ImageView) view.findViewById(R.id.trapmemory_img_fail8);
        failMark9 = (ImageView) view.findViewById(R.id.trapmemory_img_fail9);
        // Example: difficulty 2 gives a 4000 ms preview, 1000 ms to look at a pair, and 5 allowed
        // fails.
        switch (difficulty) {
            case 1:
                showDuration = 5000L;
                flipDelay = 1200L;
                // Hiding the marks past maxFails keeps the visible mark count equal to the limit,
                // here marks 1 to 6 for 6 fails.
                failMark7.setVisibility(View.INVISIBLE);
                failMark8.setVisibility(View.INVISIBLE);
                failMark9.setVisibility(View.INVISIBLE);
                maxFails = 6;
                break;

            case 2:
                showDuration = 4000L;
                flipDelay = 1000L;
                failMark6.setVisibility(View.INVISIBLE);
                failMark7.setVisibility(View.INVISIBLE);
                failMark8.setVisibility(View.INVISIBLE);
                failMark9.setVisibility(View.INVISIBLE);
                maxFails = 5;
                break;

            case 3:
                showDuration = 6000L;
                flipDelay = 1400L;
                maxFails = 9;
                // With 4 of the 8 pairs solved automatically, the player only has to find the
                // remaining 4.
                autoMatches = 4;
                break;

            default:
                showDuration = 6500L;
                flipDelay = 1400L;
                maxFails = 9;
                break;
        }

        // Every drawable appears exactly twice, which the auto-match search in draw relies on to
        // find a partner.
        cardImages = new int[]{R.drawable.minigame_mem1, R.drawable.minigame_mem2, R.drawable.minigame_mem3,
                R.drawable.minigame_mem4, R.drawable.minigame_mem5, R.drawable.minigame_mem6,
                R.drawable.minigame_mem7, R.drawable.minigame_mem8, R.drawable.minigame_mem1,
                R.drawable.minigame_mem2, R.drawable.minigame_mem3, R.drawable.minigame_mem4,
                R.drawable.minigame_mem5, R.drawable.minigame_mem6, R.drawable.minigame_mem7,
                R.drawable.minigame_mem8};
        // the below code shuffles the cards
        Random rand = new Random(System.currentTimeMillis());
        // Walks from the last slot down, swapping slot i with a random slot in 0..i; e.g. i = 15
        // and nextInt() = -37 give -37 % 16 = -5, negated to r = 5, so slots 15 and 5 swap.
        for (int i = cardImages.length - 1; i > 0; i--) {
            int r = rand.nextInt() % (i + 1);
            if (r < 0) {
                r = -r;
            }
            int temp = cardImages[i];
            cardImages[i] = cardImages[r];
            cardImages[r] = temp;
        }

        // Clearing stopped lets draw start phase 0 on the next frame.
        activity.setTopView(view);
        stopped = false;
    }

    /**
     * Ignores taps unless the phase is 2 or 3, so picks during the preview or while a pair is
     * shown have no effect.
     */
    private void onCardClicked(int i) {
        if (phase == 2) {
            firstPick = i;
            // The first pick shows the selection image rather than its face; its face is only
            // shown with the second pick.
            cards[firstPick].setImageResource(R.drawable.minigame_mem_sel);
            phase = 3;
        } else if (phase == 3) {
            secondPick = i;
            // Tapping the already selected card again deselects it and returns to waiting for a
            // first pick without counting a fail.
            if (i != firstPick) {
                showCard(firstPick);
                showCard(secondPick);
                if (cardImages[firstPick] == cardImages[secondPick]) {
                    // Disabled cards cannot be picked again, and the auto-match search skips them.
                    cards[firstPick].setEnabled(false);
                    cards[secondPick].setEnabled(false);
                    sound.play(6);
                    matchedPairs++;
                } else {
                    sound.play(12);
                    failCount++;
                    // Marks light in order from 1; a count above 9 lights no further mark.
                    if (failCount == 1) {
                        failMark1.setImageResource(R.drawable.minigame_fail_on);
                    } else if (failCount == 2) {
                        failMark2.setImageResource(R.drawable.minigame_fail_on);
                    } else if (failCount == 3) {
                        failMark3.setImageResource(R.drawable.minigame_fail_on);
                    } else if (failCount == 4) {
                        failMark4.setImageResource(R.drawable.minigame_fail_on);
                    } else if (failCount == 5) {
                        failMark5.setImageResource(R.drawable.minigame_fail_on);
                    } else if (failCount == 6) {
                        failMark6.setImageResource(R.drawable.minigame_fail_on);
                    } else if (failCount == 7) {
                        failMark7.setImageResource(R.drawable.minigame_fail_on);
                    } else if (failCount == 8) {
                        failMark8.setImageResource(R.drawable.minigame_fail_on);
                    } else if (failCount == 9) {
                        failMark9.setImageResource(R.drawable.minigame_fail_on);
                    }
                }
                lastFlipTime = System.currentTimeMillis();
                // Phase 4 blocks further picks until draw has shown the pair for flipDelay.
                phase = 4;
            } else {
                hideCard(i);
                phase = 2;
            }
        }
    }

    private void hideCard(int i) {
        cards[i].setImageResource(R.drawable.minigame_mem_hide);
    }

    private void showCard(int i) {
        cards[i].setImageResource(cardImages[i]);
    }

    /**
     * Runs every frame. The end checks come first, so a game-ending pick takes effect on the next
     * frame. A win passes failCount to exitApplyingChanges.
     */
    @Override
    public final void draw(Canvas canvas, long time) {
        if (stopped) {
            return;
        }
        // The end checks come before the phase logic, so no timer runs once a limit is reached.
        if (failCount >= maxFails) {
            stopped = true;
            exitWithoutChanges();
            return;
        } else if (matchedPairs >= 8) {
            exitApplyingChanges(1, failCount);
            return;
        }
        if (phase == 0) {
            phase = 1;
            // Shows every face at once for the preview; the cards stay disabled until phase 1
            // ends.
            for (int i = 0; i < 16; i++) {
                showCard(i);
            }
            lastFlipTime = System.currentTimeMillis();
            return;
        }
        if (phase == 1) {
            // True once more than showDuration has elapsed since phase 0; at 4000 ms, started at
            // t, the cards hide on the first frame after t + 4000.
            if (System.currentTimeMillis() - showDuration > lastFlipTime) {
                for (int i = 0; i < 16; i++) {
                    cards[i].setEnabled(true);
                    hideCard(i);
                }
                // For each automatic pair, takes the lowest enabled card and the later enabled
                // card with the same image, reveals both and disables them.
                if (autoMatches > 0) {
                    for (int i = 0; i < autoMatches; i++) {
                        boolean stop = false;
                        int first = 0;
                        for (int j = 0; j < cards.length && !stop; j++) {
                            if (cards[j].isEnabled()) {
                                first = j;
                                stop = true;
                            }
                        }
                        if (stop) {
                            stop = false;
                            int second = 0;
                            // The partner is always found: cards are disabled only in pairs, so
                            // the lowest enabled card's twin is still enabled and lies after it.
                            for (int j = first + 1; j < cards.length && !stop; j++) {
                                if (cards[j].isEnabled() && cardImages[first] == cardImages[j]) {
                                    second = j;
                                    stop = true;
                                }
                            }
                            if (stop) {
                                showCard(first);
                                showCard(second);
                                cards[first].setEnabled(false);
                                cards[second].setEnabled(false);
                                matchedPairs++;
                            }
                        }
                    }
                }
                phase = 2;
            }
        } else if (phase == 4) {
            // A matched pair stays face up and disabled; only a mismatch is turned back.
            if (System.currentTimeMillis() - flipDelay > lastFlipTime) {
                if (cardImages[firstPick] != cardImages[secondPick]) {
                    hideCard(firstPick);
                    hideCard(secondPick);
                }
                // Clearing both picks before phase 2 keeps the next first pick from being compared
                // with a stale index.
                firstPick = -1;
                secondPick = -1;
                phase = 2;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Each card id maps to its index in cards and cardImages.
        switch (view.getId()) {
            case R.id.trapmemory_btn_back:
                // Setting stopped before exiting makes later draw calls return immediately.
                stopped = true;
                exitWithoutChanges();
                break;

            case R.id.trapmemory_btn_card_0:
                onCardClicked(0);
                break;
            case R.id.trapmemory_btn_card_1:
                onCardClicked(1);
                break;
            case R.id.trapmemory_btn_card_2:
                onCardClicked(2);
                break;
            case R.id.trapmemory_btn_card_3:
                onCardClicked(3);
                break;

            case R.id.trapmemory_btn_card_4:
                onCardClicked(4);
                break;
            case R.id.trapmemory_btn_card_5:
                onCardClicked(5);
                break;
            case R.id.trapmemory_btn_card_6:
                onCardClicked(6);
                break;
            case R.id.trapmemory_btn_card_7:
                onCardClicked(7);
                break;

            case R.id.trapmemory_btn_card_8:
                onCardClicked(8);
                break;
            case R.id.trapmemory_btn_card_9:
                onCardClicked(9);
                break;
            case R.id.trapmemory_btn_card_10:
                onCardClicked(10);
                break;
            case R.id.trapmemory_btn_card_11:
                onCardClicked(11);
                break;

            case R.id.trapmemory_btn_card_12:
                onCardClicked(12);
                break;
            case R.id.trapmemory_btn_card_13:
                onCardClicked(13);
                break;
            case R.id.trapmemory_btn_card_14:
                onCardClicked(14);
                break;
            case R.id.trapmemory_btn_card_15:
                onCardClicked(15);
                break;

        }
    }
}
