/*
 * Connects ShopQualificationsFragment's rvContent field to the view with that id in an inflated
 * layout, and clears the field in unbind.
 */
package com.obnoria.communityshop.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityshop.R;

public class ShopQualificationsFragment_ViewBinding implements Unbinder {
  private ShopQualificationsFragment target;

  public ShopQualificationsFragment_ViewBinding(ShopQualificationsFragment target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a MyRecyclerView.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopQualificationsFragment target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
