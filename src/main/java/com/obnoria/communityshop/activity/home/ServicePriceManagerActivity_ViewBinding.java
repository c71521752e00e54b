/*
 * Attaches ServicePriceManagerActivity's title bar, recycler view and refresh layout fields, plus
 * its myClick back handler, to views looked up under a root view. Without an explicit root, the
 * activity window's decor view is searched. Each lookup is mandatory and type-checked, so layout
 * mismatches fail at bind time. unbind clears the fields and the back button listener, and it
 * throws if called again.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communityshop.R;

public class ServicePriceManagerActivity_ViewBinding implements Unbinder {
  private ServicePriceManagerActivity target;

  /**
   * Kept so that unbind can detach the listener from the same back button view it was set on.
   */
  private View btnTitleLeft;

  @UiThread
  public ServicePriceManagerActivity_ViewBinding(ServicePriceManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicePriceManagerActivity_ViewBinding(final ServicePriceManagerActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeft = view;
    // Rapid repeated taps are filtered out before myClick is reached, so finish is not triggered
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicePriceManagerActivity target = this.target;
    // The cleared target field is the only marker of a finished unbind, so repeat calls are
    // rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.refreshLayout = null;

    // Clearing the listener releases the captured activity reference held by the anonymous
    // listener.
    btnTitleLeft.setOnClickListener(null);
    btnTitleLeft = null;
  }
}
