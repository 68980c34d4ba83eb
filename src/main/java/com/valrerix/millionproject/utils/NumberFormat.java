/*
 * Rounds half-up to two decimals. BigDecimal.valueOf uses the double's shortest decimal text, so
 * 2.675 becomes 2.68.
 */
package com.valrerix.millionproject.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Odds and money figures rounded half-up to two decimals.
 */
public class NumberFormat {
    public static double formatDouble(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String formatString(double d) {
        // toPlainString keeps trailing zeros: 1.5 gives "1.50".
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatStringToString2(String s) {
        return formatString(Double.parseDouble(s));
    }
}
