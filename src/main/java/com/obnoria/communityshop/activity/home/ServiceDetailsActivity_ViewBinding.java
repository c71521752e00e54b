/*
 * Attaches the activity's views to its annotated fields by id and sends clicks on five views to
 * myClick. Each click goes through a debouncing listener. The constructor must run after the
 * layout is set, since it looks views up under the source root. unbind clears the fields and
 * removes the listeners, and it can run only once.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.common.myapplibrary.view.ObservableScrollView;
import com.stx.xhb.androidx.XBanner;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.view.GoodsDetailsVideo;

public class ServiceDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then throws.
     */
    private ServiceDetailsActivity target;

    /**
     * Click views are kept here so unbind can remove their listeners, even though most of them are
     * not stored in fields of the activity.
     */
    private View tvXiaJiaView;
    private View btnBackView;
    private View closeVideoView;
    private View tvPriceSetView;
    private View tvFanWeiSetView;

    public ServiceDetailsActivity_ViewBinding(ServiceDetailsActivity target) {
        // Uses the window's decor view as the root, so every id must already be in the inflated
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceDetailsActivity_ViewBinding(final ServiceDetailsActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagLayout'", TagContainerLayout.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", FrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
        target.top_banner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'top_banner'", XBanner.class);
        target.re_banner = Utils.findRequiredViewAsType(source, R.id.re_banner, "field 're_banner'", RelativeLayout.class);
        target.re_video_title = Utils.findRequiredViewAsType(source, R.id.re_video_title, "field 're_video_title'", RelativeLayout.class);
        target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", GoodsDetailsVideo.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.rvBottomParent = Utils.findRequiredViewAsType(source, R.id.rvBottomParent, "field 'rvBottomParent'", RelativeLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvSales = Utils.findRequiredViewAsType(source, R.id.tvSalesNum, "field 'tvSales'", TextView.class);
        target.tvServierName = Utils.findRequiredViewAsType(source, R.id.tvServierName, "field 'tvServierName'", TextView.class);
        // tvXiaJia is both a field and a click target, so it is looked up once, cast for the field
        // and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.tvXiaJia, "field 'tvXiaJia' and method 'myClick'");
        target.tvXiaJia = Utils.castView(view, R.id.tvXiaJia, "field 'tvXiaJia'", TextView.class);
        tvXiaJiaView = view;
        // The debouncing listener drops a second click that arrives before the main thread
        // re-enables clicks, so a quick double tap calls myClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.tvTypes = Utils.findRequiredViewAsType(source, R.id.tvTypes, "field 'tvTypes'", TextView.class);
        // btnBack, close_video, tvPriceSet and tvFanWeiSet only have a method binding, so they get
        // a listener but no field in the activity.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'myClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_video, "method 'myClick'");
        closeVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPriceSet, "method 'myClick'");
        tvPriceSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFanWeiSet, "method 'myClick'");
        tvFanWeiSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before anything else, so a repeated call fails at the null check
        // instead of working on stale references.
        ServiceDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagLayout = null;
        target.tvOldPrice = null;
        target.layoutTitle = null;
        target.scrollView = null;
        target.top_banner = null;
        target.re_banner = null;
        target.re_video_title = null;
        target.video_play = null;
        target.llContent = null;
        target.webview = null;
        target.rvBottomParent = null;
        target.tvPrice = null;
        target.tvSales = null;
        target.tvServierName = null;
        target.tvXiaJia = null;
        target.tvTypes = null;

        // Removing the listeners drops the views' references to the activity held by the anonymous
        // click listeners.
        tvXiaJiaView.setOnClickListener(null);
        tvXiaJiaView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        closeVideoView.setOnClickListener(null);
        closeVideoView = null;
        tvPriceSetView.setOnClickListener(null);
        tvPriceSetView = null;
        tvFanWeiSetView.setOnClickListener(null);
        tvFanWeiSetView = null;
    }
}
