/*
 * Image view that only hands the context and XML attributes to AppCompatImageView and has no
 * behavior of its own.
 */
package com.obnoria.communityshop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's image view.
 */
public class QyImageView extends AppCompatImageView {
    public QyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
