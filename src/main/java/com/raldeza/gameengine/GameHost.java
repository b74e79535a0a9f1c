package com.raldeza.gameengine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.raldeza.gameengine.scenes.Scene;
import com.raldeza.gameengine.scenes.WaitScene;
import com.raldeza.gameengine.scenes.overlays.Overlay;
import com.raldeza.gameengine.ui.adapter.GameSurfaceView;
import com.raldeza.gameengine.utils.LogUtils;

import java.util.Random;

/**
 * The Handler created in the constructor binds to the constructing thread's Looper, so an instance
 * must be created on a thread that has one, normally the UI thread.
 */
public abstract class GameHost implements DialogInterface.OnKeyListener {
    /**
     * onDraw holds this lock for the whole draw, so a thread that replaces layer while holding it
     * never swaps the scene mid-frame.
     */
    protected Object lock = new Object();
    protected Overlay currentScene;
    public Scene layer;
    public Context context;
    public BitmapLoader bitmapLoader;
    private Random random = new Random(System.currentTimeMillis());
    // Controlador de animaciones
    private Animation fadeOut;
    private Animation slideOut;
    // Dialog para mostrar escenas
    private Dialog dialog;
    // Elementos para captura del n° de cuadros por segundo
    private RenderThread renderThread;
    private Handler handler;
    private boolean initialized;
    private Bundle savedState;
    private boolean animationsEnabled;
    // Etiqueta del view insertado sobre el surface
    private static final Object viewTagKey = new Object();
    // FrameLayout que contiene los GameSurfaceView para dibujar sobre
    private FrameLayout rootLayout;

    public GameHost() {
        initialized = false;
        handler = new Handler();
        animationsEnabled = true;
    }

    /**
     * Clase de recursos desde la cual se cargan las imágenes
     */
    protected abstract Class getResourceClass();

/**
 * Establece los nuevos tamaños del Surface y crea el GameThread
 *
 * @param width
 * @param height
 */
public final void setScreenSize(int width, int height) {
    // A zero width means the surface has not been measured yet, and the call is ignored. init must
    // already have run, since bitmapLoader is created there.
    if (width > 0) {
        bitmapLoader.setScreenSize(width, height);
        // Si necesitamos esperar al calculo del tamaño de pantalla, capturar los bundle guardado para restaurar el estado
        if (!initialized) {
            // Saved state is restored once, on the first valid size, so restored scenes can
            // already read screen dimensions. onRestoreState receives null when init was given no
            // bundle.
            initialized = true;
            onRestoreState(savedState);
            // El bundle es ahora liberado
            savedState = null;
            System.gc();
        }
    }
}

/**
 * Muestra un Toast
 *
 * @param stringId  Id de la cadena de recursos
 * @param longShow  Si es de larga duración
 */
public final void showToast(int stringId, boolean longShow) {
    Toast.makeText(context, context.getString(stringId), (longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)).show();
}

public final void init(Resources res, Context context, Bundle savedState) {
    this.context = context;
    // Almacenar el bundle para crear el thread del juego cuando sea necesario
    this.savedState = savedState;

    // getResourceClass() is called here, so subclasses must be able to return their class by the
    // time init runs.
    bitmapLoader = new BitmapLoader(res, getResourceClass());
    // Inicializando las animaciones
    fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    slideOut = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
}

    /**
     recibir eventos de onDraw de los surface views.

     @param canvas La surface sobre el cual dibujar
     @param elapsedTime    Nanosegundos transcurridos desde el último cuadro
     */
    public void onDraw(Canvas canvas, long elapsedTime) {
        synchronized (lock) {
            if (layer != null) {
                layer.draw(canvas, elapsedTime);
            }
        }
    }

    /**
     * Recupera los estados guardados del juego al crearlo. Sobreescribir para restaurar el estado personalizado
     */
    public void onRestoreState(Bundle savedInstanceState) {

    }

    /**
     * Inicia la escucha de eventos onDraw para renderizar.
     *
     * @param holder el ciclo de vida del Surface View
     */
    public final void startRendering(SurfaceHolder holder) {
        // A new RenderThread is not running, so starting it draws nothing by itself. Frames begin
        // once resumeRendering or restartRendering sets it running.
        renderThread = new RenderThread(this, holder, handler);
        renderThread.start();
    }

    /**
     * Coloca un View en la parte superior del surface view
     * @param view a colocar en la parte superior
     */
    public final void setTopView(View view) {
        // Children are walked from the end so removing one does not shift indices still to be
        // visited. Every GameSurfaceView stays.
        if (rootLayout != null) {
            // Remover todos los view actuales
            for (int i = rootLayout.getChildCount() - 1; i >= 0; --i) {
                // No remover el GameSurfaceView
                if (!(rootLayout.getChildAt(i) instanceof GameSurfaceView)) {
                    rootLayout.removeViewAt(i);
                }
            }
            // Add view
            if (view != null) {
                // Etiquetando el view para futuras referencia como animaciones
                view.setTag(viewTagKey);
                // The tag lets removeTopView find this view to animate it.
                rootLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else {
            Log.e("SPCGAME", "Frame Layout is null, add top level view action ignored!");
        }
    }

    /**
     Establecer el layout raíz para colocar el surface view de dibujo
     @param layout Root layout del juego
     */
    public final void setRootLayout(FrameLayout layout) {
        rootLayout = layout;
        // Setting a root layout always resets the drawn scene to a WaitScene.
        layer = new WaitScene(this);
    }

    /**
     Muestra una escena sobre otra
     @param overlay Escena especializada a abrir
     */
    public final void showScene(Overlay overlay) {
        if (currentScene != null) {
            // Only one overlay is shown at a time. An enabled one with a lower z-order is closed
            // (resumeEngine clears currentScene) and the new one shown; otherwise it is not shown.
            if (currentScene.isEnabled() && currentScene.getZOrder() < overlay.getZOrder()) {
                currentScene.resumeEngine();
                showScene(overlay);
            }
            // Un dialog actualmente se está mostrando o se inició mientras se abrió uno previamente
            Log.e("SPCGAME", "No se puede abrir un sceneDialog encima de otro sceneDialog!");
            return;
        }

        // Mostrar la escena en un diálogo sin título
        currentScene = overlay;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key does not close the dialog by itself. Keys are routed to
        // handleKey through onKey.
        dialog.setCancelable(false);
        dialog.setContentView(overlay.createView());
        dialog.setOnKeyListener(this);
        dialog.show();
    }

    /**
     * Envía un Runnable al queue de mensajes GUI del UI Thread
     * @param r Set Runnable
     */
    public final void post(Runnable r) {
        handler.post(r);
    }

    /**
     * Notificaciones de estado del juego
     * @param message Mensaje
     */
    public void onStatus(String message) {
    }

    /**
     * Indica si las transiciones de vista usarán animaciones
     * @param animated Indica si se animará
     */
    public final void setAnimated(boolean animated) {
        animationsEnabled = animated;
    }

    /**
     * Recibir eventos de teclas de los surface views.
     *
     * @param code Código de la tecla
     * @return true si se manejó el evento en el motor, de lo contrario false
     */
    public boolean handleKey(int code) {
        return false;
    }

    /**
     * Recibir eventos táctiles.
     *
     * @param event Evento táctil
     * @return true si se manejó el evento en el motor, de lo contrario false
     */
    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    /**
     * Guarda los estados del juego. Sobrescribir para permitir guardar el estado personalizado
     * @param toSave bundle para guardar el estado del juego
     */
    public void onSaveState(Bundle toSave) {

    }

    /**
     * Detiene el ciclo de renderizado
     */
    public final void pauseRendering() {
        if (renderThread != null) {
            renderThread.setRunning(false);
        }
    }

    /**
     * Remover el view insertado sobre el surface view.
     *
     * @param animation 1 para desvanecer, 2 para deslizar, 0 sin animación
     */
    public final void removeTopView(int animation) {
        if (rootLayout != null) {
            // More than one child means something besides the surface view is present.
            if (rootLayout.getChildCount() > 1) {
                // Aplicar animación al view siendo eliminado
                if (animation > 0 && animationsEnabled) {
                    View topView = rootLayout.findViewWithTag(viewTagKey);
                    if (topView != null && !(topView instanceof GameSurfaceView)) {
                        // 1 fades and 2 slides; any other positive value removes the view without
                        // animation.
                        switch (animation) {
                            case 1:
                                topView.startAnimation(fadeOut);
                                break;
                            case 2:
                                topView.startAnimation(slideOut);
                                break;
                        }
                    }
                }
                // Remover todos los view actuales
                for (int i = rootLayout.getChildCount() - 1; i >= 0; --i) {
                    // No remover el GameSurfaceView
                    if (!(rootLayout.getChildAt(i) instanceof GameSurfaceView)) {
                        rootLayout.removeViewAt(i);
                    }
                }
            }
        } else {
            Log.e("SPCGAME", "Frame Layout is null, remove top level view action ignored!");
        }
    }

    /**
     * Muestra un Toast
     * @param message cadena a mostrar
     */
    public final void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Infla un layout para mostrar dentro del contenedor
     * @param layoutId layout a inflar
     * @return el view del layout inflado
     */
    public final View inflateLayout(int layoutId) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(layoutId, null);
        }
        return null;
    }

    /**
     * run() executes the first frame directly on the calling thread; later frames come from the
     * handler's reposts.
     */
    public final void resumeRendering() {
        if (renderThread != null) {
            renderThread.setRunning(true);
            renderThread.run();
        }
    }

    public final void restartRendering() {
        if (renderThread != null) {
            renderThread.setRunning(true);
            renderThread.run();
        }
    }

    /**
     * Obtiene la versión del código para la aplicación
     * @param defVersion valor retornado si no se puede obtener la versión
     * @return la versión actual del código del paquete
     */
    public final int getVersionCode(int defVersion) {
        PackageInfo pInfo;
        int version = defVersion;
        try {
            // Any failure, including a null context, returns defVersion.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (Exception e) {
            LogUtils.logError("Error getting app version code: ", e);
        }
        return version;
    }

    /**
     * Detiene el ciclo de renderizado
     */
    public final void suspendRendering() {
        if (renderThread != null) {
            renderThread.setRunning(false);
        }
    }

    public void onPause() {
        if (renderThread != null) {
            renderThread.setRunning(false);
        }
    }

    public void onDestroy() {

    }

    /**
     * Remueve el view del top level sobre el surface view con una animación aleatoria
     */
    public final void removeTopViewRandomly() {
        // nextInt(2) + 1 is 1 or 2, so the removal is always animated while animations are
        // enabled.
        removeTopView(random.nextInt(2) + 1);
    }

    /**
     * @return the context
     */
    public final Context getContext() {
        return context;
    }

    public final BitmapLoader getBitmapLoader() {
        return bitmapLoader;
    }

    /**
     * @param keyCode  Código de acción de la tecla
     * @param event    Evento asociado con la acción
     * @return true si la tecla fue manejada en el engine
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return handleKey(keyCode);
    }

    /**
     * Cierra y finaliza la escena
     */
    public final void dismissScene() {
        // A disabled scene is left open.
        if (currentScene != null && currentScene.isEnabled()) {
            currentScene.show();
            clearScene();
        }
    }

    /**
     * Cerrar cualquier sceneDialog en curso
     */
    public void clearScene() {
        if (currentScene != null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // currentScene is cleared before update(), so a showScene called from within update()
            // is not rejected.
            Overlay disposable = currentScene;
            currentScene = null;
            disposable.update();
        }
    }
}
