package com.common.myapplibrary.utils;

import android.text.TextUtils;

public class Verify {

    /** An 11-digit mainland mobile number. */
    public static boolean isMobileNum(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }
}
