// Stand-in for MultipleStatusView (not served): the box around a list that would show its loading,
// empty or error state; this app only ever shows the content in it.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MultipleStatusView extends FrameLayout {
    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
