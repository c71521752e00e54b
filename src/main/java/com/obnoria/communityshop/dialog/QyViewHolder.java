/*
 * Wraps a dialog's content view and offers helpers that find a child by id and set its text,
 * image, visibility, or click and long-click listeners. Every helper goes through getView, so each
 * call runs a fresh findViewById on the content view. A missing id or a view of the wrong type
 * makes the call do nothing instead of throwing.
 */
package com.obnoria.communityshop.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnoria.communityshop.utils.ImageLoad;

public class QyViewHolder {
    private Context context;
    private View contentView;


    public QyViewHolder(Context context, View view) {
        this.contentView = view;
        this.context = context;
    }

    /**
     * 获取上下文对象
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取contentview或者contentview的子View
     *
     * @param viewId
     * @return view
     */
    public View getView(int viewId) {
        // Nothing is cached, so repeated calls search the view tree again. Returns null when the
        // id is absent.
        return contentView.findViewById(viewId);
    }


    /**
     * 通过contentview 控件Id来设置相关子控件的文本
     *
     * @param viewId
     * @param value
     */
    public void setText(int viewId, String value) {
        View view = getView(viewId);
        // The instanceof test already rejects null. A null or empty value clears the text to ""
        // rather than showing "null".
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(TextUtils.isEmpty(value) ? "" : value);
        }
    }

    /**
     * Same as the two-argument setText, but a null or empty value falls back to def. For example,
     * value "" with def "-" shows "-".
     */
    public void setText(int viewId, String value, String def) {
        View view = getView(viewId);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(TextUtils.isEmpty(value) ? def : value);
        }
    }

    /**
     * 通过contentview 控件Id来设置相关子控件的图片
     *
     * @param viewId
     * @param url
     */
    public void setImage(int viewId, String url) {
        View view = getView(viewId);
        if (view != null && view instanceof ImageView) {
            // Loading is delegated to ImageLoad, and a view that is not an ImageView is skipped
            // silently.
            ImageLoad.showImage(context, (ImageView) view, url);
        }
    }

    /**
     * 通过contentview 控件Id来设置相关子控件的图片
     *
     * @param viewId
     * @param url
     */
    public void setImage(int viewId, String url, int placeholder) {
        View view = getView(viewId);
        if (view != null && view instanceof ImageView) {
            // placeholder is passed through to ImageLoad unchanged.
            ImageLoad.showImage(context, (ImageView) view, placeholder, url);
        }
    }

    /**
     * 通过contentview 控件Id来设置相关子控件的图片
     *
     * @param viewId
     * @param url
     */
    public void setImage(int viewId, String url, int width, int h) {
        View view = getView(viewId);
        if (view != null && view instanceof ImageView) {
            // Width and height are forwarded to ImageLoad as given, ahead of the url.
            ImageLoad.showImage(context, (ImageView) view, width, h, url);
        }
    }


    /**
     * 通过contentview 控件Id来设置相关子控件的显示和影藏
     *
     * @param viewId
     * @param visibily
     */
    public void setVisibility(int viewId, int visibily) {
        // Expects View.VISIBLE, INVISIBLE or GONE.
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibily);
        }
    }

    /**
     * Applies one listener to every listed id. Ids with no matching view are skipped, and an empty
     * id list does nothing.
     */
    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        View v;
        for (int id : ids) {
            v = getView(id);
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }


    /**
     * 通过contentview 控件Id来设置相关子控件的点击事件
     *
     * @param viewId
     * @param v
     */
    public void setOnClickListener(int viewId, View.OnClickListener v) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(v);
        }
    }

    /**
     * 通过contentview 控件Id来设置相关子控件的长按事件
     *
     * @param viewId
     * @param v
     */
    public void setOnLongClickListener(View.OnLongClickListener v, int... viewId) {
        // Long-click counterpart of the varargs setOnClickListener: one listener for all given
        // ids, with missing ids skipped.
        View view;
        for (int id : viewId
        ) {
            view = getView(id);
            if (view != null) {
                view.setOnLongClickListener(v);
            }
        }
    }

    /**
     * 通过contentview 控件Id来设置相关子控件的长按事件
     *
     * @param viewId
     * @param v
     */
    public void setOnLongClickListener(int viewId, View.OnLongClickListener v) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnLongClickListener(v);
        }
    }

}
