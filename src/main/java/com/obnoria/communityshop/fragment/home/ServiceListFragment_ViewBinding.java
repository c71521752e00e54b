/*
 * Connects ServiceListFragment to its layout through ButterKnife by finding rvContent and
 * refreshLayout in source. unbind nulls both fields and throws if it is called a second time.
 */
package com.obnoria.communityshop.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communityshop.R;

public class ServiceListFragment_ViewBinding implements Unbinder {
  private ServiceListFragment target;

  public ServiceListFragment_ViewBinding(ServiceListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ServiceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.refreshLayout = null;
  }
}
