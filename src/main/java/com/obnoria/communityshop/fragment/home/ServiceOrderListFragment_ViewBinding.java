/*
 * Connects the two view fields of ServiceOrderListFragment to views in an inflated layout, looking
 * each one up by id in source, and clears them again in unbind.
 */
package com.obnoria.communityshop.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communityshop.R;

public class ServiceOrderListFragment_ViewBinding implements Unbinder {
  private ServiceOrderListFragment target;

  public ServiceOrderListFragment_ViewBinding(ServiceOrderListFragment target, View source) {
    this.target = target;

    // Throws when the id is missing from source or the view has another type.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ServiceOrderListFragment target = this.target;
    // target is set to null below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.refreshLayout = null;
  }
}
