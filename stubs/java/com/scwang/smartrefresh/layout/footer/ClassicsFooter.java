// Stand-in for SmartRefreshLayout 1.x (not served): the footer's text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Only text shows, unlike the library's footer; setDrawableSize just sets padding.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("正在加载...");
    }

    public ClassicsFooter setDrawableSize(float size) {
        setCompoundDrawablePadding((int) size);
        return this;
    }

    public void setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? "没有更多数据了" : "正在加载...");
    }
}
