// Stand-in for SmartRefreshLayout 1.x (not served): a vertical layout around one content view.
// Pulling down when the content is at its top refreshes; pulling up when it is at its bottom loads
// more. The header and footer show while that runs, until the screen finishes it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshInitializer initializer;
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View header;
    private View footer;
    private View content;
    private int[] primaryColorIds;
    private boolean disableContentWhenLoading;
    private boolean loadMoreWhenContentNotFull = true;
    private boolean noMoreData;
    private float dragRate = 0.5f;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (initializer != null) initializer.initialize(context, this);
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer value) {
        initializer = value;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        // The header and footer are always 48dp high and fixed in place; nothing follows the
        // finger during a pull, unlike SmartRefreshLayout, which drags them open with the content.
        header = headerCreator != null ? (View) headerCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
        footer = footerCreator != null ? (View) footerCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        if (content != null) content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        if (primaryColorIds != null && primaryColorIds.length > 1) {
            for (View view : new View[]{header, footer}) {
                view.setBackgroundColor(getResources().getColor(primaryColorIds[0]));
                ((TextView) view).setTextColor(getResources().getColor(primaryColorIds[1]));
            }
        }
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private boolean canRefresh(float dy) {
        return dy > 0 && refreshListener != null && content != null && !content.canScrollVertically(-1);
    }

    private boolean canLoadMore(float dy) {
        return dy < 0 && loadMoreListener != null && !noMoreData && content != null
                && !content.canScrollVertically(1)
                && (loadMoreWhenContentNotFull || content.canScrollVertically(-1));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (disableContentWhenLoading && state != RefreshState.None) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        float dy = ev.getY() - downY;
        return state == RefreshState.None && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && (canRefresh(dy) || canLoadMore(dy));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && state == RefreshState.None) {
            float dy = ev.getY() - downY;
            // A pull counts only on release, when its distance times dragRate reaches the header
            // height, e.g. 48dp needs about 96dp of movement at the default 0.5; the library
            // triggers as the drag passes its threshold.
            if (Math.abs(dy) * dragRate < header.getLayoutParams().height) return true;
            if (canRefresh(dy)) {
                state = RefreshState.Refreshing;
                header.setVisibility(VISIBLE);
                refreshListener.onRefresh(this);
            } else if (canLoadMore(dy)) {
                state = RefreshState.Loading;
                footer.setVisibility(VISIBLE);
                loadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header is hidden at once, with no closing animation as in the library.
        if (state == RefreshState.Refreshing) state = RefreshState.None;
        if (header != null) header.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) state = RefreshState.None;
        if (footer != null) footer.setVisibility(noMoreData ? VISIBLE : GONE);
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer instanceof ClassicsFooter) ((ClassicsFooter) footer).setNoMoreData(noMoreData);
        if (footer != null && state != RefreshState.Loading) footer.setVisibility(noMoreData ? VISIBLE : GONE);
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    /**
     * Ignored here; in SmartRefreshLayout this turns on loading more by itself when the list
     * reaches its end.
     */
    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enable) {
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    /**
     * Ignored, since nothing is dragged open here; the library uses it to limit how far the header
     * can be pulled.
     */
    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        return this;
    }

    /**
     * Ignored, like the header rate above.
     */
    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enable) {
        loadMoreWhenContentNotFull = enable;
        return this;
    }

    /**
     * The colours take effect only if this is called before inflation finishes, and only with two
     * or more ids, unlike the library, which applies them to the header and footer when called.
     */
    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColorIds = colorIds;
        return this;
    }
}
