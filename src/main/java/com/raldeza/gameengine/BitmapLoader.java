package com.raldeza.gameengine;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raldeza.gameengine.utils.LogUtils;
import com.raldeza.pyramidfull.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Carga las imágenes del juego con su respectiva resolución
 */
public final class BitmapLoader {
    /**
     * resourceClass is read by reflection: each image is looked up as a static int field with the
     * resource's name. allowRotation starts true and nothing shown changes it, so setScreenSize
     * always stores landscape dimensions.
     */
    private final Resources resources;
    private final Class resourceClass;
    private String qualifier;
    private boolean allowRotation;
    private int screenWidth, screenHeight;
    private boolean landscape;
    private ScreenChangeListener listener;
    private final Paint paint;
    // Loads started and ended, on any thread; a load that finds nothing ends too
    private final AtomicInteger totalCount = new AtomicInteger();
    private final AtomicInteger loadedCount = new AtomicInteger();

    public BitmapLoader(Resources resources, Class resourceClass) {
        this.resources = resources;
        this.resourceClass = resourceClass;
        allowRotation = true;
        paint = new Paint();
        // Fully opaque. getPaint hands this same Paint instance to every caller.
        paint.setAlpha(255);
    }

    /**
     * Carga el bitmap con el nombre especificado desde la clase de recursos
     *
     * @param resName Nombre del recurso
     * @return el bitmap identificado por su nombre, null si no existe
     */
    private Bitmap loadBitmap(String resName) {
        totalCount.incrementAndGet();
        try {
            return decodeBitmap(resName);
        } finally {
            loadedCount.incrementAndGet();
        }
    }

    private Bitmap decodeBitmap(String resName) {
        int bitmapResource = 0;

        // Obtener la referencia de recurso estático desde la lista de recursos
        try {
            // getDeclaredField only sees fields declared on resourceClass itself. A missing field,
            // a non-Integer value or a null value all end in the catch and leave the id at 0.
            Field field = resourceClass.getDeclaredField(resName);
            bitmapResource = (Integer) field.get(null);
        } catch (Exception e) {
            // El recurso no existe, se retorna null
        }

        // 0 is never a valid resource id, so it doubles as the not-found marker. decodeStream can
        // also return null for data it cannot decode.
        if (bitmapResource != 0) {
            InputStream bStream = resources.openRawResource(bitmapResource);
            try {
                return BitmapFactory.decodeStream(bStream);
            } finally {
                try {
                    bStream.close();
                } catch (IOException ignored) {
                }
            }
        } else {
            return null;
        }
    }

    /**
     * @return el ancho de pantalla actual
     */
    public final int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Carga y retorna la imagen del nombre de recurso especificado
     *
     * @param resourceName Nombre del recurso
     * @return el bitmap del recurso, null si no existe
     */
    public final Bitmap getBitmap(String resourceName) {
        return loadBitmap(resourceName);
    }

    /**
     * Carga la imagen correspondiente a la resolución de pantalla actual
     *
     * @param baseName nombre base del recurso
     * @param gravity  Alineamiento del recorte (1 a 9), o 0 para escalar según la pantalla
     * @return el bitmap correspondiente a la resolución actual
     */
    public final Bitmap getScaledBitmap(String baseName, int gravity) {
        // Construir el nombre del recurso correspondiente al tamaño de pantalla
        StringBuilder sb = new StringBuilder(30);

        // Names are built as base + optional "_land" + qualifier. For example, "bg" in landscape
        // at 800x480 gives "bg_land_wvga". qualifier is only set by setScreenSize, so that must
        // run first.
        sb.append(baseName);
        int baseLength = sb.length();
        sb.append(landscape ? "_land" : "");
        sb.append(qualifier);

        // Primer intento, recurso con la resolución de pantalla actual
        Bitmap b = loadBitmap(sb.toString());

        // Fallback order is "bg_land_fwvga", then, in landscape only, plain "bg_fwvga". Only an
        // FWVGA fallback is scaled or cropped; an exact qualifier hit is returned as is.
        if (b == null) {
            sb.setLength(baseLength);
            sb.append(landscape ? "_land" : "");
            sb.append("_fwvga");
            b = loadBitmap(sb.toString());

            if (landscape && b == null) {
                sb.setLength(baseLength);
                sb.append("_fwvga");
                b = loadBitmap(sb.toString());
            }

            // Si el recurso está disponible como FWVGA, escalarlo a la resolución requerida
            if (b != null) {
                int screenScaler = 0;
                int scaleX, scaleY;

                // Gravity 0 scales uniformly by the short screen side over 480, the FWVGA short
                // side. For example, a 100x50 asset on a 1280x720 landscape screen gives
                // 720*100/480 = 150 and 720*50/480 = 75.
                if (gravity == 0) {
                    screenScaler = landscape ? screenHeight : screenWidth;

                    if (screenScaler != 480) {
                        scaleX = screenScaler * b.getWidth() / 480;
                        scaleY = screenScaler * b.getHeight() / 480;
                        b = Bitmap.createScaledBitmap(b, scaleX, scaleY, true);
                    }
                } else {
                    int bWidth = b.getWidth();
                    int bHeight = b.getHeight();

                    // The target is the asset's share of an 854x480 screen (480x854 in portrait)
                    // mapped onto the real screen. For example, an 854x480 asset on an 800x480
                    // screen gives 800x480.
                    scaleX = screenWidth * bWidth / (landscape ? 854 : 480);
                    scaleY = screenHeight * bHeight / (landscape ? 480 : 854);

                    if (scaleY < 0) {
                        scaleY = 0;
                    }

                    // If either target exceeds the asset, the asset is enlarged per axis to at
                    // least the target. The other axis keeps its size, so its margin is what gets
                    // cropped.
                    if (scaleX > bWidth || scaleY > bHeight) {
                        // Escalar el bitmap, debe ser como mínimo ancho o alto de pantalla
                        b = Bitmap.createScaledBitmap(b,
                                Math.max(scaleX, bWidth),
                                Math.max(scaleY, bHeight),
                                true);

                        bHeight = b.getHeight();
                        bWidth = b.getWidth();
                    }

                    // Espacio sobrante a recortar
                    int marginX = bWidth - scaleX;
                    // Margins are never negative here, because each dimension is at least its
                    // target after the enlargement above. In the 800x480 example, marginX is 54
                    // and marginY is 0.
                    int marginY = bHeight - scaleY;

                    int offsetX = 0;
                    int offsetY = 0;

                    // Gravity follows a 3x3 grid with columns numbered right to left: 3/2/1 top,
                    // 6/5/4 middle, 9/8/7 bottom. Any other non-zero value keeps both offsets at
                    // 0, the same as top-left.
                    switch (gravity) {
                        case 3: // Arriba a la izquierda
                            offsetX = 0;
                            offsetY = 0;
                            break;

                        case 2: // Arriba al centro
                            offsetX = marginX / 2;
                            offsetY = 0;
                            break;

                        case 1: // Arriba a la derecha
                            offsetX = marginX;
                            offsetY = 0;
                            break;

                        case 6: // Centro a la izquierda
                            offsetX = 0;
                            offsetY = marginY / 2;
                            break;

                        case 5: // Centro
                            offsetX = marginX / 2;
                            offsetY = marginY / 2;
                            break;

                        case 4: // Centro a la derecha
                            offsetX = marginX;
                            offsetY = marginY / 2;
                            break;

                        case 9: // Abajo a la izquierda
                            offsetX = 0;
                            offsetY = marginY;
                            break;

                        case 8: // Abajo al centro
                            offsetX = marginX / 2;
                            offsetY = marginY;
                            break;

                        case 7: // Abajo a la derecha
                            offsetX = marginX;
                            offsetY = marginY;
                            break;
                    }

                    // Crops only when something is left over. With gravity 5, the 800x480 example
                    // keeps x 27 to 827.
                    if (marginX != 0 || marginY != 0) {
                        Rect srcRect = new Rect(offsetX, offsetY, offsetX + scaleX, offsetY + scaleY);

                        b = Bitmap.createBitmap(b, srcRect.left, srcRect.top, srcRect.width(), srcRect.height(), null, true);
                    }
                }
            }
        }
        return b;
    }

    /**
     * Carga una cadena estática desde el archivo de recursos.
     *
     * @param resourceId El ID del recurso de la cadena
     * @return El valor de la cadena
     */
    public final String getString(int resourceId) {
        return resources.getString(resourceId);
    }

    /**
     * Carga un archivo de texto plano desde los recursos raw.
     * 
     * @param encoding Tipo de codificación del texto
     * @param defaultText Texto retornado si no se puede leer el archivo
     * @return El texto leido del archivo
     */
    public final String loadText(String encoding, String defaultText) {
        InputStream s = null;
        String storyText = defaultText;

        try {
            // The file read is always the museumhelp raw resource; only the encoding and the
            // fallback text come from the caller.
            s = resources.openRawResource(R.raw.museumhelp);
            int length;
            // Any exception, including an unsupported encoding name, leaves defaultText as the
            // result.
            length = s.available();
            byte[] text = new byte[length];
            s.read(text, 0, length);
            storyText = new String(text, encoding);
        } catch (Exception e) {
            LogUtils.logError("Error loading string resource from raw file: ", e);
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
                // Nulled after closing so the finally block does not close it a second time.
                s = null;
            }
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
        return storyText;
    }

    /**
     * Establece los valores de tamaño de la pantalla
     *
     * @param newWidth  The new width
     * @param newHeight The new height
     */
    public final void setScreenSize(int newWidth, int newHeight) {
        screenWidth = newWidth;
        screenHeight = newHeight;

        // The qualifier comes from the longer side, taken before any swap, so it is the same in
        // either orientation. Ranges: above 854 xlarge, exactly 854 fwvga, 800-853 wvga, 640-799
        // vga, 480-639 hvga, 432-479 fwqvga, 400-431 wqvga, below 400 qvga.
        int screenSize = Math.max(newHeight, newWidth);
        landscape = newWidth > newHeight;

        // Forzar orientación horizontal: el width debe ser mayor que el height
        if (allowRotation && !landscape) {
            // Portrait sizes are swapped so screenWidth is the longer side. A square screen is
            // also marked landscape.
            screenHeight = newWidth;
            screenWidth = newHeight;
            landscape = true;
        }

        if (screenSize > 854) {
            qualifier = "_xlarge";
        } else if (screenSize == 854) {
            qualifier = "_fwvga";
        } else if (screenSize >= 800) {
            qualifier = "_wvga";
        } else if (screenSize >= 640) {
            qualifier = "_vga";
        } else if (screenSize >= 480) {
            qualifier = "_hvga";
        } else if (screenSize >= 432) {
            qualifier = "_fwqvga";
        } else if (screenSize >= 400) {
            qualifier = "_wqvga";
        } else {
            qualifier = "_qvga";
        }

        // Fired after width, height, landscape and qualifier are all updated, so the listener sees
        // one consistent state.
        if (listener != null) {
            listener.onScreenChanged();
        }
    }

    /**
     * Establece el oyente de cambios en la resolución de pantalla.
     *
     * @param listener interface for receiving notifications of screen changes
     */
    public final void setListener(ScreenChangeListener listener) {
        this.listener = listener;
    }

    /**
     * @return el alto de pantalla actual
     */
    public final int getScreenHeight() {
        return screenHeight;
    }

    public final Paint getPaint() {
        return paint;
    }

    /**
     * @return el número de cargas de imágenes terminadas
     */
    public final int getLoadedCount() {
        return loadedCount.get();
    }

    /**
     * @return el número de cargas de imágenes iniciadas
     */
    public final int getTotalCount() {
        return totalCount.get();
    }
}
