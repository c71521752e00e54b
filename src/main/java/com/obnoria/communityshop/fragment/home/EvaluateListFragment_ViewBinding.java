/*
 * Binds the three view fields of EvaluateListFragment from the fragment's root view and clears
 * them again on unbind. Each lookup requires the view to exist with the given type, and the given
 * field description is used in the error when it does not.
 */
package com.obnoria.communityshop.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communityshop.R;

public class EvaluateListFragment_ViewBinding implements Unbinder {
    private EvaluateListFragment target;

    /**
     * The target's view fields are usable only after this constructor has run on the inflated
     * root.
     */
    public EvaluateListFragment_ViewBinding(EvaluateListFragment target, View source) {
        this.target = target;

        target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recyclerList, "field 'recyclerList'", MyRecyclerView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        EvaluateListFragment target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fields so the fragment does not keep its views after unbinding; using them
        // afterwards finds null.
        target.recyclerList = null;
        target.statusView = null;
        target.refreshLayout = null;
    }
}
