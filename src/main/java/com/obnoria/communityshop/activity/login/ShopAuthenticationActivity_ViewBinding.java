/*
 * Connects ShopAuthenticationActivity's fields and click handling to its layout. The constructor
 * looks up each view by id inside a source view and stores it in the activity's fields. It also
 * routes clicks on eight views to the activity's single myClick method. References to those
 * clickable views stay in this object so unbind can later detach their listeners and null every
 * bound field on the activity. unbind must follow construction and can run only once.
 */
package com.obnoria.communityshop.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.view.QyImageView;

public class ShopAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and uses that null to reject a second call.
   */
  private ShopAuthenticationActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners; reArea is the only one
   * that also has a field on the activity.
   */
  private View reAreaView;
  private View btnTitleLeftView;
  private View btnTitleRight2View;
  private View reLogoView;
  private View rvZhiZhaoView;
  private View rvZhengMianView;
  private View rvFanMianView;
  private View reLocationView;

  public ShopAuthenticationActivity_ViewBinding(ShopAuthenticationActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // layout; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShopAuthenticationActivity_ViewBinding(final ShopAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in the message. A layout change that drops one of these ids therefore
    // fails at bind time rather than later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.qyShopLogo = Utils.findRequiredViewAsType(source, R.id.qyShopLogo, "field 'qyShopLogo'", QyImageView.class);
    target.imZhiZhao = Utils.findRequiredViewAsType(source, R.id.imZhiZhao, "field 'imZhiZhao'", ImageView.class);
    target.imZhengMian = Utils.findRequiredViewAsType(source, R.id.imZhengMian, "field 'imZhengMian'", ImageView.class);
    target.imFanMian = Utils.findRequiredViewAsType(source, R.id.imFanMian, "field 'imFanMian'", ImageView.class);
    target.reInfoTip = Utils.findRequiredViewAsType(source, R.id.reInfoTip, "field 'reInfoTip'", RelativeLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.etShopName, "field 'etShopName'", EditText.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    // reArea is both a field and a click source, so it is looked up once, cast for the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.reArea, "field 'reArea' and method 'myClick'");
    target.reArea = Utils.castView(view, R.id.reArea, "field 'reArea'", RelativeLayout.class);
    reAreaView = view;
    // The debounced listeners pass the clicked view to myClick, which must tell all eight sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The remaining seven views only get listeners; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    btnTitleRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reLogo, "method 'myClick'");
    reLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvZhiZhao, "method 'myClick'");
    rvZhiZhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvZhengMian, "method 'myClick'");
    rvZhengMianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvFanMian, "method 'myClick'");
    rvFanMianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reLocation, "method 'myClick'");
    reLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopAuthenticationActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.qyShopLogo = null;
    target.imZhiZhao = null;
    target.imZhengMian = null;
    target.imFanMian = null;
    target.reInfoTip = null;
    target.tvStatus = null;
    target.etAddress = null;
    target.tvArea = null;
    target.etShopName = null;
    target.tvInfo = null;
    target.reArea = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    reAreaView.setOnClickListener(null);
    reAreaView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTitleRight2View.setOnClickListener(null);
    btnTitleRight2View = null;
    reLogoView.setOnClickListener(null);
    reLogoView = null;
    rvZhiZhaoView.setOnClickListener(null);
    rvZhiZhaoView = null;
    rvZhengMianView.setOnClickListener(null);
    rvZhengMianView = null;
    rvFanMianView.setOnClickListener(null);
    rvFanMianView = null;
    reLocationView.setOnClickListener(null);
    reLocationView = null;
  }
}
