package com.common.myapplibrary.slideback.util;

/**
 * Whether screens may be closed by sliding back.
 */
public class SlideBackUtil {
    public static boolean isNeedSlideBack = true;
}
