/*
 * Binds SalesScopeActivity's fields to the views in its layout and routes clicks on the select-all
 * box, the back button and the confirm button to myClick. unbind clears the fields and detaches
 * all three listeners. Each lookup in the constructor requires its id to be present in the layout.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communityshop.R;

public class SalesScopeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared on unbind. Its being null is how a second unbind is
   * detected.
   */
  private SalesScopeActivity target;

  private View ctAllSelectView;

  private View btnTitleLeftView;

  private View tvConfirmView;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity hierarchy.
   */
  public SalesScopeActivity_ViewBinding(SalesScopeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SalesScopeActivity_ViewBinding(final SalesScopeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    // The select-all view is both a bound field and a click source. It is fetched once as a plain
    // View and then cast, so the same view gets both roles.
    view = Utils.findRequiredView(source, R.id.ctAllSelect, "field 'ctAllSelect' and method 'myClick'");
    // castView checks that the view really is a CheckedTextView before it is assigned.
    target.ctAllSelect = Utils.castView(view, R.id.ctAllSelect, "field 'ctAllSelect'", CheckedTextView.class);
    ctAllSelectView = view;
    // The debouncing listener drops a second click that arrives in quick succession. This keeps a
    // fast double tap from flipping select-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The confirm button gets no field. Only its view is kept, so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'myClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SalesScopeActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvContent = null;
    target.ctAllSelect = null;
    target.refreshLayout = null;

    // Removing each listener drops the anonymous classes' references to the activity, so the views
    // no longer hold it.
    ctAllSelectView.setOnClickListener(null);
    ctAllSelectView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
