package com.common.myapplibrary.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

public class StringUtils {

    /** The text with the characters from start to end (exclusive) at the given size in sp. */
    public static SpannableStringBuilder changePartTextSize(Context context, String text, int sizeSp, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, Math.min(end, text.length()),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
