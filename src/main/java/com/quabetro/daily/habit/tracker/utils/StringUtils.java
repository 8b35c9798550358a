/*
 * Converts typed numeric text to a float, treating empty text as zero.
 */
package com.quabetro.daily.habit.tracker.utils;

public class StringUtils {

    public static float parseString(String textCount) {
        if (textCount.isEmpty()) {
            return 0.0f;
        }
        return Float.parseFloat(textCount);
    }

}
