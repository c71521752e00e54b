/*
 * Reuses the price-editing screen for services: after the parent's setup it retitles the screen
 * and hides the stock input.
 */
package com.obnoria.communityshop.activity.home;

import android.view.View;

/**
 * 编辑服务价格：同商品规格编辑，服务不显示库存
 */
public class EditServicePriceActivity extends EditPriceActivity {

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle("编辑服务价格");
        etStock.setVisibility(View.GONE);
    }
}
