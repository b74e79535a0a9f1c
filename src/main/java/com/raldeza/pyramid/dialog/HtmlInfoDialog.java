package com.raldeza.pyramid.dialog;

import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.raldeza.gameengine.scenes.overlays.Overlay;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

/**
 * Generic HTML info dialog.
 */
public final class HtmlInfoDialog extends Overlay implements View.OnClickListener {

    private View view;

    public HtmlInfoDialog(final PyramidActivity pActivity) {
        super(pActivity);

        view = pActivity.inflateLayout(R.layout.htmlinfo);
        final Typeface regularFont = FontHolder.getInstance(pActivity.getContext()).getRegularTypeface();

        final WebView infoWebView = (WebView) view.findViewById(R.id.htmlinfo_webview);
        // The page text comes from the bitmap loader and is handed to the WebView as UTF-8 HTML.
        // loadText is given the same charset name that loadData is told.
        infoWebView.loadData(pActivity.getBitmapLoader().loadText("UTF-8", ""), "text/html", "UTF-8");

        final TextView titleTxt = (TextView) view.findViewById(R.id.htmlinfo_txt_title);
        titleTxt.setTypeface(regularFont);
        // Title and close label are fixed museum-help strings, so this dialog always shows that
        // content whoever creates it.
        titleTxt.setText(R.string.museumHelp_title);

        final Button closeBtn = (Button) view.findViewById(R.id.htmlinfo_btn_close);
        closeBtn.setText(R.string.museumHelp_close);
        closeBtn.setTypeface(regularFont);
        closeBtn.setOnClickListener(this);
    }

    @Override
    public View createView() {
        return view;
    }

    @Override
    public void update() {
        // Nothing to do.
    }

    /**
     * Any click closes the dialog. Unlike the other info dialogs, no sound effect is played.
     */
    @Override
    public void onClick(final View pView) {
        pauseEngine();
    }

}
