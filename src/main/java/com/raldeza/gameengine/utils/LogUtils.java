/*
 * Logs a message and throwable at error level under one fixed tag.
 */
package com.raldeza.gameengine.utils;

import android.util.Log;

public final class LogUtils {
    public static void logError(String message, Throwable error) {
        Log.e("SPCGAME", message, error);
    }
}
