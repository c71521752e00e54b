/*
 * Connects SelectCertificateFragment to its layout through ButterKnife. The constructor finds
 * rvContent, tvTips and btnRelease in source and routes btnRelease clicks to myClick, and unbind
 * clears all of them again.
 */
package com.obnoria.communityshop.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityshop.R;

public class SelectCertificateFragment_ViewBinding implements Unbinder {
  private SelectCertificateFragment target;

  private View view7f08006d;

  public SelectCertificateFragment_ViewBinding(final SelectCertificateFragment target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRelease, "method 'myClick'");
    view7f08006d = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not start the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCertificateFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tvTips = null;

    // Removing the listener keeps the button from calling back into the released fragment.
    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
  }
}
