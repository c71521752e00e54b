/*
 * Binds the shop details activity's views and three clicks. It fills seven fields, one of which,
 * imBg, is both a field and a click target. It routes taps on the cover image, the back button and
 * reRenZheng through debounced listeners to myClick. unbind clears the fields, removes the three
 * listeners and allows only one call.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityshop.R;

public class ShopBaseDetailsActivity_ViewBinding implements Unbinder {
  private ShopBaseDetailsActivity target;

  private View imBgView;
  private View btnTitleLeftView;
  private View reRenZhengView;

  @UiThread
  public ShopBaseDetailsActivity_ViewBinding(ShopBaseDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopBaseDetailsActivity_ViewBinding(final ShopBaseDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // The description names both uses, so a missing imBg reports that both the field and the click
    // method need it.
    view = Utils.findRequiredView(source, R.id.imBg, "field 'imBg' and method 'myClick'");
    // The cast is separate from the lookup so the same View can be kept untyped in imBgView for
    // unbind while the field gets the ImageView type; a wrong type throws here.
    target.imBg = Utils.castView(view, R.id.imBg, "field 'imBg'", ImageView.class);
    imBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etFreeValve = Utils.findRequiredViewAsType(source, R.id.etFreeValve, "field 'etFreeValve'", EditText.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.etTime, "field 'etTime'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.etNotice = Utils.findRequiredViewAsType(source, R.id.etNotice, "field 'etNotice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reRenZheng, "method 'myClick'");
    reRenZhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopBaseDetailsActivity target = this.target;
    // A second unbind throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imBg = null;
    target.etFreeValve = null;
    target.etTime = null;
    target.etTel = null;
    target.tvNotice = null;
    target.etNotice = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so these views
    // no longer keep it reachable.
    imBgView.setOnClickListener(null);
    imBgView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    reRenZhengView.setOnClickListener(null);
    reRenZhengView = null;
  }
}
