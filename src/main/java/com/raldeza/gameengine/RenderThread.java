package com.raldeza.gameengine;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.SurfaceHolder;

/**
 * Each run draws at most one frame and then reposts itself on the handler, so later frames run on
 * the handler's looper thread. Clearing running stops the reposting.
 */
public final class RenderThread extends Thread {
    private final GameHost game;
    private final SurfaceHolder holder;
    private final Handler handler;
    private Canvas canvas;
    private boolean running;
    private long lastFrameTime = 0;
    private long frameStartTime;
    private long frameNanos;

    public RenderThread(GameHost game, SurfaceHolder holder, Handler handler) {
        this.game = game;
        this.holder = holder;
        this.handler = handler;
    }

    public final void setRunning(boolean run) {
        running = run;
    }

    @Override
    public final void run() {
        if (running) {
            // lockCanvas returns null while the surface is not ready. The frame is then skipped,
            // but the loop keeps reposting a whole frame period later.
            canvas = null;
            frameNanos = 0;

            // Obtener el canvas en el que se dibuja
            try {
                canvas = holder.lockCanvas();

                if (canvas != null) {
                    // lastFrameTime starts at 0, so the first frame's gap exceeds one second and
                    // only its timing is recorded.
                    frameStartTime = System.nanoTime();

                    // En caso de que la diferencia entre fps sea muy grande, por ej cuando se pausa el juego mientras
                    // se carga el siguiente nivel, solo dibujar el cuadro si no hay una diferencia muy grande
                    if (frameStartTime - lastFrameTime <= 1000000000L) {
                        // Realizar los cálculos de los gráficos
                        game.onDraw(canvas, frameStartTime - lastFrameTime);
                    }

                    // Calcular la diferencia en nanosegundos
                    frameNanos = System.nanoTime() - frameStartTime;

                    // Reiniciar el tiempo de los últimos cálculos
                    lastFrameTime = frameStartTime;
                }
            } finally {
                // Unlocking in finally releases the canvas even if onDraw throws.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }

            // Remover el runnable de la cola del handler
            handler.removeCallbacks(this);
        }

        // 35714285 ns is one frame at 28 fps. A 10 ms frame leaves 25714285 ns, posted as a 25 ms
        // delay; the division drops the remainder.
        if (running) {
            // Duración de un cuadro a 28 fps, en nanosegundos
            frameNanos = 35714285L - frameNanos;

            if (frameNanos <= 0) {
                handler.postDelayed(this, 0);
            } else {
                // Poner el lopper nuevamente en la cola con el periodo de delay calculado antes
                handler.postDelayed(this, frameNanos / 1000000);
            }
        }
    }
}
