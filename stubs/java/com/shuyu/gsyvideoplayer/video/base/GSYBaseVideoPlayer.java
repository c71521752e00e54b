// Plain stand-in for GSYVideoPlayer (not served): a black box with a cover, a back button, a title and
// a full-screen button; it plays nothing, it only keeps the played state.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Plays nothing, unlike the library's player: startPlayLogic only marks the shared manager playing
 * when a url was set, and release clears that mark.
 */
public class GSYBaseVideoPlayer extends FrameLayout {
    private final TextView backButton;
    private final TextView titleTextView;
    private final TextView fullscreenButton;
    private View thumbImageView;
    private String url;

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = button("返回", Gravity.TOP | Gravity.LEFT);
        titleTextView = button("", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        fullscreenButton = button("全屏", Gravity.BOTTOM | Gravity.RIGHT);
    }

    private TextView button(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(16, 16, 16, 16);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public View getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Touch gestures are not handled here, so this flag is ignored.
     */
    public void setIsTouchWiget(boolean touch) {
    }

    public void setThumbImageView(View view) {
        if (thumbImageView != null) removeView(thumbImageView);
        thumbImageView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager.instance().setPlaying(url != null);
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void release() {
        GSYVideoManager.instance().stop();
    }
}
