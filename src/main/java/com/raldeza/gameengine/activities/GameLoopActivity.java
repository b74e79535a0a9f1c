/*
 * Hosts a game engine inside an Android activity. onCreate initialises the GameHost, builds a
 * full-screen FrameLayout holding a GameSurfaceView and hands that layout to the engine as its
 * root. Lifecycle calls (pause, state saving, destroy, window focus) and input events then go to
 * the same engine instance for the activity's whole life. Key presses reach the engine first and
 * fall through to the activity's default handling only when the engine declines them, while touch
 * events go to the engine alone.
 */
package com.raldeza.gameengine.activities;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raldeza.gameengine.GameHost;
import com.raldeza.gameengine.ui.adapter.GameSurfaceView;

public class GameLoopActivity extends Activity {
    /**
     * Shared with the GameSurfaceView built in onCreate, so the view and the activity drive one
     * engine.
     */
    private final GameHost engine;
    private GameSurfaceView surfaceView;

    public GameLoopActivity(GameHost gameHost) {
        this.engine = gameHost;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Runs before the surface view is built, because GameSurfaceView's constructor already
        // calls startRendering on this engine. bundle is null on a fresh start and, after
        // recreation, holds what onSaveState wrote.
        this.engine.init(getResources(), this, bundle);
        FrameLayout frameLayout = new FrameLayout(this);
        // Keeps the display from timing out while this layout is shown.
        frameLayout.setKeepScreenOn(true);
        this.surfaceView = new GameSurfaceView(this, this.engine);
        // The surface fills the layout.
        frameLayout.addView(this.surfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(frameLayout);
        // Called after setContentView, so the engine gets the layout once it is already the
        // activity's content.
        this.engine.setRootLayout(frameLayout);
    }

    @Override
    protected void onDestroy() {
        this.engine.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the engine returns false, the default key handling still runs, but super's result
        // is discarded and false is returned.
        boolean handled = this.engine.handleKey(keyCode);
        if (!handled) {
            super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        super.onKeyUp(keyCode, event);
        // Key releases never reach the engine, and false is returned whatever super decides.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.engine.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Runs after super, so the engine adds its data to the same bundle that onCreate later
        // passes to engine.init.
        this.engine.onSaveState(bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The engine's answer is returned directly, so Activity's own touch handling never runs.
        return this.engine.handleTouch(motionEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Rendering stops while another window, such as a dialog, holds focus, and restarts when
        // focus returns.
        if (!hasFocus) {
            this.engine.pauseRendering();
        } else {
            this.engine.resumeRendering();
        }
    }
}
