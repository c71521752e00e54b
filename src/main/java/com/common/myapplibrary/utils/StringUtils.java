package com.common.myapplibrary.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /** The text with the characters from start to end (exclusive) at the given size in sp. */
    public static SpannableStringBuilder changePartTextSize(Context context, String text, int sizeSp, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, Math.min(end, text.length()),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** The text read as a date in the pattern, or null if it is not one. */
    public static Date String2Data(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getTime(Date date, String pattern) {
        return TimeChange.formatTime(date.getTime(), pattern);
    }
}
