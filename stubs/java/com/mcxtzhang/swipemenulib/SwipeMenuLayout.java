// Stand-in for SwipeDelMenuLayout (not served): a row whose first child fills it and whose other
// children lie to its right; swiping left slides them into view, swiping right hides them again.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
    private float downX;
    private int startScroll;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) width += getChildAt(i).getMeasuredWidth();
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = i == 0 ? r - l : child.getMeasuredWidth();
            child.layout(x, 0, x + width, b - t);
            x += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startScroll = getScrollX();
            return false;
        }
        return Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startScroll = getScrollX();
            return true;
        }
        int scroll = (int) Math.max(0, Math.min(menuWidth(), startScroll + downX - ev.getX()));
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(scroll, 0);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            scrollTo(scroll > menuWidth() / 2 ? menuWidth() : 0, 0);
        }
        return true;
    }

    /**
     * Jumps shut at once, where SwipeDelMenuLayout animates the close; the stub also leaves other
     * open rows open when a new one is swiped.
     */
    public void smoothClose() {
        scrollTo(0, 0);
    }
}
