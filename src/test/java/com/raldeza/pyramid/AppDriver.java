package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.raldeza.gameengine.activities.GameLoopActivity;
import com.raldeza.gameengine.ui.adapter.GameSurfaceView;
import com.raldeza.pyramid.activities.MainActivity;
import com.raldeza.pyramid.model.Mummy;
import com.raldeza.pyramid.model.PyramidMap;
import com.raldeza.pyramid.model.Robot;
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
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));

    public AppDriver() {
        this(Robolectric.buildActivity(MainActivity.class));
    }

    public AppDriver(ActivityController<MainActivity> controller) {
        this.controller = controller;
        controller.setup();
        activity = controller.get();
        game = engineOf(activity);
        resize(surface());
        waitFor(new Check() { public boolean done() { return game.state != 0; } });
    }

    /** Gives a game surface the landscape size, as the host does when it shows it. */
    static void resize(SurfaceView s) {
        for (SurfaceHolder.Callback c : shadowOf(s).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(s.getHolder());
            c.surfaceChanged(s.getHolder(), PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        }
    }

    static PyramidActivity engineOf(GameLoopActivity a) {
        return (PyramidActivity) field(a, "engine");
    }

    private static Field declared(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The value of a field of o, private or declared in a superclass. */
    public static Object field(Object o, String name) {
        try {
            return declared(o, name).get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets a field of o, private or declared in a superclass. */
    public static void setField(Object o, String name, Object value) {
        try {
            declared(o, name).set(o, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** The robot of the level played. */
    public Robot robot() {
        return (Robot) field(game.getGameModel(), "robot");
    }

    /** The map of the level played. */
    public PyramidMap map() {
        return (PyramidMap) field(game.getGameModel(), "map");
    }

    /** The tiles of the level's map, by row then column. */
    public int[][] tileMap() {
        return map().getTileMap();
    }

    /** Puts the robot in an open underground cell (x, y) with open cells above and at both sides, ground below. */
    public int[][] openCell(int x, int y) {
        int[][] t = tileMap();
        for (int dx = -1; dx <= 1; dx++) {
            t[y - 1][x + dx] = 17;
            t[y][x + dx] = 17;
            t[y + 1][x + dx] = dx == 0 ? 14 : 17;
        }
        robot().setCell(x, y);
        return t;
    }

    /** Lets the game draw n frames, the UI thread running after each. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.onDraw(canvas, 35714285L);
            idle();
        }
    }

    /**
     * Touches the d-pad (L R U D) for a frame or clicks its centre (C), each time running frames until the
     * robot has stood still for three, the level is left or a dialog comes up.
     */
    public void press(String moves) {
        Robot robot = robot();
        for (char c : moves.toCharArray()) {
            assertNull("a dialog came up early", dialog());
            View v = view(c == 'L' ? R.id.playgame_dpad_left : c == 'R' ? R.id.playgame_dpad_right
                    : c == 'U' ? R.id.playgame_dpad_up : c == 'D' ? R.id.playgame_dpad_down : R.id.playgame_dpad_center);
            if (c == 'C') {
                v.performClick();
            } else {
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
                frames(1);
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            }
            for (int i = 0, still = 0; i < 300 && still < 3 && game.state == 100 && dialog() == null; i++) {
                frames(1);
                still = robot.isIdle() ? still + 1 : 0;
            }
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

    /** The text a TextView shows. */
    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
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

    /**
     * From the welcome screen through the menus into exploration level {@code level} (state 100); the
     * mummies it placed at random are taken away, so that the moves of a test always end the same way.
     */
    public void startExploration(int level) {
        if (dialog() != null) {
            click(R.id.licenseerror_btn_close);
        }
        click(R.id.welcome_btn_play);
        click(R.id.gameselection_btn_newGame);
        click(R.id.newgamemode_btn_exploration);
        clickItem(R.id.exploration_stage_selection_list_levelList, level);
        setField(game.getGameModel(), "mummies", new Mummy[0]);
    }

    /** From the welcome screen into a tutorial (pack 0) or campaign level: it opens on its objectives, and back goes to the level. */
    public void openCampaign(int pack, int level) {
        if (dialog() != null) {
            click(R.id.licenseerror_btn_close);
        }
        click(R.id.welcome_btn_play);
        click(R.id.gameselection_btn_newGame);
        click(pack == 0 ? R.id.newgamemode_btn_tutorial : R.id.newgamemode_btn_campaign);
        clickItem(R.id.campaign_stage_selection_list_levelList, level);
        assertEquals(110, game.state);
        back();
        assertEquals(100, game.state);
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
