/*
 * Shows a drop-down popup under a given view with four checkable options: goods orders, service
 * orders, withdrawal requests and withdrawal failures. It marks the option whose label matches pos
 * and reports the user's pick through a CallBackListener. Every dismissal, whether by picking an
 * option or by the popup losing focus, reaches close() through the dismiss listener. A pick also
 * passes that option's label to click().
 */
package com.obnoria.communityshop.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.obnoria.communityshop.R;

/**
 * Has no instance state; each Show call inflates a new layout and builds a new popup, so several
 * calls stack several popups.
 */
public class WalletPop {
    // pos：商品订单、服务订单、提现申请、提现失败，为空时选中商品订单
    public static void Show(Context context, View showAsView, String pos, CallBackListener mCallBackListener) {
        //解析布局
        View layout = LayoutInflater.from(context).inflate(R.layout.wallt_pop_layout, null);
        // Both sizes are WRAP_CONTENT, so the popup is as large as the inflated layout needs and
        // is not stretched to the anchor's width.
        final PopupWindow mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置为true后焦点变化时即可消失
        mPopupWindow.setFocusable(true);
        //设置透明背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //showAsDropDown 在指定控件正下方显示
        mPopupWindow.showAsDropDown(showAsView);

        // Set once per popup, so close() runs once for each dismissal, including the one each
        // option click causes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The listener is used without a null check, so callers must always pass one.
                mCallBackListener.close();
            }
        });

        // These four ids must exist in the layout; a missing one leaves its variable null and the
        // calls below fail.
        CheckedTextView mCheckedTextView = layout.findViewById(R.id.ctGoods);
        CheckedTextView mCheckedServiceView = layout.findViewById(R.id.ctService);
        CheckedTextView mCheckedApplyView = layout.findViewById(R.id.ctApply);
        CheckedTextView mCheckedApplyFailView = layout.findViewById(R.id.ctApplyfail);

        // Null and empty both go to the else branch, which checks the goods option, matching the
        // rule in the comment above Show.
        if (!TextUtils.isEmpty(pos)) {
            // Labels are matched exactly. For example, "服务订单" checks only the service option,
            // while any label not listed leaves all four options in their layout's default state.
            switch (pos) {
                case "商品订单":
                    mCheckedTextView.setChecked(true);
                    mCheckedServiceView.setChecked(false);
                    mCheckedApplyView.setChecked(false);
                    mCheckedApplyFailView.setChecked(false);
                    break;
                case "服务订单":
                    mCheckedTextView.setChecked(false);
                    mCheckedServiceView.setChecked(true);
                    mCheckedApplyView.setChecked(false);
                    mCheckedApplyFailView.setChecked(false);
                    break;
                case "提现申请":
                    mCheckedTextView.setChecked(false);
                    mCheckedServiceView.setChecked(false);
                    mCheckedApplyView.setChecked(true);
                    mCheckedApplyFailView.setChecked(false);
                    break;
                case "提现失败":
                    mCheckedTextView.setChecked(false);
                    mCheckedServiceView.setChecked(false);
                    mCheckedApplyView.setChecked(false);
                    mCheckedApplyFailView.setChecked(true);
                    break;
            }
        } else {
            mCheckedTextView.setChecked(true);
            mCheckedServiceView.setChecked(false);
            mCheckedApplyView.setChecked(false);
            mCheckedApplyFailView.setChecked(false);
        }


        // Each option sends back its own label, which matches a case above, so a caller can pass
        // it to the next Show call to keep that option selected.
        mCheckedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mCallBackListener.click("商品订单");
            }
        });

        mCheckedServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mCallBackListener.click("服务订单");
            }
        });

        mCheckedApplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mCallBackListener.click("提现申请");
            }
        });

        mCheckedApplyFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mCallBackListener.click("提现失败");
            }
        });

    }


    /**
     * click receives one of the four fixed labels, and close runs on every dismissal of the popup.
     */
    public interface CallBackListener {
        void click(String pos);

        void close();
    }

}
