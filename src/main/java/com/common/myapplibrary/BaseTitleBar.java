/*
 * A custom title bar that inflates base_title_bar into itself and sets it up from XML attributes.
 * titleText fills the title, and rightText and right2Text each fill one right button. setButton
 * hides either right button when its text is empty, and showBack="false" makes the back button
 * invisible. After construction, the setters change the title and the visibility of the back
 * button and the second right button.
 */
package com.common.myapplibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnoria.communityshop.R;

/**
 * Title bar: back button on the left, the title, and up to two right buttons, shown when the
 * layout gives them a text.
 */
public class BaseTitleBar extends FrameLayout {
    public View layout_title;
    private final TextView tvTitle;
    private final View btnLeft;
    private final View btnRight2;

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this, true);
        layout_title = findViewById(R.id.layout_title);
        tvTitle = findViewById(R.id.tv_title);
        btnLeft = findViewById(R.id.btn_title_left);
        TextView btnRight = findViewById(R.id.btn_title_right);
        TextView right2 = findViewById(R.id.btn_title_right2);
        btnRight2 = right2;
        // A missing attribute reads as null, and setButton treats that as empty. The TypedArray is
        // recycled once all values have been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar);
        tvTitle.setText(a.getString(R.styleable.BaseTitleBar_titleText));
        setButton(btnRight, a.getString(R.styleable.BaseTitleBar_rightText));
        setButton(right2, a.getString(R.styleable.BaseTitleBar_right2Text));
        // INVISIBLE rather than GONE, so the back button still takes its space in the layout.
        if (!a.getBoolean(R.styleable.BaseTitleBar_showBack, true)) btnLeft.setVisibility(INVISIBLE);
        a.recycle();
    }

    private static void setButton(TextView button, String text) {
        button.setText(text);
        // Null or empty text uses GONE, so the button takes no space at all.
        button.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftLayoutVisibility(int visibility) {
        btnLeft.setVisibility(visibility);
    }

    public void setRightLayoutVisibility2(int visibility) {
        btnRight2.setVisibility(visibility);
    }
}
