/*
 * Accepts exactly eleven digits that start with 1 followed by 3 to 8, so "12012345678" fails; null
 * or empty input gives false.
 */
package com.baidu.didaalarm.utils;

import android.text.TextUtils;

public final class PhoneValidator {
    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.matches("[1][345678]\\d{9}");
    }
}
