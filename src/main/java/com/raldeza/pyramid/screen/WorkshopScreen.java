/*
 * Builds the workshop menu and shows it. Each of six part buttons is labelled with its name string
 * and its current level, read from the gameplay model. A part click asks the activity to change
 * state to 109 with that part's index, and exit goes to screen id 104. draw fills the canvas with
 * black. Levels are read only once, when the screen is built, so the labels keep the values from
 * that moment.
 */
package com.raldeza.pyramid.screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.ui.FontHolder;
import com.raldeza.pyramidfull.R;

/**
 * Lists the six robot parts. The indexes 0 to 5 used for counts here must match the ones passed to
 * changeState(109, ...) and the part switch in RobotPartScreen.
 */
public final class WorkshopScreen extends BaseScreen implements OnClickListener {

    public WorkshopScreen(PyramidActivity activity, GameplayScreen state) {
        super(activity, state);

        activity.removeTopViewRandomly();
        final View v = activity.inflateLayout(R.layout.workshop);

        final Typeface ft =
                FontHolder.getInstance(activity.getContext()).getRegularTypeface();

        View c = v.findViewById(R.id.workshop_btn_exit);
        c.setOnClickListener(this);

        // Each label is the part name, a space and the level, so a battery at level 2 reads as the
        // battery string followed by " 2". The index passed to getPartLevel must match the one
        // this button sends in onClick.
        c = v.findViewById(R.id.workshop_battery);
        ((Button) c).setText(activity.getContext().getString(
                R.string.robotPart_battery) + " "
                + state.getModel().getPartLevel(0));
        ((Button) c).setTypeface(ft);
        c.setOnClickListener(this);

        // Same pattern with index 1. The order of the six buttons follows indexes 0 to 5.
        c = v.findViewById(R.id.workshop_drill);
        ((Button) c).setText(activity.getContext().getString(
                R.string.robotPart_drill) + " "
                + state.getModel().getPartLevel(1));
        ((Button) c).setTypeface(ft);
        c.setOnClickListener(this);

        c = v.findViewById(R.id.workshop_engine);
        ((Button) c).setText(activity.getContext().getString(
                R.string.robotPart_engine) + " "
                + state.getModel().getPartLevel(2));
        ((Button) c).setTypeface(ft);
        c.setOnClickListener(this);

        c = v.findViewById(R.id.workshop_radar);
        ((Button) c).setText(activity.getContext().getString(
                R.string.robotPart_radar) + " "
                + state.getModel().getPartLevel(3));
        ((Button) c).setTypeface(ft);
        c.setOnClickListener(this);

        c = v.findViewById(R.id.workshop_excavationContainer);
        ((Button) c).setText(activity.getContext().getString(
                R.string.robotPart_excavationContainer) + " "
                + state.getModel().getPartLevel(4));
        ((Button) c).setTypeface(ft);
        c.setOnClickListener(this);

        // The last part uses index 5, the highest one that the image switch in RobotPartScreen
        // handles.
        c = v.findViewById(R.id.workshop_treasuresContainer);
        ((Button) c).setText(activity.getContext().getString(
                R.string.robotPart_treasuresContainer) + " "
                + state.getModel().getPartLevel(5));
        ((Button) c).setTypeface(ft);
        c.setOnClickListener(this);

        activity.setTopView(v);
    }

    @Override
    public final void draw(Canvas canvas, long timeElapsed) {
        // Fills the whole canvas with black on every frame, behind the layout.
        canvas.drawColor(Color.BLACK);
    }

    @Override
    public final void onClick(View v) {
        activity.playSoundEffect();
        // 109 opens the robot part screen for the given part index
        switch (v.getId()) {
            case R.id.workshop_btn_exit:
                // Exit goes to the fixed screen id 104 rather than through goBack.
                activity.goToScreen(104);
                break;
            case R.id.workshop_battery:
                // The two null arguments are passed as they are. The part index is what
                // RobotPartScreen receives as partType.
                activity.changeState(
                        109, null, 0,
                        null);
                break;
            case R.id.workshop_drill:
                activity.changeState(
                        109, null, 1,
                        null);
                break;
            case R.id.workshop_engine:
                activity.changeState(
                        109, null, 2,
                        null);
                break;
            case R.id.workshop_radar:
                activity.changeState(
                        109, null, 3,
                        null);
                break;
            case R.id.workshop_excavationContainer:
                activity.changeState(
                        109, null, 4,
                        null);
                break;
            case R.id.workshop_treasuresContainer:
                activity.changeState(
                        109, null, 5,
                        null);
                break;
        }
    }

}
