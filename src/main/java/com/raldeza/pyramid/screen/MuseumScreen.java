package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.model.museum.Thumbnail;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramid.ui.museum.MuseumItemAdapter;
import com.raldeza.pyramidfull.R;

import java.util.ArrayList;

/**
 * Museum screen lists the collected items and lets the player sell them.
 */
public final class MuseumScreen extends BaseScreen implements View.OnClickListener {

    private TextView moneyText;
    private ListView list;
    private ArrayList items;

    /**
     * Creates a new instance of this class.
     */
    public MuseumScreen(PyramidActivity host, GameplayScreen gameplay) {
        super(host, gameplay);

        // Inflate the museum screen layout:
        host.removeTopViewRandomly();
        View layout = host.inflateLayout(R.layout.museum);

        Typeface tpRegular = FontHolder.getInstance(host.getContext()).getRegularTypeface();
        Typeface tpBold = FontHolder.getInstance(host.getContext()).getBoldTypeface();

        // Title label font:
        TextView title = (TextView)layout.findViewById(R.id.museum_txt_title);
        title.setTypeface(tpBold);

        // Back button:
        View temp = layout.findViewById(R.id.museum_btn_back);
        temp.setOnClickListener(this);

        temp = layout.findViewById(R.id.museum_btn_info);
        temp.setOnClickListener(this);

        Button btnSellAll = (Button)layout.findViewById(R.id.museum_btn_sellAll);
        btnSellAll.setOnClickListener(this);
        btnSellAll.setTypeface(tpRegular);

        // Set the money text:
        moneyText = (TextView)layout.findViewById(R.id.museum_txt_money);
        moneyText.setTypeface(tpRegular);

        // items is both the list shown and the list handed to the model when selling.
        items = gameplay.getModel().getInventoryItems();
        list = (ListView)layout.findViewById(R.id.museum_list);
        // The adapter gets this screen so its rows can call sellItem.
        list.setAdapter(new MuseumItemAdapter(items, host.getContext(), this));
        updateMoney();

        // Show the top view:
        host.setTopView(layout);
    } 

    private void updateMoney() {
        moneyText.setText(String.valueOf(state.getModel().getMoney()));
    }

    /**
     * Replaces the adapter and keeps the new list as the current one for later sales. Money is
     * refreshed because a sale changes it.
     */
    private void setItems(ArrayList items) {
        list.setAdapter(new MuseumItemAdapter(items, activity.getContext(), this));
        this.items = items;
        updateMoney();
    }

    // BaseScreen method overrides -------------------------------------------------------------------------------------

    @Override
    public void draw(Canvas canvas, long elapsedTime) {
    }

    /**
     * The model returns the list that remains after selling item, and the screen switches to it.
     */
    public void sellItem(final Thumbnail item) {
        ArrayList list = state.getModel().removeSoldItem(item, items);
        setItems(list);
    }

    // OnClickListener method overrides --------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.museum_btn_info:
                activity.playSoundEffect();
                activity.showHelpScreen();
                break;
            case R.id.museum_btn_back:
                activity.playSoundEffect();
                activity.goToScreen(100);
                break;
            case R.id.museum_btn_sellAll:
                // Sells everything shown, then swaps in an empty list. A second tap therefore
                // passes an empty list.
                state.getModel().sellItems(items);
                setItems(new ArrayList(0));
                break;
        }
    }
}
