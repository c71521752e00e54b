/*
 * Connects ServiceListActivity to its layout. It looks up the title bar, indicator and pager in
 * the source view and assigns them to the activity's fields. It also attaches a debouncing click
 * listener to the back button that calls myClick. The one-argument constructor uses the window's
 * decor view as the source. unbind clears those fields and detaches the listener.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.communityshop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ServiceListActivity_ViewBinding implements Unbinder {
  private ServiceListActivity target;

  /**
   * Holds the back button so that unbind can remove its listener later.
   */
  private View view7f080079;

  public ServiceListActivity_ViewBinding(ServiceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceListActivity_ViewBinding(final ServiceListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    // findRequiredView throws if the layout lacks the button, and its message names the method
    // myClick.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f080079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceListActivity target = this.target;
    // Because target is cleared below, a second call to unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;

    view7f080079.setOnClickListener(null);
    view7f080079 = null;
  }
}
