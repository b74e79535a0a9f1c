package com.raldeza.gameengine.utils;

public final class PaddingUtils {
    /**
     * Right-aligns i in width i2 using leading spaces. For example, (42, 5) appends "   42".
     * Longer numbers are appended whole, never cut.
     */
    public static void appendPadded(StringBuilder stringBuilder, int i, int i2) {
        String num = Integer.toString(i, 10);
        for (int i3 = 0; i3 < i2 - num.length(); i3++) {
            stringBuilder.append(' ');
        }
        stringBuilder.append(num);
    }
}
