/*
 * Builds the screen shown after a death from the parent gameplay screen. The constructor reads the
 * model's last dead type and picks a matching picture and message. It then lays out the shared
 * stripe background to the screen size. Draw only paints that background, and the exit button
 * plays the sound and calls goToScreen(100).
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.renderer.StripeBackground;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

public final class DeathScreen extends BaseScreen implements OnClickListener {

	private final StripeBackground renderer;

	public DeathScreen(final PyramidActivity host, final GameplayScreen parent) {
		super(host, parent);
				
		host.removeTopViewRandomly();

		final View topView = host.inflateLayout(R.layout.death);
				
		final Typeface fontRegular = FontHolder.getInstance(host.getContext()).getRegularTypeface();
		
		final Button exitBtn = (Button) topView.findViewById(R.id.death_btn_exit);
		exitBtn.setTypeface(fontRegular);
		exitBtn.setOnClickListener(this);

		final ImageView image = (ImageView) topView.findViewById(R.id.death_image);
		final TextView text = (TextView) topView.findViewById(R.id.death_text);
		text.setTypeface(fontRegular);
		
		// Only the values 201 to 204 set a picture and text; the switch has no default, so any
		// other value leaves both as the layout defines them.
		final int deadType = parent.getModel().getLastDeadType();
		
		// death causes: fall, mummy, battery, trap
		switch (deadType) {
			case 201:
				image.setImageResource(R.drawable.dead_by_fall);
				text.setText(R.string.dead_by_fall_text);
				break;
			case 202:
				image.setImageResource(R.drawable.dead_by_mummy);
				text.setText(R.string.dead_by_mummy_text);
				break;
			case 203:
				image.setImageResource(R.drawable.dead_by_battery);
				text.setText(R.string.dead_by_battery_text);
				break;
			case 204:
				image.setImageResource(R.drawable.dead_by_trap);
				text.setText(R.string.dead_by_trap_text);
				break;
		}
		
		// StripeBackground is a shared instance, so layout is run again here with the current
		// screen width and height.
		this.renderer = StripeBackground.getInstance();
		this.renderer.layout(host.getBitmapLoader().getScreenWidth(), host.getBitmapLoader().getScreenHeight());
		
		host.setTopView(topView);
	}

	@Override
	public final void draw(final Canvas g, final long elapsedMillis) {
		this.renderer.draw(g);
	}

	@Override
	public final void onClick(final View v) {
		// The view id is not checked; the exit button is the only view given this listener here.
		this.activity.playSoundEffect();
		this.activity.goToScreen(100);
	}

}
