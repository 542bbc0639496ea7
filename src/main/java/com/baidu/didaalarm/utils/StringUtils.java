package com.baidu.didaalarm.utils;

/**
 * Null-tolerant string tests: isBlank and isBlankTrimmed give the same result and treat
 * whitespace-only text as blank, while isEmpty counts spaces as content.
 */
public final class StringUtils {
    public static boolean isBlank(String target) {
        return target == null || target.trim().length() == 0;
    }

    public static boolean isEmptyOrNullString(String target) {
        // The literal text "null" in any case also counts, so "Null" gives true while " " gives
        // false.
        return target == null || "".equals(target)
                || "NULL".equalsIgnoreCase(target);
    }

    public static boolean isBlankTrimmed(String target) {
        return target == null || target.trim().length() == 0;
    }

    public static boolean isEmpty(String target) {
        return target == null || target.length() == 0;
    }
}
