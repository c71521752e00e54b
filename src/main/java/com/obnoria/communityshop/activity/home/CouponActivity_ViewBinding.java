/*
 * Connects CouponActivity's title bar, drop menu and refresh layout fields and its back-button
 * handler to views found under a source view, and unbind reverses that. After unbind, the fields
 * are null and the button has no listener.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sss.simpleDropMenu.SimpleDropMenu;
import com.obnoria.communityshop.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View titleLeftView;

  public CouponActivity_ViewBinding(CouponActivity target) {
    // With no source given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    // A view missing or of the wrong type fails here with an exception naming the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", SimpleDropMenu.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    titleLeftView = view;
    // The debouncing listener ignores a click that arrives straight after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // Calling unbind twice throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.dropDownMenu = null;
    target.refreshLayout = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
