/*
 * Tag row that only passes the context and XML attributes to the library's TagContainerLayout and
 * adds nothing else.
 */
package com.obnoria.communityshop.view;

import android.content.Context;
import android.util.AttributeSet;

import co.lujun.androidtagview.TagContainerLayout;

/**
 * The app's row of tags.
 */
public class MyTagContainerLayout extends TagContainerLayout {
    public MyTagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
