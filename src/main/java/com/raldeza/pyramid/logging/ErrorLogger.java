/*
 * Sends an error message and its throwable to the Android log at error level under one fixed tag.
 */
package com.raldeza.pyramid.logging;

import android.util.Log;

public final class ErrorLogger {

	public static void logError(final String message, final Throwable exception) {

		Log.e("PYRAMID_TREASURES", message, exception);
	}
}
