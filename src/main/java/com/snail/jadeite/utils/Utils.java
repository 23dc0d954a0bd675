/*
 * Formats a double with at most two decimals, rounded half up and with no grouping: 3.14159 gives
 * 3.14 and 7.0 gives 7.
 */
package com.snail.jadeite.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Utils {
    private static DecimalFormat sTwoFormat = new DecimalFormat("##.##");

    public static String numberTwoFormat(double param) {
        sTwoFormat.setRoundingMode(RoundingMode.HALF_UP);
        return sTwoFormat.format(param);
    }
}
