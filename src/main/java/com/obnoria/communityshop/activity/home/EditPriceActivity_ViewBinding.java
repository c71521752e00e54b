/*
 * Binds EditPriceActivity's title bar, spec text and three input fields by id and routes clicks on
 * btn_title_left and btnRelease to myClick through DebouncingOnClickListener. unbind nulls those
 * fields and detaches both listeners, and it throws if the bindings were already cleared.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.obnoria.communityshop.R;

public class EditPriceActivity_ViewBinding implements Unbinder {
  private EditPriceActivity target;

  private View btnTitleLeftView;

  private View btnReleaseView;

  public EditPriceActivity_ViewBinding(EditPriceActivity target) {
    // Binds against the window's decor view, so ids are looked up in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public EditPriceActivity_ViewBinding(final EditPriceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id or type does not match the layout, rather than
    // leaving the field null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.tvSkus = Utils.findRequiredViewAsType(source, R.id.tvSkus, "field 'tvSkus'", TextView.class);
    target.etOldPrice = Utils.findRequiredViewAsType(source, R.id.etOldPrice, "field 'etOldPrice'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    target.etStock = Utils.findRequiredViewAsType(source, R.id.etStock, "field 'etStock'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The release button needs no field in the activity, so it is kept here only for unbinding.
    view = Utils.findRequiredView(source, R.id.btnRelease, "method 'myClick'");
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvSkus = null;
    target.etOldPrice = null;
    target.etPrice = null;
    target.etStock = null;

    // The clickable views are held in fields so that their listeners can be removed here before
    // the references are dropped.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
  }
}
