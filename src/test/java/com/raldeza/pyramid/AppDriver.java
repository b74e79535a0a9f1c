package com.raldeza.pyramid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.raldeza.gameengine.activities.GameLoopActivity;
import com.raldeza.gameengine.ui.adapter.GameSurfaceView;
import com.raldeza.pyramid.activities.MainActivity;
import com.raldeza.pyramidfull.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Does the host's part under Robolectric: starts the launcher activity, gives the game surface a
 * landscape size, lets the start-up worker and the main looper finish, and draws what the screen shows.
 */
public final class AppDriver {
    public static final int WIDTH = 854, HEIGHT = 480;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final PyramidActivity game;

    public AppDriver() {
        this(Robolectric.buildActivity(MainActivity.class));
    }

    public AppDriver(ActivityController<MainActivity> controller) {
        this.controller = controller;
        controller.setup();
        activity = controller.get();
        game = engineOf(activity);
        SurfaceHolder holder = surface().getHolder();
        for (SurfaceHolder.Callback c : shadowOf(surface()).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder);
            c.surfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        }
        waitFor(new Check() { public boolean done() { return game.state != 0; } });
    }

    static PyramidActivity engineOf(GameLoopActivity a) {
        try {
            Field f = GameLoopActivity.class.getDeclaredField("engine");
            f.setAccessible(true);
            return (PyramidActivity) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public interface Check { boolean done(); }

    /** Runs the main looper until the check holds (work posted from other threads included). */
    public static void waitFor(Check check) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.done()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public ViewGroup root() {
        return (ViewGroup) surface().getParent();
    }

    public GameSurfaceView surface() {
        return findSurface((ViewGroup) activity.getWindow().getDecorView());
    }

    private static GameSurfaceView findSurface(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof GameSurfaceView) {
                return (GameSurfaceView) v;
            }
            if (v instanceof ViewGroup) {
                GameSurfaceView s = findSurface((ViewGroup) v);
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The view the game put over the surface, or null. */
    public View topView() {
        ViewGroup r = root();
        for (int i = r.getChildCount() - 1; i >= 0; i--) {
            if (!(r.getChildAt(i) instanceof GameSurfaceView)) {
                return r.getChildAt(i);
            }
        }
        return null;
    }

    /** The open dialog (the host shows one overlay at a time), or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** A view of the open dialog, else of the top view. */
    public View view(int id) {
        Dialog d = dialog();
        View v = d == null ? null : d.findViewById(id);
        return v != null ? v : topView().findViewById(id);
    }

    /** Clicks a view as the player does, then lets the UI thread run. */
    public void click(int id) {
        View v = view(id);
        if (v == null) {
            throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        }
        v.performClick();
        idle();
    }

    /** Clicks an item of a list, grid or gallery. */
    public void clickItem(int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) view(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The back key: to the open dialog, as its key listener gets it, else to the activity. */
    public void back() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        Dialog d = dialog();
        if (d != null) {
            d.dispatchKeyEvent(down);
        } else {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, down);
        }
        idle();
    }

    /** From the welcome screen through the menus into exploration level {@code level} (state 100). */
    public void startExploration(int level) {
        if (dialog() != null) {
            click(R.id.licenseerror_btn_close);
        }
        click(R.id.welcome_btn_play);
        click(R.id.gameselection_btn_newGame);
        click(R.id.newgamemode_btn_exploration);
        clickItem(R.id.exploration_stage_selection_list_levelList, level);
    }

    /** The current scene drawn by the host, the top view over it, and an open dialog over both. */
    public Bitmap frame() {
        // the first draw starts the views' animations, and the second shows them ended
        draw();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return draw();
    }

    private Bitmap draw() {
        Bitmap b = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        game.onDraw(canvas, 35714285L);
        drawView(canvas, topView(), WIDTH, HEIGHT);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            canvas.translate(WIDTH / 8, HEIGHT / 8);
            drawView(canvas, d.getWindow().getDecorView(), WIDTH * 3 / 4, HEIGHT * 3 / 4);
        }
        return b;
    }

    private static void drawView(Canvas canvas, View v, int w, int h) {
        if (v != null) {
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, w, h);
            v.draw(canvas);
        }
    }
}
