/*
 * Connects GoodsManagerActivity's annotated fields and its myClick handler to views in the
 * inflated layout. Binding looks up each required view by id and assigns it, and unbind releases
 * the same references. unbind can run only once.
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

public class GoodsManagerActivity_ViewBinding implements Unbinder {
  private GoodsManagerActivity target;

  /**
   * Keeps the back button so that unbind can remove its listener.
   */
  private View view7f080079;

  public GoodsManagerActivity_ViewBinding(GoodsManagerActivity target) {
    // When no root view is given, the window's decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsManagerActivity_ViewBinding(final GoodsManagerActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.leftRvContent = Utils.findRequiredViewAsType(source, R.id.leftRvContent, "field 'leftRvContent'", MyRecyclerView.class);
    target.rightRvContent = Utils.findRequiredViewAsType(source, R.id.rightRvContent, "field 'rightRvContent'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view7f080079 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so myClick does
    // not run twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsManagerActivity target = this.target;
    // A second call throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.leftRvContent = null;
    target.rightRvContent = null;
    target.refreshLayout = null;

    // Removing the listener frees the anonymous listener that holds the activity.
    view7f080079.setOnClickListener(null);
    view7f080079 = null;
  }
}
