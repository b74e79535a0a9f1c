package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.items.ItemCatalog;
import com.raldeza.pyramid.model.InventoryItem;
import com.raldeza.pyramid.model.PyramidGameModel;
import com.raldeza.pyramid.renderer.StripeBackground;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

import java.util.ArrayList;

/**
 * Inventory screen - shows the inventory items and allows the player to use them.
 */
public final class InventoryScreen extends BaseScreen implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * This class renders the background.
     */
    private final StripeBackground renderer;

    /**
     * A reference to the inventory items list.
     */
    private ArrayList items;

    /**
     * This flag indicates we are currently in the middle of using an item.
     * We prevent the user from requesting an item more than once while the first request didn't return yet.
     */
    private boolean usingItem;

    /**
     * We show the selected item name with a text switcher to animate the name changes.
     */
    private TextSwitcher itemNameSwitcher;

    /**
     * We show the selected item description with a text switcher.
     */
    private TextSwitcher itemDescSwitcher;

    /**
     * We show the total amount of money available.
     */
    private TextView moneyText;

    /**
     * Indicates the currently selected item index.
     */
    private int selectedIndex;

    /**
     * The use item button.
     */
    private Button useButton;

    /**
     * The selected item amount text field.
     */
    private TextView amountText;

    /**
     * The image gallery that we use to select an item.
     */
    private Gallery gallery;

    /**
     * Creates a new instance of this class.
     */
    public InventoryScreen(PyramidActivity host, GameplayScreen gameplay) {
        super(host, gameplay);
        usingItem = false;
        selectedIndex = 0;

        // Inflate the inventory screen layout:
        host.removeTopViewRandomly();
        View layout = host.inflateLayout(R.layout.inventory);
        Typeface tpRegular = FontHolder.getInstance(host.getContext()).getRegularTypeface();
        Typeface tpBold = FontHolder.getInstance(host.getContext()).getBoldTypeface();

        // Title label font:
        TextView title = (TextView)layout.findViewById(R.id.inventory_txt_title);
        title.setTypeface(tpBold);

        // Set the text switcher for the item name:
        itemNameSwitcher = (TextSwitcher)layout.findViewById(R.id.inventory_txtsw_itemName);
        TextSwitcher.ViewFactory factory = new TextViewFactory(18, host.getContext(), tpRegular, Color.WHITE);
        itemNameSwitcher.setFactory(factory);
        
        Animation slideIn = AnimationUtils.loadAnimation(host.getContext(), android.R.anim.slide_in_left);
        Animation slideOut = AnimationUtils.loadAnimation(host.getContext(), android.R.anim.slide_out_right);
        itemNameSwitcher.setInAnimation(slideIn);
        itemNameSwitcher.setOutAnimation(slideOut);

        // Set the text switcher for the item description:
        itemDescSwitcher = (TextSwitcher)layout.findViewById(R.id.inventory_txtsw_itemDesc);
        factory = new TextViewFactory(13, host.getContext(), tpRegular, 0xFFB0B0B0);
        itemDescSwitcher.setFactory(factory);
        Animation fadeIn = AnimationUtils.loadAnimation(host.getContext(), android.R.anim.fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(host.getContext(), android.R.anim.fade_out);
        itemDescSwitcher.setInAnimation(fadeIn);
        itemDescSwitcher.setOutAnimation(fadeOut);

        // Set the money text:
        moneyText = (TextView)layout.findViewById(R.id.inventory_txt_money);
        moneyText.setTypeface(tpRegular);

        // Back button:
        View temp = layout.findViewById(R.id.inventory_btn_back);
        temp.setOnClickListener(this);

        // The use item button:
        useButton = (Button)layout.findViewById(R.id.inventory_btn_use);
        useButton.setTypeface(tpRegular);
        useButton.setOnClickListener(this);

        // The selected item amount text field:
        amountText = (TextView)layout.findViewById(R.id.inventory_txt_amount);
        amountText.setTypeface(tpRegular);

        // We use a text switcher to give the "item description" field a fade animation:
        itemDescSwitcher = (TextSwitcher)layout.findViewById(R.id.inventory_txtsw_itemDesc);
        // We use a text switcher to give the "item name" an animation on change:
        itemNameSwitcher = (TextSwitcher)layout.findViewById(R.id.inventory_txtsw_itemName);

        // The image gallery that allows the user to select the item he/she wants to use:
        gallery = (Gallery)layout.findViewById(R.id.inventory_gallery);

        // The list is kept by reference from the gameplay model. showItem and onClick index into
        // it with selectedIndex.
        items = gameplay.getModel().getRobotItems();

        // With a missing or empty inventory no adapter is set and showItem is never called, so
        // nothing reads index 0 of an empty list. The no-items text is shown instead.
        if (items == null || items.size() <= 0) {
            useButton.setVisibility(View.INVISIBLE);
            gallery.setVisibility(View.INVISIBLE);
            // setCurrentText changes the text without running the slide animation.
            itemNameSwitcher.setCurrentText(activity.getContext().getString(R.string.inventory_noitems));
            itemDescSwitcher.setText("");
            amountText.setText("");
        } else {
            gallery.setAdapter(new ItemImageAdapter(items, host.getContext()));
            // Unselected images are drawn at 34% opacity so the selected item stands out.
            gallery.setUnselectedAlpha(0.34f);
            gallery.setOnItemSelectedListener(this);
            // Fills the labels for the first item before any selection callback arrives.
            showItem(selectedIndex);
        }

        // The amount is padded with a space on each side, e.g. 250 shows as " 250 ".
        moneyText.setText(" " + String.valueOf(state.getModel().getMoney()) + " ");

        // Prepare the background image:
        renderer = StripeBackground.getInstance();
        // The shared background is laid out again for the current screen size each time this
        // screen is built.
        renderer.layout(host.getBitmapLoader().getScreenWidth(), host.getBitmapLoader().getScreenHeight());

        // Show the top view:
        host.setTopView(layout);
    }

    /**
     * Shows the item at index and records it as selected. Index must be a valid position in items.
     */
    private void showItem(final int index) {
        selectedIndex = index;
        InventoryItem item = (InventoryItem)items.get(index);
        amountText.setText(" x " + item.getCount() + " ");
        itemNameSwitcher.setText(item.getItemName());
        itemDescSwitcher.setText(item.getItemDescription());
        // The use button shows only while at least one of the item is held.
        useButton.setVisibility(item.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        amountText.setVisibility(View.VISIBLE);
    }

    // BaseScreen methods ----------------------------------------------------------------------------------------------

    @Override
    public void draw(Canvas canvas, long elapsedTime) {
        renderer.draw(canvas);
    }

    /**
     * Inventory screen supports 'dpad left' and 'dpad right' keys to switch between items.
     */
    @Override
    public boolean handleKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Moves only if a next item exists, but the key is consumed even on the last item. The
            // gallery's selection callback updates selectedIndex through showItem.
            if (selectedIndex < items.size() - 1) {
                gallery.setSelection(selectedIndex + 1, true);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Same as above for the first item: the key is consumed but the selection does not
            // move.
            if (selectedIndex > 0) {
                gallery.setSelection(selectedIndex - 1, true);
            }
            return true;
        }
        return false;
    }

    // OnClickListener methods -----------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inventory_btn_back:
                activity.playSoundEffect();
                activity.goToScreen(100);
                break;
            case R.id.inventory_btn_use:
                // Ignores repeated taps while a use request is still running. The finally block
                // clears the flag even if the request throws.
                if (usingItem) return;
                usingItem = true;
                try {
                    PyramidGameModel model = activity.getGameModel();
                    Integer itemId = ((InventoryItem)items.get(selectedIndex)).getItemId();
                    boolean generalItem = true;
                    boolean sidesNeeded = false;
                    boolean used = false;

                    // The bridge depends on the open sides of the robot's cell. A value of 2 means a side must
                    // be chosen first, and 1 allows immediate use. Any other value leaves used
                    // false, so the cannot-use message appears.
                    if (itemId.equals(ItemCatalog.BRIDGE)) {
                        generalItem = false;
                        int sideOpenings = model.countSideOpenings();
                        if (sideOpenings == 2) {
                            sidesNeeded = true;
                        } else if (sideOpenings == 1) {
                            used = model.useItemSimple(itemId);
                        }
                    } else if (itemId.equals(ItemCatalog.EXPLOSIVES)) {
                        generalItem = false;
                        // Explosives follow the same rule, but count the sides that can be
                        // blasted.
                        int clearableNeighbors = model.countClearableNeighbors();
                        if (clearableNeighbors == 2) {
                            sidesNeeded = true;
                        } else if (clearableNeighbors == 1) {
                            used = model.useItemSimple(itemId);
                        }
                    }

                    // Every other item is used directly, with no cell check.
                    if (generalItem) {
                        used = model.useItemSimple(itemId);
                    }

                    // When a side is needed, the item is not used here. The side selection is
                    // shown instead, and this screen does not navigate away.
                    if (sidesNeeded) {
                        if (itemId.equals(ItemCatalog.BRIDGE)) {
                            activity.showBridgeSideSelection();
                        } else if (itemId.equals(ItemCatalog.EXPLOSIVES)) {
                            activity.showExplosivesSideSelection();
                        }
                    } else {
                        if (used) {
                            // A successful use leaves the inventory screen. A failed one stays
                            // here and shows the message.
                            activity.goToScreen(100);
                        } else {
                            activity.showMessage(activity.getContext().getString(R.string.inventory_cannotUseItemHere));
                        }
                    }
                } finally {
                    usingItem = false;
                }
                break;
        }
    }

    // OnItemSelectedListener methods ----------------------------------------------------------------------------------

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        showItem(position);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // Hides the controls and clears the texts so nothing describes a stale item. showItem
        // makes the amount visible again.
        useButton.setVisibility(View.INVISIBLE);
        amountText.setVisibility(View.INVISIBLE);
        itemNameSwitcher.setText("");
        itemDescSwitcher.setText("");
    }

}
