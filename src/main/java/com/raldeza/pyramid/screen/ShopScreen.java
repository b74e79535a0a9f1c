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
import com.raldeza.pyramid.model.shop.LevelPiece;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

/**
 * Shop screen lets the player buy and sell items.
 */
public final class ShopScreen extends BaseScreen implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * We show the total amount of money available.
     */
    private TextView moneyText;

    /**
     * We show the selected item name with a text switcher to animate the name changes.
     */
    private TextSwitcher itemNameSwitcher;

    /**
     * We show the selected item description with a text switcher.
     */
    private TextSwitcher itemDescSwitcher;

    /**
     * The buy item button.
     */
    private Button buyButton;

    private Button sellButton;

    /**
     * The selected item amount text field.
     */
    private TextView amountText;

    /**
     * The image gallery that we use to select an item.
     */
    private Gallery gallery;

    /**
     * This flag indicates we are currently in the middle of buying or selling an item.
     * We prevent the user from sending a request more than once while the first request didn't return yet.
     */
    private boolean busy;

    /**
     * Indicates the currently selected item index.
     */
    private int selectedIndex;

    /**
     * The total number of shop items.
     */
    private int itemCount;

    /**
     * The currently selected item.
     */
    private LevelPiece selectedItem;

    /**
     * Creates a new shop screen.
     */
    public ShopScreen(PyramidActivity host, GameplayScreen gameplay) {
        super(host, gameplay);

        // Inflate the shop screen layout:
        host.removeTopViewRandomly();
        // Starts false so the first buy or sell request goes through.
        busy = false;

        View layout = host.inflateLayout(R.layout.shop);
        selectedIndex = 0;

        Typeface tpRegular = FontHolder.getInstance(host.getContext()).getRegularTypeface();
        Typeface tpBold = FontHolder.getInstance(host.getContext()).getBoldTypeface();

        // Title label font:
        TextView title = (TextView)layout.findViewById(R.id.shop_txt_title);
        title.setTypeface(tpBold);

        // Set the text switcher for the item name:
        itemNameSwitcher = (TextSwitcher)layout.findViewById(R.id.shop_txtsw_itemName);
        TextSwitcher.ViewFactory factory = new LabelViewFactory(17, host.getContext(), tpRegular, Color.WHITE);
        itemNameSwitcher.setFactory(factory);
        Animation slideIn = AnimationUtils.loadAnimation(host.getContext(), android.R.anim.slide_in_left);
        Animation slideOut = AnimationUtils.loadAnimation(host.getContext(), android.R.anim.slide_out_right);
        itemNameSwitcher.setInAnimation(slideIn);
        itemNameSwitcher.setOutAnimation(slideOut);

        // Set the text switcher for the item description:
        itemDescSwitcher = (TextSwitcher)layout.findViewById(R.id.shop_txtsw_itemDesc);
        factory = new LabelViewFactory(12, host.getContext(), tpRegular, 0xFFDDDDDD);
        itemDescSwitcher.setFactory(factory);
        Animation fadeIn = AnimationUtils.loadAnimation(host.getContext(), android.R.anim.fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(host.getContext(), android.R.anim.fade_out);
        itemDescSwitcher.setInAnimation(fadeIn);
        itemDescSwitcher.setOutAnimation(fadeOut);

        // Set the money text:
        moneyText = (TextView)layout.findViewById(R.id.shop_txt_money);
        moneyText.setTypeface(tpRegular);

        // Back button:
        View temp = layout.findViewById(R.id.shop_btn_back);
        temp.setOnClickListener(this);

        // The buy item button:
        buyButton = (Button)layout.findViewById(R.id.shop_btn_buy);
        buyButton.setTypeface(tpRegular);
        buyButton.setOnClickListener(this);

        // The sell item button:
        sellButton = (Button)layout.findViewById(R.id.shop_btn_sell);
        sellButton.setTypeface(tpRegular);
        sellButton.setOnClickListener(this);

        // The selected item amount text field:
        amountText = (TextView)layout.findViewById(R.id.shop_txt_amount);
        amountText.setTypeface(tpRegular);

        // We use a text switcher to give the "item description" field a fade animation:
        itemDescSwitcher = (TextSwitcher)layout.findViewById(R.id.shop_txtsw_itemDesc);

        // We use a text switcher to give the "item name" an animation on change:
        itemNameSwitcher = (TextSwitcher)layout.findViewById(R.id.shop_txtsw_itemName);

        // The icon gallery that allows the user to select the item he/she wants to use:
        gallery = (Gallery)layout.findViewById(R.id.shop_gallery);

        // Create the shop items list:
        itemCount = gameplay.getModel().getItemCount();
        // Gallery positions 0..itemCount-1 map directly to model item indices in selectItem.
        gallery.setAdapter(new ShopItemImageAdapter(itemCount, gameplay.getModel(), host.getContext()));
        gallery.setUnselectedAlpha(0.34f);
        gallery.setOnItemSelectedListener(this);

        // Select the first item:
        selectItem(selectedIndex, false);

        // Show current money:
        updateMoney();

        // Show the new layout:
        host.setTopView(layout);
    }

    // Private methods -------------------------------------------------------------------------------------------------

    private void updateMoney() {
        moneyText.setText(String.valueOf(state.getModel().getMoney()));
    }

    /**
     * Refreshes the count and buttons for the item at index. afterBuy is true after a buy or sell;
     * it skips the visibility reset and the text switchers so the name and description do not
     * animate again.
     */
    private void selectItem(final int index, final boolean afterBuy) {
        selectedIndex = index;
        selectedItem = state.getModel().loadItem(selectedIndex);
        amountText.setText("x " + selectedItem.getCount());

        if (!afterBuy) {
            // The buttons and the amount are shown again here because onNothingSelected hides them.
            buyButton.setVisibility(View.VISIBLE);
            sellButton.setVisibility(View.VISIBLE);
            amountText.setVisibility(View.VISIBLE);
            itemNameSwitcher.setText(selectedItem.getItemName());
            itemDescSwitcher.setText(selectedItem.getItemDescription());
        }

        // Hidden and locked items get the same treatment: both buttons are disabled and show the
        // not-available text.
        if (selectedItem.isHidden()) {
            // Item is not available yet.
            buyButton.setText(R.string.shop_btn_not_available);
            buyButton.setEnabled(false);
            sellButton.setText(R.string.shop_btn_not_available);
            sellButton.setEnabled(false);
            buyButton.setTextColor(0xFFA0A0A0);
            sellButton.setTextColor(0xFFA0A0A0);
        }
        else if (selectedItem.isLocked()) {
            // Item is not available at this time.
            buyButton.setText(R.string.shop_btn_not_available);
            buyButton.setEnabled(false);
            sellButton.setText(R.string.shop_btn_not_available);
            sellButton.setEnabled(false);
            buyButton.setTextColor(0xFFA0A0A0);
            sellButton.setTextColor(0xFFA0A0A0);
        }
        else {
            buyButton.setText(R.string.shop_btn_buy_txt);
            // The buy price is shown as the buy cost and compared with the money below, e.g. the buy
            // label followed by " 120".
            buyButton.setText(buyButton.getText() + " " + selectedItem.getCost());
            // Buying is allowed when the cost is at most the money held, so an exact amount is
            // enough.
            buyButton.setEnabled(selectedItem.getCost() <= state.getModel().getMoney());
            // Enabled buttons use black text and disabled ones grey.
            buyButton.setTextColor(buyButton.isEnabled() ? Color.BLACK : 0xFFA0A0A0);

            sellButton.setText(R.string.shop_btn_sell_txt);
            // The sell price is shown on the sell button. Selling is enabled only while at least
            // one of the item is owned.
            sellButton.setText(sellButton.getText() + " " + selectedItem.getResaleValue());
            sellButton.setEnabled(selectedItem.getCount() > 0);
            sellButton.setTextColor(sellButton.isEnabled() ? Color.BLACK : 0xFFA0A0A0);
        }
    }

    // BaseScreen methods ----------------------------------------------------------------------------------------------

    @Override
    public void draw(Canvas canvas, long elapsedTime) {
        // Only clears the canvas to black; all shop content comes from the layout.
        canvas.drawColor(Color.BLACK);
    }

    /**
     * Shop screen supports 'dpad left' and 'dpad right' keys to switch between items.
     */
    @Override
    public boolean handleKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Bounded by itemCount. The key is consumed even at the ends so it does not fall
            // through.
            if (selectedIndex < itemCount - 1) {
                gallery.setSelection(selectedIndex + 1, true);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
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
        switch(v.getId()) {
            case R.id.shop_btn_back:
                activity.playSoundEffect();
                activity.goToScreen(104);
                break;
            case R.id.shop_btn_buy:
                // Ignores repeated taps while a request is running. The finally block clears the
                // flag even if buyItem throws.
                if (busy) return;
                busy = true;
                try {
                    state.getModel().buyItem(selectedItem);
                    // Re-reads the item from the model so the count and button states reflect the
                    // purchase, then shows the new money.
                    selectItem(selectedIndex, true);
                    updateMoney();
                }
                finally {
                    busy = false;
                }
                break;
            case R.id.shop_btn_sell:
                // Same guard as buying. The finally block clears the flag even if sellItem throws.
                if (busy) return;
                busy = true;
                try {
                    state.getModel().sellItem(selectedItem);
                    selectItem(selectedIndex, true);
                    updateMoney();
                }
                finally {
                    busy = false;
                }
                break;
        }
    }

    // OnItemSelectedListener methods ----------------------------------------------------------------------------------

    @Override
    public void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
        selectItem(position, false);
    }

    @Override
    public void onNothingSelected(final AdapterView parent) {
        // Hides the controls and clears the texts when the gallery loses its selection.
        buyButton.setVisibility(View.INVISIBLE);
        sellButton.setVisibility(View.INVISIBLE);
        amountText.setVisibility(View.INVISIBLE);
        itemNameSwitcher.setText("");
        itemDescSwitcher.setText("");
    }

}
