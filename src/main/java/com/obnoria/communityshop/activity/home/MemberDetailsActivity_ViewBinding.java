/*
 * Connects MemberDetailsActivity's bound fields and its myClick handler to the views found under a
 * root view, and undoes that in unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Each view is looked up by id and cast to its field type. The
 * description strings name the field or method reported when a required view is missing. The five
 * clickable views are also kept in the view-prefixed fields, so unbind can detach their listeners.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.view.QyImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MemberDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null here means the bindings are already
     * gone.
     */
    private MemberDetailsActivity target;

    /**
     * Each of these five fields holds one view that was given a click listener, in the order they
     * are bound below. unbind uses them to remove those listeners.
     */
    private View view2131231481;
    private View view2131231438;
    private View view2131231436;
    private View view2131231462;
    private View view2131230841;

    public MemberDetailsActivity_ViewBinding(MemberDetailsActivity target) {
        // Binds against the whole window content, so every bound id must exist somewhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public MemberDetailsActivity_ViewBinding(final MemberDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", MyRecyclerView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        // A view that is both a field and a click target is found once, cast, saved, and then
        // given a listener that forwards to myClick.
        view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'myClick'");
        target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        view2131231481 = view;
        // DebouncingOnClickListener ignores a second click that arrives right after the first, so
        // one tap can't trigger myClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'myClick'");
        target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
        view2131231438 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", QyImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvDel, "field 'tvDel' and method 'myClick'");
        target.tvDel = Utils.castView(view, R.id.tvDel, "field 'tvDel'", TextView.class);
        view2131231436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'myClick'");
        target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        view2131231462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The back button has a click handler but no field. It is only kept here so its listener
        // can be removed.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        view2131230841 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MemberDetailsActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding on to views after unbinding.
        target.titleBar = null;
        target.magicIndicator = null;
        target.rvContent = null;
        target.tvContent = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvDel = null;
        target.tvPhone = null;
        target.refreshLayout = null;

        // The listeners each capture the activity, so they are removed before the saved views are
        // released.
        view2131231481.setOnClickListener(null);
        view2131231481 = null;
        view2131231438.setOnClickListener(null);
        view2131231438 = null;
        view2131231436.setOnClickListener(null);
        view2131231436 = null;
        view2131231462.setOnClickListener(null);
        view2131231462 = null;
        view2131230841.setOnClickListener(null);
        view2131230841 = null;
    }
}
