/*
 * Null-safe emptiness checks for one string or several.
 */
package com.weldaren.gamemachine.utils;

public class TextUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** True when every text is non-empty. */
    public static boolean isNotEmpty(String... texts) {
        // With no arguments the loop is skipped and the result is true.
        for (String text : texts) {
            if (isEmpty(text)) {
                return false;
            }
        }
        return true;
    }
}
