package com.raldeza.pyramid.dialog;

/**
 * Implemented to handle responses to confirmation dialogs.
 */
public interface YesNoListener {

    /**
     * Called when YES is pressed (or trigged in whatever format).
     */
    void onYes();

    /**
     * Called when NO is pressed (or trigged in whatever format).
     */
    void onNo();

}
