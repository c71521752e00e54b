/*
 * Shows a shop's coupons in a paged, pull-to-refresh list that two drop-down menus filter, and
 * lets each coupon be switched between listed and unlisted. Picking an entry in the left menu sets
 * type, and picking one in the right menu sets state. Each pick, each refresh gesture and the
 * first load call getGoodsCoupon, which sends shopId, the non-empty filters and the page fields,
 * then replaces or appends the adapter data. A row's button calls setGoodsCouponStatus, which
 * flips that coupon's state on success and redraws the list.
 */
package com.obnoria.communityshop.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sss.simpleDropMenu.SimpleDropMenu;
import com.sss.simpleDropMenu.bean.TabMenuBean;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.DataBean;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.CouponEntity;
import com.obnoria.communityshop.entity.ShopListDropMenuBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.dropDownMenu)
    SimpleDropMenu dropDownMenu;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the separately inflated list layout, which initDropMenu passes to the drop menu as its
     * content area.
     */
    private View layout;
    /**
     * Found in layout, not in the activity layout, so findViewByLayout must run before initView
     * uses it.
     */
    MyRecyclerView rvContent;
    private QyRecyclerviewAdapter<CouponEntity> adapter;
    /**
     * One-based page counter shared by refresh (reset to 1) and load-more (incremented).
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Status filter; empty sends no state key, while the right menu sets "1", "2" or "0".
     */
    private String state = "";
    /**
     * Coupon type filter; empty means all, otherwise "goods" or "server".
     */
    private String type = "";
    private ShopLeftMenuAdapter mShopLeftMenuAdapter;
    private ShopRightMenuAdapter mShopRightMenuAdapter;
    /**
     * Index of the checked row in the left menu; the left adapter reads this field instead of each
     * bean's check flag.
     */
    private int curPosition = 0;

    @Override
    protected int findViewByLayout() {
        layout = getLayoutInflater().inflate(R.layout.layout_list, null);
        rvContent = layout.findViewById(R.id.rvContent);
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        initDropMenu();
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.coupon_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The "form" extra defaults to "全部"; any label other than the two matched ones leaves
            // type empty and curPosition 0, but it still becomes the first tab's text.
            String str = bundle.getString("form", "全部");
            if ("商品优惠".equals(str)) {
                type = "goods";
                curPosition = 1;
            } else if ("服务优惠".equals(str)) {
                type = "server";
                curPosition = 2;
            }
            dropDownMenu.setMenuTabText(0, str);
        }
        // First fetch always loads page 1, using whatever type initData just chose.
        getGoodsCoupon(false);
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getGoodsCoupon(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getGoodsCoupon(false);
            }
        });
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<CouponEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, CouponEntity bean, int position) {
                TextView tvDel = holder.getView(R.id.tvDel);
                LinearLayout layoutMoney = holder.getView(R.id.layoutMoney);
                TextView tvPrice = holder.getView(R.id.tvPrice);
                // The price is shown with the currency sign in front of the coupon amount.
                tvPrice.setText(StringUtils.changePartTextSize(CouponActivity.this, "￥"+bean.getMoney(), 15, 0, 1));
                holder.setText(R.id.tvCouponIntor,"满"+bean.getAstrict()+"元可用");
                // State "0" marks an unlisted coupon: it gets the third background, and its button
                // offers "上架". Any other state offers "下架", and isPast "0" picks the unexpired
                // label and background.
                if ("0".equals(bean.getState())){
                    holder.setText(R.id.tvStatus, "已下架");
                    layoutMoney.setBackgroundResource(R.drawable.coupon_three);
                    tvDel.setText("上架");
                }else {
                    tvDel.setText("下架");
                    if ("0".equals(bean.getIsPast())){
                        holder.setText(R.id.tvStatus, "未过期");
                        layoutMoney.setBackgroundResource(R.drawable.coupon_one);
                    }else {
                        holder.setText(R.id.tvStatus, "已过期");
                        layoutMoney.setBackgroundResource(R.drawable.coupon_two);
                    }
                }
                holder.setText(R.id.tvTitle, bean.getName());
                holder.setText(R.id.tvUseNum,"使用数\t"+bean.getUseNum());
                // An empty use scope falls back to the "无关联" label.
                holder.setText(R.id.tvRange, "使用范围：" + (TextUtils.isEmpty(bean.getUseScope()) ? "无关联":bean.getUseScope()));
                // Keeps the text before the first space of each time, so only the date part of a
                // date-time string is shown.
                holder.setText(R.id.tvTime, bean.getCreateTime().split(" ")[0] + " ~ " + bean.getPastTime().split(" ")[0]);
                SwipeMenuLayout switch_view = holder.getView(R.id.switch_view);
                // Closes the swipe menu before sending the toggle, so the row is not left open
                // while the request runs.
                holder.setOnClickListener(R.id.tvDel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch_view.smoothClose();
                        setGoodsCouponStatus(bean);
                    }
                });
            }
        });
    }
    //获取优惠卷信息
    private void getGoodsCoupon(boolean isLoad) {
        // With isLoad true, the next page is appended; with false, page 1 replaces the list.
        // pageNum changes before the request, and a load-more that fails sets it back.
        if (isLoad) {
            pageNum += 1;
        } else {
            pageNum = 1;
        }
        // The shop id comes from shared preferences and is an empty string when none is stored.
        String shopId = (String) SharedPreferencesUtils.getParam("shopId", "");
        HomeInterface homeInterface = NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        // Only non-empty filters are added, so choosing "全部" in a menu drops that key from the
        // request.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(state)) {
            params.put("state", state);
        }
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // The request runs on the IO scheduler and its callbacks run on the main thread, which
        // lets them touch the adapter and refreshLayout directly.
        homeInterface.getGoodsCoupon(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<DataBean<CouponEntity>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The loading indicator starts here and is stopped in either onError or
                // onComplete.
                startLoading();
            }

            @Override
            public void onNext(HttpResult<DataBean<CouponEntity>> resultBeanHttpResult) {
                // A response whose state is not "200" is treated as failure: the server message is
                // toasted and the list is left as it was.
                if (!"200".equals(resultBeanHttpResult.getState())) {
                    ToastUtils.showToast(resultBeanHttpResult.getMsg(), 1);
                    if (isLoad) pageNum -= 1;
                    return;
                }
                // With null data the list stays as it is, and a load-more keeps its advanced page
                // number.
                if (resultBeanHttpResult.getData() == null) {
                    return;
                }
                // Load-more appends its page after the rows already shown; refresh replaces them
                // all with page 1.
                if (isLoad){
                    adapter.addData(resultBeanHttpResult.getData().getList());
                }else {
                    adapter.setData(resultBeanHttpResult.getData().getList());
                }
            }

            @Override
            public void onError(Throwable e) {
                // onComplete does not follow onError, so both refresh animations and the loader
                // are ended here as well.
                if (isLoad) pageNum -= 1;
                stopLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.showToast(Contents.NETWORK_ERROR, 1);
            }

            @Override
            public void onComplete() {
                stopLoading();
                // Both animations are finished, whichever gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
    //优惠卷状态
    private void setGoodsCouponStatus(CouponEntity bean) {
        String id = bean.getId();
        String s = bean.getState();
        // This local shadows the state filter field. The target is "1" when the coupon is "0" and
        // "0" otherwise: an unlisted coupon with "0" is sent "1", and a listed one with "1" is
        // sent "0".
        String state = "0";
        if ("0".equals(s)){
            state="1";
        }
        HomeInterface homeInterface = NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("state", state);
        // Effectively final copy, so the callback can read the state that was sent.
        String finalState = state;
        homeInterface.setGoodsCouponStatus(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<String>>() {

            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<String> resultBeanHttpResult) {
                if (!"200".equals(resultBeanHttpResult.getState())) {
                    ToastUtils.showToast(resultBeanHttpResult.getMsg(), 1);
                    return;
                }
                // Only the in-memory bean is updated and the list redrawn, with no reload, so the
                // row stays visible even if it no longer matches the active status filter.
                bean.setState(finalState);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // A network error here only stops the loader; the coupon keeps its old state.
                stopLoading();
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }
    /**
     * Builds two panels, in the same order as their tabs: index 0 is coupon type and index 1 is
     * status, which matches the indexes passed to setMenuTabText.
     */
    private void initDropMenu(){
        List<View> viewList = new ArrayList<>(); //内容
        View dropMenuContent1 = getLayoutInflater().inflate(R.layout.shop_drop_menu_content_layout1,
                null);
        View dropMenuContent2 = getLayoutInflater().inflate(R.layout.shop_drop_menu_content_layout2,
                null);
        initLeftDropMenuContent(dropMenuContent1);
        initRightDropMenuContent(dropMenuContent2);
        viewList.add(dropMenuContent1);
        viewList.add(dropMenuContent2);
        List<TabMenuBean> tabMenuBeans = new ArrayList<>(); //Tab标题
        // Both tabs start as "全部", matching the empty type and state.
        tabMenuBeans.add(new TabMenuBean("全部",true));
        tabMenuBeans.add(new TabMenuBean("全部",true));
        // layout, which holds rvContent, becomes the area shown under the menus.
        dropDownMenu.setDropDownMenu(tabMenuBeans, viewList,layout);
        dropDownMenu.setOnDropDownMenuCallBack(new SimpleDropMenu.OnDropDownMenuCallBack() {
            @Override
            public void onTabClick(int tabPosition, String name) {
            }

            @Override
            public void onTabMenuStatusChanged(int position, boolean isOpen) {
            }
        });

    }
    /**
     * 初始化左侧下拉菜单
     * @param dropMenuContent1
     */
    private void initLeftDropMenuContent(View dropMenuContent1) {
        List<ShopListDropMenuBean> list = new ArrayList<>();
        // Three fixed entries; their check flags are set, but the left adapter decides the checked
        // row from curPosition.
        for (int i = 0; i < 3; i++) {
            ShopListDropMenuBean bean = new ShopListDropMenuBean();
            if (i == 0) {
                bean.setCheck(true);
                bean.setMenuName("全部");
            } else if (i == 1) {
                bean.setCheck(false);
                bean.setMenuName("商品优惠");
            } else if (i == 2) {
                bean.setCheck(false);
                bean.setMenuName("服务优惠");
            }
            list.add(bean);
        }
        mShopLeftMenuAdapter = new ShopLeftMenuAdapter(this, R.layout.shop_drop_menu_item_layout);
        MyRecyclerView recyclerView = dropMenuContent1.findViewById(R.id.rvContent);
        recyclerView.setAdapter(mShopLeftMenuAdapter);
        mShopLeftMenuAdapter.setData(list);
    }
    private void initRightDropMenuContent(View dropMenuContent2) {
        List<ShopListDropMenuBean> list = new ArrayList<>();
        // Four fixed entries; the right adapter shows their check flags directly.
        for (int i = 0; i < 4; i++) {
            ShopListDropMenuBean bean = new ShopListDropMenuBean();
            if (i == 0) {
                bean.setCheck(true);
                bean.setMenuName("全部");
            } else if (i == 1) {
                bean.setCheck(false);
                bean.setMenuName("未过期");
            } else if (i == 2) {
                bean.setCheck(false);
                bean.setMenuName("已过期");
            }else if (i == 3) {
                bean.setCheck(false);
                bean.setMenuName("已下架");
            }
            list.add(bean);
        }
        mShopRightMenuAdapter = new ShopRightMenuAdapter(this, R.layout.shop_drop_menu_item_layout);
        MyRecyclerView recyclerView = dropMenuContent2.findViewById(R.id.rvContent);
        recyclerView.setAdapter(mShopRightMenuAdapter);
        mShopRightMenuAdapter.setData(list);
    }
    /**
     * The title bar's left button closes the activity.
     */
    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;

        }
    }
    /**
     * Left menu adapter for the coupon type; a click sets type and reloads page 1.
     */
    private class ShopLeftMenuAdapter extends CommonRecyclerAdapter<ShopListDropMenuBean> {
        public ShopLeftMenuAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final ShopListDropMenuBean bean) {
            CheckedTextView textView = holder.getView(R.id.ctContent);
            View view = holder.getView(R.id.line);
            // Hides the divider under the last row only.
            if (holder.getListPosition() == getData().size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            textView.setText(bean.getMenuName());
            // Reading curPosition lets initData preselect a row before any click happens.
            textView.setChecked(curPosition == holder.getListPosition());
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>() {
                @Override
                public void onClick(View view, int position, CommonRecyclerHolder holder) {
                    updateMenuStatus(position);
                    dropDownMenu.closeAllMenu();
                    dropDownMenu.setMenuTabText(0, bean.getMenuName());
                    // Maps the clicked label to the type sent to the server; an unmatched label
                    // leaves type unchanged.
                    switch (bean.getMenuName()) {
                        case "全部":
                            type = "";
                            break;
                        case "商品优惠":
                            type = "goods";
                            break;
                        case "服务优惠":
                            type = "server";
                            break;
                    }
                    getGoodsCoupon(false);
                }
            }, R.id.ctContent);
        }

        /**
         * Stores the clicked index and redraws every row so only that row is checked.
         */
        private void updateMenuStatus(int position) {
            curPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Right menu adapter for coupon status; a click sets state and reloads page 1.
     */
    private class ShopRightMenuAdapter extends CommonRecyclerAdapter<ShopListDropMenuBean> {
        public ShopRightMenuAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final ShopListDropMenuBean bean) {
            CheckedTextView textView = holder.getView(R.id.ctContent);
            View view = holder.getView(R.id.line);
            if (holder.getListPosition() == getData().size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            textView.setText(bean.getMenuName());
            textView.setChecked(bean.isCheck());
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>() {
                @Override
                public void onClick(View view, int position, CommonRecyclerHolder holder) {
                    updateMenuStatus(position);
                    dropDownMenu.closeAllMenu();
                    dropDownMenu.setMenuTabText(1, bean.getMenuName());
                    // Codes: "1" unexpired, "2" expired, "0" unlisted, which matches the row
                    // rendering where state "0" means unlisted.
                    switch (bean.getMenuName()) {
                        case "全部":
                            state = "";
                            break;
                        case "未过期":
                            state = "1";
                            break;
                        case "已过期":
                            state = "2";
                            break;
                        case "已下架":
                            state = "0";
                            break;
                    }
                    getGoodsCoupon(false);
                }
            }, R.id.ctContent);
        }

        /**
         * Sets the check flag on the clicked row and clears it on every other row, so exactly one
         * entry is checked.
         */
        private void updateMenuStatus(int position) {
            for (int i = 0; i < getData().size(); i++) {
                if (position == i) {
                    getData().get(i).setCheck(true);
                } else {
                    getData().get(i).setCheck(false);
                }
            }
            notifyDataSetChanged();
        }
    }
}
