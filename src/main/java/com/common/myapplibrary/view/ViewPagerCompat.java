/*
 * A ViewPager subclass whose only constructor passes a context and XML attributes straight
 * through.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The library's ViewPager.
 */
public class ViewPagerCompat extends ViewPager {
    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
