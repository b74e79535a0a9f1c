/*
 * Shows a fixed sequence of eleven help pages, one at a time, inside an inflated layout that the
 * host activity displays. The constructor looks up the buttons, progress dots, text views and
 * scroll view, fills in page 0 through showPage, and then hands the layout to the host. Every page
 * change goes through showPage, which clamps the index, moves the selected dot, sets button
 * visibility and fills in the title, body and picture. onClick only works out the neighbouring
 * index or leaves the screen.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

/**
 * Help screen shows how to play the game.
 */
public final class HelpScreen extends BaseScreen implements View.OnClickListener {

    /**
     * Prev. button.
     */
    private final Button prevButton;

    /**
     * Next button.
     */
    private final Button nextButton;

    /**
     * The total number of pages.
     */
    private final int pageCount;

    /**
     * The currently selected page index.
     */
    private int currentPage;

    /**
     * The progress dots are used to keep track of the current page.
     */
    private final ImageView[] progressDots;

    /**
     * The current page title.
     */
    private final TextView titleText;

    /**
     * The body text.
     */
    private final TextView bodyText;

    /**
     * The scroll view.
     */
    private final ScrollView scrollView;

    /**
     * The help layout must contain every view looked up below, and all fields are assigned before
     * showPage runs.
     */
    public HelpScreen(PyramidActivity host, GameplayScreen gameplay) {
        super(host, gameplay);
        // pageCount must match the number of progress dots wired below and the number of cases in
        // showPage's switch, so adding a page means changing all three.
        pageCount = 11;
        currentPage = 0;

        View layout = host.inflateLayout(R.layout.help);

        Typeface tpBold = FontHolder.getInstance(host.getContext()).getBoldTypeface();
        Typeface tpRegular = FontHolder.getInstance(host.getContext()).getRegularTypeface();

        // The back button needs no field because onClick recognises it by its view ID.
        View temp = layout.findViewById(R.id.help_btn_back);
        temp.setOnClickListener(this);

        nextButton = (Button)layout.findViewById(R.id.help_btn_next);
        nextButton.setOnClickListener(this);

        prevButton = (Button)layout.findViewById(R.id.help_btn_prev);
        prevButton.setOnClickListener(this);

        // Index i of this array is the dot for page i, matching the IDs dot0 to dot10.
        progressDots = new ImageView[pageCount];
        progressDots[0] = (ImageView)layout.findViewById(R.id.help_progress_dot0);
        progressDots[1] = (ImageView)layout.findViewById(R.id.help_progress_dot1);
        progressDots[2] = (ImageView)layout.findViewById(R.id.help_progress_dot2);
        progressDots[3] = (ImageView)layout.findViewById(R.id.help_progress_dot3);
        progressDots[4] = (ImageView)layout.findViewById(R.id.help_progress_dot4);
        progressDots[5] = (ImageView)layout.findViewById(R.id.help_progress_dot5);
        progressDots[6] = (ImageView)layout.findViewById(R.id.help_progress_dot6);
        progressDots[7] = (ImageView)layout.findViewById(R.id.help_progress_dot7);
        progressDots[8] = (ImageView)layout.findViewById(R.id.help_progress_dot8);
        progressDots[9] = (ImageView)layout.findViewById(R.id.help_progress_dot9);
        progressDots[10] = (ImageView)layout.findViewById(R.id.help_progress_dot10);

        titleText = (TextView)layout.findViewById(R.id.help_txt_1);
        titleText.setTypeface(tpBold);

        bodyText = (TextView)layout.findViewById(R.id.help_txt_2);
        bodyText.setTypeface(tpRegular);

        scrollView = (ScrollView)layout.findViewById(R.id.help_scroll);

        // Show the first page:
        showPage(currentPage);

        // The layout reaches the host only after the first page has been filled in.
        host.setTopView(layout);
    }

    /**
     * Out-of-range indexes are clamped rather than rejected: -1 becomes 0 and 11 becomes 10, so a
     * stray request at either end just redraws the same page.
     */
    private void showPage(int index) {
        if (index < 0) {
            index = 0;
        }
        else if (index >= pageCount - 1) {
            index = pageCount - 1;
        }
        // The old dot is cleared before the new one is set and before currentPage changes. On the
        // first call both are dot 0, and this order leaves it selected, while swapping the two
        // lines would leave it empty.
        progressDots[currentPage].setImageResource(R.drawable.progress_dot_empty);
        progressDots[index].setImageResource(R.drawable.progress_dot_selected);
        currentPage = index;

        // prev is hidden on page 0 and next on page 10, so the buttons normally cannot ask for an
        // index outside the range.
        if (currentPage == 0) {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
        else if (currentPage == pageCount - 1) {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }
        else {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }

        // Each new page starts scrolled to the top instead of keeping the previous page's scroll
        // position.
        scrollView.fullScroll(View.FOCUS_UP);

        // A page index with no case here would keep the previous page's texts and picture.
        switch (currentPage) {
            case 0:
                titleText.setText(R.string.help_excavation_1);
                // A resource ID of 0 removes any drawable, so the title never carries an image.
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bodyText.setText(R.string.help_excavation_2);
                bodyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.help_excavation, 0, 0);
                break;
            case 1:
                titleText.setText(R.string.help_picking_1);
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bodyText.setText(R.string.help_picking_2);
                bodyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.help_picking, 0, 0);
                break;
            case 2:
                titleText.setText(R.string.help_stairs_1);
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bodyText.setText(R.string.help_stairs_2);
                bodyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.help_stairs, 0, 0);
                break;
            case 3:
                titleText.setText(R.string.help_battery_1);
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bodyText.setText(R.string.help_battery_2);
                bodyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.help_battery, 0, 0);
                break;
            case 4:
                titleText.setText(R.string.help_unload_1);
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bodyText.setText(R.string.help_unload_2);
                bodyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.help_unload, 0, 0);
                break;
            case 5:
                titleText.setText(R.string.help_museum_1);
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bodyText.setText(R.string.help_museum_2);
                bodyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.help_museumbig, 0, 0);
                break;
            case 6:
                titleText.setText(R.string.help_inventory_1);
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bodyText.setText(R.string.help_inventory_2);
                bodyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.help_inventory, 0, 0);
                break;
            case 7:
                titleText.setText(R.string.help_shop_1);
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bodyText.setText(R.string.help_shop_2);
                bodyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.help_shop, 0, 0);
                break;
            case 8:
                titleText.setText(R.string.help_robot_1);
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bodyText.setText(R.string.help_robot_2);
                bodyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.help_workshop, 0, 0);
                break;
            case 9:
                titleText.setText(R.string.help_traps_1);
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bodyText.setText(R.string.help_traps_2);
                bodyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.help_trap, 0, 0);
                break;
            case 10:
                titleText.setText(R.string.help_strategy_1);
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bodyText.setText(R.string.help_strategy_2);
                // The last page has no picture, so the body's top drawable is cleared to drop the
                // image left by the previous page.
                bodyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }
    }

    // OnClickListener method overrides --------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // The click sound plays for every button, back included.
        activity.playSoundEffect();
        switch (v.getId()) {
            case R.id.help_btn_back:
                // Back hands control to the activity's goBack rather than going to another
                // screen.
                activity.goBack();
                break;
            case R.id.help_btn_prev:
                // The neighbouring index is passed unchecked, because showPage does the clamping.
                showPage(currentPage - 1);
                break;
            case R.id.help_btn_next:
                showPage(currentPage + 1);
                break;
        }
    }

}
