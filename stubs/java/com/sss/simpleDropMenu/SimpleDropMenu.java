// Stand-in for SimpleDropMenu (not served): a row of tabs over the content; a tab opens its own
// view dropped over the content (with a dimmed rest), a second tap or a tap on the dim closes it.
package com.sss.simpleDropMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sss.simpleDropMenu.bean.TabMenuBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleDropMenu extends LinearLayout {
    private final LinearLayout tabs;
    private final FrameLayout container;
    private final View mask;
    private final List<TextView> tabViews = new ArrayList<>();
    private final List<View> popupViews = new ArrayList<>();
    private OnDropDownMenuCallBack callBack;
    private int openTab = -1;

    public SimpleDropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setBackgroundColor(Color.WHITE);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mask = new View(context);
        mask.setBackgroundColor(0x88000000);
        mask.setOnClickListener(v -> closeAllMenu());
    }

    public void setDropDownMenu(List<TabMenuBean> tabMenus, List<View> views, View contentView) {
        container.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mask.setVisibility(GONE);
        for (int i = 0; i < tabMenus.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setEnabled(tabMenus.get(i).isCanClick());
            tab.setOnClickListener(v -> {
                if (openTab == index) {
                    closeAllMenu();
                } else {
                    open(index);
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
            setMenuTabText(i, tabMenus.get(i).getName());
            View popup = views.get(i);
            popup.setVisibility(GONE);
            container.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            popupViews.add(popup);
        }
    }

    private void open(int index) {
        closeAllMenu();
        openTab = index;
        mask.setVisibility(VISIBLE);
        popupViews.get(index).setVisibility(VISIBLE);
        if (callBack != null) {
            callBack.onTabClick(index, tabViews.get(index).getText().toString());
            callBack.onTabMenuStatusChanged(index, true);
        }
    }

    public void closeAllMenu() {
        if (openTab < 0) return;
        int closed = openTab;
        openTab = -1;
        mask.setVisibility(GONE);
        for (View popup : popupViews) popup.setVisibility(GONE);
        if (callBack != null) callBack.onTabMenuStatusChanged(closed, false);
    }

    public void setMenuTabText(int index, String text) {
        tabViews.get(index).setText(text + " ▾");
    }

    public void setOnDropDownMenuCallBack(OnDropDownMenuCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnDropDownMenuCallBack {
        void onTabClick(int tabPosition, String name);

        void onTabMenuStatusChanged(int position, boolean isOpen);
    }
}
