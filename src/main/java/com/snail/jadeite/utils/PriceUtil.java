/*
 * Formats prices as ¥-prefixed strings: below 10000 with grouping and up to two decimals rounded
 * half up, and from 10000 upward in units of ten thousand, marked with a trailing w and cut rather
 * than rounded to two decimals.
 */
package com.snail.jadeite.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PriceUtil {

    /**
     * Shared by all methods, so the rounding mode set in formatPrice also applies to later
     * formatNumberPrice calls.
     */
    private static DecimalFormat sPriceFormat = new DecimalFormat("¥#,###.##");
    private static DecimalFormat sTwoPriceFormat = new DecimalFormat("##.##");
    private static double CRITICAL_PRICE = 10000;

    public static String formatPrice(double price) {
        StringBuilder priceBuilder = new StringBuilder();
        // Example: 1234.567 gives ¥1,234.57 and 5.0 gives ¥5, because the # digits are optional.
        if (price < CRITICAL_PRICE) {
            sPriceFormat.setRoundingMode(RoundingMode.HALF_UP);
            priceBuilder.append(sPriceFormat.format(price));
        } else {
            double priceDouble = price;
            priceDouble = priceDouble / CRITICAL_PRICE;
            // Appending 0 guarantees two digits after the point: 20000 gives 2.0, then 2.00, so
            // ¥2.00w; 123456 gives 12.3456, cut to 12.34, so ¥12.34w.
            String priceStr = priceDouble+"0";
            int index = priceStr.indexOf(".");
            priceBuilder.append("¥").append(index > 0 ? priceStr.substring(0, index + 3) : priceStr).append("w");
        }
        return priceBuilder.toString();
    }

    public static String formatPrice(String value) {
        double price = Double.valueOf(value);
        return formatPrice(price);
    }

    public static String formatNumberPrice(double price) {
        return sPriceFormat.format(price);
    }

    public static String formatNumberPrice(String price) {
        return sPriceFormat.format(Double.parseDouble(price));
    }

}
