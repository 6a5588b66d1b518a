/*
 * Static checks for phone numbers and password length, plus a device identifier derived from build
 * properties.
 */
package com.lc.huadaedu.util;

import android.os.Build;

import java.util.UUID;

public class Validator {

    //11位手机号
    public static boolean isMobile(String mobile) {
        // Requires exactly eleven digits: a 1, then 3 to 9, then nine more digits, so a number
        // starting with 12 fails.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    //6-12位密码
    public static boolean isPassword(String password) {
        // Checks length only, 6 to 12 inclusive; the characters themselves are not checked.
        return password != null && password.length() >= 6 && password.length() <= 12;
    }

    //由设备信息生成的设备标识，同一设备不变
    public static String getUniquePsuedoID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT;
        // nameUUIDFromBytes hashes the joined properties, so identical build values give the same
        // ID.
        return UUID.nameUUIDFromBytes(device.getBytes()).toString();
    }
}
