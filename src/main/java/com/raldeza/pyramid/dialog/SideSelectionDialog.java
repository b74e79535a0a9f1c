/*
 * Asks which side to use an item on. The constructor shows the given title and wires the back,
 * left and right buttons; onClick() stores the choice in selectedSide and calls pauseEngine();
 * update() acts on that choice. For left or right, update() passes the item id and true for left
 * or false for right to the game model's useItem(). Success moves to screen 100; failure shows the
 * cannot-use-item toast. Back stores 0, which makes update() do nothing.
 */
package com.raldeza.pyramid.dialog;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.raldeza.gameengine.scenes.overlays.Overlay;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

/**
 * To be displayed to ask for a side to use an item.
 */
public final class SideSelectionDialog extends Overlay implements View.OnClickListener {

    /**
     * PyramidActivity to be interacted.
     */
    private final PyramidActivity activity;

    /**
     * Kept as given and passed unchanged to useItem() by update().
     */
    private final Integer itemId;

    /**
     * Selected side:\n
     * 0 - none\n
     * 1 - left\n
     * 2 - right\n
     */
    private int selectedSide;

    private View view;

    /**
     * Creates an instance of this dialog.
     *
     * @param pActivity Activity
     * @param pTitle    Title of the item to show
     * @param pId       ID of the item to use
     */
    public SideSelectionDialog(final PyramidActivity pActivity, final int pTitle, final Integer pId) {
        super(pActivity);

        activity = pActivity;
        itemId = pId;
        // Starts at 0, so update() does nothing until left or right is clicked.
        selectedSide = 0;

        view = activity.inflateLayout(R.layout.sideselection);
        final Typeface regularFont = FontHolder.getInstance(activity.getContext()).getRegularTypeface();

        final View backBtn = view.findViewById(R.id.sideselection_btn_back);
        backBtn.setOnClickListener(this);
        final View leftBtn = view.findViewById(R.id.sideselection_btn_left);
        leftBtn.setOnClickListener(this);
        final View rightBtn = view.findViewById(R.id.sideselection_btn_right);
        rightBtn.setOnClickListener(this);

        final TextView titleTxt = (TextView) view.findViewById(R.id.sideselection_txt_title);
        titleTxt.setText(pTitle);
        titleTxt.setTypeface(regularFont);
    }

    @Override
    public View createView() {
        return view;
    }

    @Override
    public void update() {
        if (selectedSide > 0) {
            boolean canGo = false;
            if (selectedSide == 1) {
                canGo = activity.getGameModel().useItem(itemId, true);
            } else if (selectedSide == 2) {
                canGo = activity.getGameModel().useItem(itemId, false);
            }
            // canGo is false when useItem() refuses the item on that side. Then no screen change
            // is requested, and the toast is shown instead.
            if (canGo) {
                activity.goToScreen(100);
            } else {
                activity.showToast(R.string.inventory_cannotUseItemHere, false);
            }
        }
    }

    @Override
    public void onClick(final View pView) {
        // No sound effect is played on these clicks.
        switch (pView.getId()) {
            case R.id.sideselection_btn_back:
                // Back clears any earlier choice, so update() takes no action.
                selectedSide = 0;
                break;
            case R.id.sideselection_btn_left:
                selectedSide = 1;
                break;
            case R.id.sideselection_btn_right:
                selectedSide = 2;
                break;
            default:
                break;
        }

        pauseEngine();
    }

}
