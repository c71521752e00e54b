/*
 * Connects a CommentActivity to its layout. The constructor looks up the title bar, indicator,
 * pager and root layout by id, stores them in the activity's fields, and sends back-button clicks
 * to myClick. Unbind undoes this once, clearing those fields and the listener.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communityshop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View view7f080079;

  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws at once if its id is missing from source or has another type. A
   * layout change therefore shows up when the screen opens, not later as a null field.
   */
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f080079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.rootView = null;

    // Removing the listener drops the anonymous listener's reference to target.
    view7f080079.setOnClickListener(null);
    view7f080079 = null;
  }
}
