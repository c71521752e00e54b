/*
 * Binds PriceManagerActivity's fields to the views in its layout and sends back-button clicks to
 * myClick. unbind reverses the binding. Each view lookup in the constructor requires its id to be
 * present in the layout.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communityshop.R;

public class PriceManagerActivity_ViewBinding implements Unbinder {
  private PriceManagerActivity target;

  private View btnTitleLeftView;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity hierarchy.
   */
  public PriceManagerActivity_ViewBinding(PriceManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PriceManagerActivity_ViewBinding(final PriceManagerActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The back button gets no field. Only its view is kept, so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so rapid taps
    // call myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PriceManagerActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.refreshLayout = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
