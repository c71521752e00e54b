/*
 * Binds the views of the goods detail layout to the matching GoodsDetailsActivity fields. Five
 * clickable views are routed to its myClick method. The constructor looks up each view by id, and
 * unbind clears the fields and detaches the listeners so the views no longer refer to the
 * activity.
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

import com.common.myapplibrary.view.ObservableScrollView;
import com.stx.xhb.androidx.XBanner;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.view.GoodsDetailsVideo;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private GoodsDetailsActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View tvXiaJiaView;
  private View btnBackView;
  private View close_video;
  private View tvPriceSetView;
  private View tvFanWeiSetView;

  /**
   * Views are looked up under the window's decor view, so the content layout must be set before
   * this constructor runs.
   */
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has the wrong type.
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", FrameLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.top_banner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'top_banner'", XBanner.class);
    target.re_banner = Utils.findRequiredViewAsType(source, R.id.re_banner, "field 're_banner'", RelativeLayout.class);
    target.re_video_title = Utils.findRequiredViewAsType(source, R.id.re_video_title, "field 're_video_title'", RelativeLayout.class);
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", GoodsDetailsVideo.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.rvBottomParent = Utils.findRequiredViewAsType(source, R.id.rvBottomParent, "field 'rvBottomParent'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'tvSales'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvStockNum = Utils.findRequiredViewAsType(source, R.id.tvStockNum, "field 'tvStockNum'", TextView.class);
    // tvXiaJia is both a field and a click target, so it is looked up once, cast for the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tvXiaJia, "field 'tvXiaJia' and method 'myClick'");
    target.tvXiaJia = Utils.castView(view, R.id.tvXiaJia, "field 'tvXiaJia'", TextView.class);
    tvXiaJiaView = view;
    // The debouncing listener ignores a click that comes before the previous one has been reset,
    // so a fast double tap calls myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // These four views only trigger myClick and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'myClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_video, "method 'myClick'");
    close_video = view;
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

  /**
   * The target is cleared first so a repeated unbind fails at once. The fields are then nulled and
   * every click listener detached.
   */
  @Override
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOldPrice = null;
    target.layoutTitle = null;
    target.webview = null;
    target.scrollView = null;
    target.top_banner = null;
    target.re_banner = null;
    target.re_video_title = null;
    target.video_play = null;
    target.llContent = null;
    target.rvBottomParent = null;
    target.tvPrice = null;
    target.tvSales = null;
    target.tvGoodsName = null;
    target.tvStockNum = null;
    target.tvXiaJia = null;

    tvXiaJiaView.setOnClickListener(null);
    tvXiaJiaView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    close_video.setOnClickListener(null);
    close_video = null;
    tvPriceSetView.setOnClickListener(null);
    tvPriceSetView = null;
    tvFanWeiSetView.setOnClickListener(null);
    tvFanWeiSetView = null;
  }
}
