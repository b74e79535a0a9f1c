package com.raldeza.gameengine;

/**
 * Implementar esta interfaz para notificaciones de cambio de resolución de pantalla.
 */
public interface ScreenChangeListener {
    /**
     * Se llama cuando la resolución pantalla ha cambiado
     */
    void onScreenChanged();
}
