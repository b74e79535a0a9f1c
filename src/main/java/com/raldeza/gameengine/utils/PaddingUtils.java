package com.raldeza.gameengine.utils;

public final class PaddingUtils {
    /**
     * Right-aligns value in width using leading spaces. For example, (42, 5) appends "   42".
     * Longer numbers are appended whole, never cut.
     */
    public static void appendPadded(StringBuilder sb, int value, int width) {
        String num = Integer.toString(value, 10);
        for (int n = 0; n < width - num.length(); n++) {
            sb.append(' ');
        }
        sb.append(num);
    }
}
