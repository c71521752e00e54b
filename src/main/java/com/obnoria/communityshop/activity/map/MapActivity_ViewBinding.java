/*
 * Binds MapActivity's titleBar, mMap, rvBottom and tvAddress fields from the layout, and routes
 * clicks on the tvBtn, imLoacation and btn_title_left views to myClick. The clickable views are
 * held here so unbind can remove their listeners; unbind also nulls the bound fields and may be
 * called only once.
 */
package com.obnoria.communityshop.activity.map;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.obnoria.communityshop.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  /**
   * Held only for unbind; MapActivity has no fields for these three views.
   */
  private View tvBtnView;
  private View imLoacationView;
  private View btnTitleLeftView;

  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // Lookups throw if an id is missing or the view has another type, so the layout must contain
    // all four ids.
    target.mMap = Utils.findRequiredViewAsType(source, R.id.mMap, "field 'mMap'", MapView.class);
    target.rvBottom = Utils.findRequiredViewAsType(source, R.id.rvBottom, "field 'rvBottom'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBtn, "method 'myClick'");
    tvBtnView = view;
    // All three listeners call the same myClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imLoacation, "method 'myClick'");
    imLoacationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mMap = null;
    target.rvBottom = null;
    target.tvAddress = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    imLoacationView.setOnClickListener(null);
    imLoacationView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
