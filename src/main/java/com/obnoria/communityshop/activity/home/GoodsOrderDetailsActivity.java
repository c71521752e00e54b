/*
 * Shows one shop order, fetched by the id passed in the intent extra "indentId". initData reads
 * the id and calls findNormIndentInfo, whose reply goes through setIndentInfo to fill the step
 * bar, product list, price lines, contact and payment fields and the single action button. myClick
 * later reads that button's label back to pick the action: accept, finish, delete after a confirm
 * dialog, or open the staff switch screen. Accept and finish reload the order and post R_ORD_LIST
 * on the EventBus; delete posts it and closes the screen; returning from the staff screen with
 * request code 101 reloads. Every request's Disposable goes into one CompositeDisposable that
 * onDestroy clears.
 */
package com.obnoria.communityshop.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.EventAction;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.EventBusMsgBean;
import com.obnoria.communityshop.entity.IndentInfoEntity;
import com.obnoria.communityshop.view.QyImageView;
import com.obnoria.communityshop.view.step.HorizontalStepView;
import com.obnoria.communityshop.view.step.StepBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品订单详情
 */
public class GoodsOrderDetailsActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @BindView(R.id.tvWorkName)
    TextView tvWorkName;

    @BindView(R.id.tvWorkTel)
    TextView tvWorkTel;

    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPeisPrice)
    TextView tvPeisPrice;
    @BindView(R.id.tvCouponPrice)
    TextView tvCouponPrice;

    @BindView(R.id.tvLinkName)
    TextView tvLinkName;
    @BindView(R.id.tvLinkTel)
    TextView tvLinkTel;
    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.tvNo)
    TextView tvNo;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.tvPayWay)
    TextView tvPayWay;

    @BindView(R.id.layoutSeverInfo)
    LinearLayout layoutSeverInfo;

    @BindView(R.id.orderStatus)
    HorizontalStepView orderStatus;
    @BindView(R.id.tvStatus)
    TextView tvStatus;

    @BindView(R.id.tvRemarks)
    TextView tvRemarks;
    @BindView(R.id.layoutRemarks)
    LinearLayout layoutRemarks;
    @BindView(R.id.vLine)
    View vLine;


    /**
     * Order id from the intent extra. Every request here sends it as the "indentId" parameter, and
     * it is forwarded to the staff switch screen; it stays empty when the intent carries no
     * extras.
     */
    private String indentId = "";

    /**
     * Service staff id copied from the last loaded order in setIndentInfo and handed to the staff
     * switch screen, so it is empty until a load succeeds.
     */
    private String serviceId = "";

    /** The requests in flight; they are dropped when the screen goes, so no reply reaches it. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_goods_order_details;
    }


    /**
     * Created in initView and given its row binder in addListener; setIndentInfo replaces its data
     * with each loaded order's product list.
     */
    private QyRecyclerviewAdapter<IndentInfoEntity.ProductListBean> adapter;

    @Override
    protected void initView() {
        // 设置沉浸
        setImmerseLayout(titleBar.layout_title, true);

        // Each product row uses item_layout_mall_confirmord, whose views are filled by the binder
        // set in addListener.
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.item_layout_mall_confirmord);
        rvContent.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to "" when the extra is absent, so requests then go out with an empty id.
            indentId = bundle.getString("indentId", "");
        }

        // The request starts at once; the views stay empty until its reply arrives on the main
        // thread.
        findNormIndentInfo();
    }

    /**
     * 展示订单状态
     */
    private void showStepView(final IndentInfoEntity indentInfoEntity) {

        // Builds one StepBean per flow state. The state whose code equals the order's flowState
        // also sets tvStatus and gets 1 if it is last, else 0. Any other state gets -1 unless its
        // isEnd is 1, in which case it gets 1 if not last and 0 if last. Example: three states,
        // the order at the second, the first with isEnd 1 and the third with isEnd 0 give 1, 0,
        // -1.
        List<IndentInfoEntity.FlowStateListBean> flowStateList = indentInfoEntity.getFlowStateList();
        List<StepBean> stepBeanList = new ArrayList<>();
        if (flowStateList != null) {
            for (int i = 0; i < flowStateList.size(); i++) {
                IndentInfoEntity.FlowStateListBean tmpBean = flowStateList.get(i);

                StepBean stepBean = new StepBean();
                stepBean.setName(tmpBean.getStateName());
                if (indentInfoEntity.getFlowState().equals(tmpBean.getCode())) {
                    tvStatus.setText(tmpBean.getStateName());
                    if (i == flowStateList.size() - 1) {//最后一个节点
                        stepBean.setState(1);
                    } else {//不是最后一个节点
                        stepBean.setState(0);
                    }
                    stepBeanList.add(stepBean);
                } else {
                    if (i == flowStateList.size() - 1) {//最后一个节点
                        if (tmpBean.getIsEnd() == 1) {
                            stepBean.setState(0);
                        } else {
                            stepBean.setState(-1);
                        }

                    } else {//不是最后一个节点
                        if (tmpBean.getIsEnd() == 1) {
                            stepBean.setState(1);
                        } else {
                            stepBean.setState(-1);
                        }
                    }
                    stepBeanList.add(stepBean);
                }
            }
        }

        // The bar is 60dp wide per step, so four steps make 240dp converted to pixels; a null list
        // gives zero steps and zero width.
        int stepCount = flowStateList == null ? 0 : flowStateList.size();
        orderStatus.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 60) * stepCount , ViewGroup.LayoutParams.WRAP_CONTENT));

        // Colours and the three indicator icons are applied to the same view on every load, after
        // the step list is set.
        orderStatus.setStepViewTexts(stepBeanList)//总步骤
                .setTextSize(11)//set textSize
                .setStepViewUnComplectedTextColor(Color.parseColor("#999999"))//设置未完成步骤文字的颜色
                .setStepViewComplectedTextColor(Color.parseColor("#666666"))//设置已完成步骤文字的颜色
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.drawable.icon_jxz))//设置StepsViewIndicator AttentionIcon
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.drawable.icon_ywc))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.drawable.icon_wwc));//设置StepsViewIndicator DefaultIcon


    }

    @Override
    protected void addListener() {

        // Fills each product row: image from getLineImg, name, specs joined by getskus, price as
        // sent, and quantity after an "x", so 2 shows as "x2".
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<IndentInfoEntity.ProductListBean>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, IndentInfoEntity.ProductListBean bean, int position) {

                QyImageView rivGoodsImg = holder.getView(R.id.rivGoodsImg);
                ImageLoadUtils.showImageView(GoodsOrderDetailsActivity.this, bean.getLineImg(), rivGoodsImg);

                holder.setText(R.id.tvGoodsName, bean.getName());
                holder.setText(R.id.tvSelectSku, getskus(bean.getSpecs()));
                holder.setText(R.id.tvPrice, bean.getPrice());
                holder.setText(R.id.tvBuyNum,"x"+bean.getNumber());


            }
        });

    }


    /**
     * Turns a JSON array of objects with "key" and "value" fields into the values joined by
     * commas. For example, [{"key":"颜色","value":"红"},{"key":"尺寸","value":"L"}] gives "红,L". Null
     * or empty input gives "". If parsing fails partway, the values joined so far are returned;
     * keys never reach the result.
     */
    private String getskus(String specs) {

        if (TextUtils.isEmpty(specs)) {
            return "";
        }

        String skus = "";

        try {
            JSONArray jsonArray = new JSONArray(specs);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String key = jsonObject.getString("key");
                String value = jsonObject.getString("value");
                // The first value starts the string so that no leading comma appears.
                if (TextUtils.isEmpty(skus)) {
                    skus = value;
                } else {
                    skus = skus + "," + value;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return skus;
    }

    /**
     * Bound to the title back button and the bottom action button; the back button only closes the
     * screen.
     */
    @OnClick({R.id.btn_title_left, R.id.tvConfirm})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:

                finish();

                break;
            case R.id.tvConfirm: {

                String tvName = tvConfirm.getText().toString().trim();
                // The action is chosen by the button's current text, which setIndentInfo sets from
                // the order's buttons field. Any other text, such as the layout's own before a
                // load, does nothing.
                switch (tvName) {
                    case "接受订单":
                        acceptIndent();
                        break;
                    case "切换员工": {

                        Bundle bundle = new Bundle();
                        bundle.putString("indentId", indentId);
                        bundle.putString("serviceId", serviceId);
                        // Request code 101 is the one onActivityResult checks before reloading the
                        // order after a staff switch.
                        mystartActivityForResult(SwitchEmployeesActivity.class, bundle, 101);

                    }
                    break;
                    case "完成订单":
                        accomplishIndent();
                        break;
                    case "删除订单":
                        showDelTipsDialog();
                        break;
                    default:
                        break;
                }
            }

        }
    }


    /**
     * Both dialog buttons dismiss first; only OK goes on to shopDeleteIndent.
     */
    private void showDelTipsDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tvDialogTitle = dialog.findViewById(R.id.tv_dialog_title);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);

        tvDialogTitle.setText("确定删除该订单？");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                shopDeleteIndent();

            }
        });

    }


    /**
     * Loads the order, running the call on the io scheduler and its callbacks on the main thread.
     * The loading indicator starts in onSubscribe and stops in onError or onComplete.
     */
    private void findNormIndentInfo() {

        HashMap<String, String> param = new HashMap<>();
        param.put("indentId", indentId);
        NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class)
                .findNormIndentInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<IndentInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can drop the request before its reply reaches the
                        // views.
                        disposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<IndentInfoEntity> httpResult) {

                        // Any state but "200", null included, counts as failure: the server
                        // message is toasted and the screen is left unchanged.
                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                            return;
                        }

                        /**
                         * 设置订单信息
                         */
                        setIndentInfo(httpResult.getData());
                    }

                    @Override
                    public void onError(Throwable e) {

                        stopLoading();

                    }

                    @Override
                    public void onComplete() {

                        stopLoading();
                    }
                });
    }

    /**
     * Fills every section from one order; a null order returns early and leaves the previous
     * values on screen.
     */
    private void setIndentInfo(final IndentInfoEntity indentInfoEntity) {

        if (indentInfoEntity == null) {
            return;
        }

        // 订单状态
        showStepView(indentInfoEntity);

        // 服务人员信息
        if (!TextUtils.isEmpty(indentInfoEntity.getServiceId())) {
            // Staff name and phone appear only when the order carries a service id; otherwise the
            // whole section is hidden.
            tvWorkName.setText(indentInfoEntity.getServerName());
            tvWorkTel.setText(indentInfoEntity.getServerPhone());

            layoutSeverInfo.setVisibility(View.VISIBLE);
        } else {
            layoutSeverInfo.setVisibility(View.GONE);
        }

        // 商品信息
        adapter.setData(indentInfoEntity.getProductList());


        // The remark row and its divider share one visibility, both hidden when the remark is
        // empty or null.
        tvRemarks.setText(indentInfoEntity.getRemark());
        vLine.setVisibility(TextUtils.isEmpty(indentInfoEntity.getRemark()) ? View.GONE : View.VISIBLE);
        layoutRemarks.setVisibility(TextUtils.isEmpty(indentInfoEntity.getRemark()) ? View.GONE : View.VISIBLE);

        // 价格清单
        float money = indentInfoEntity.getPayMoney() + indentInfoEntity.getDiscountsMoney()- indentInfoEntity.getServiceMoney();
        // The goods price is derived as paid + discount − service fee. For example, 52.50 paid,
        // 5.00 discount and 7.50 fee show "￥50.00". Each amount is formatted with two decimals.
        tvPrice.setText("￥" + String.format("%.2f", money));
        tvPeisPrice.setText("￥" + String.format("%.2f", indentInfoEntity.getServiceMoney()));
        tvCouponPrice.setText("￥" + String.format("%.2f", indentInfoEntity.getDiscountsMoney()));

        tvLinkName.setText(indentInfoEntity.getLinkman());
        tvLinkTel.setText(indentInfoEntity.getPhone());
        tvAddress.setText(indentInfoEntity.getAddress());

        tvNo.setText(indentInfoEntity.getNumber());
        tvPayTime.setText(indentInfoEntity.getCreateTime());
        // Only the exact value "alipay" shows 支付宝; any other value, null included, shows 微信.
        tvPayWay.setText("alipay".equals(indentInfoEntity.getPayWay())? "支付宝" : "微信");

        // Stored for the staff switch screen, which myClick opens with this value.
        serviceId = indentInfoEntity.getServiceId();

        String buttons = indentInfoEntity.getButtons();
        // INVISIBLE rather than GONE keeps the button's space in the layout when there are no
        // buttons.
        tvConfirm.setVisibility(TextUtils.isEmpty(buttons) ? View.INVISIBLE : View.VISIBLE);
        if (!TextUtils.isEmpty(buttons)) {
            // The buttons field is a comma list, and each recognised code overwrites the single
            // button. Only the last recognised code shows, so "accept,del" ends as 删除订单; unknown
            // codes are skipped.
            String[] buttonStr = buttons.split(",");
            for (String str : buttonStr) {
                switch (str) {
                    case "accept": // 接受订单
                        tvConfirm.setText("接受订单");
                        tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
                        tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg4);
                        break;
                    case "switchover": // 切换员工
                        tvConfirm.setText("切换员工");
                        tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
                        tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg3);
                        break;
                    case "del": // 删除订单
                        tvConfirm.setText("删除订单");
                        tvConfirm.setTextColor(Color.parseColor("#82BA54"));
                        tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg2);
                        break;
                    case "over": // 完成订单
                        tvConfirm.setText("完成订单");
                        tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
                        tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg4);
                        break;
                }
            }
        }
    }

    /**
     * On "200" it reloads the order so the status and button come from the server, then posts
     * R_ORD_LIST. A transport error shows the network error toast.
     */
    private void acceptIndent() { // 接受订单

        HashMap<String, String> param = new HashMap<>();
        param.put("indentId", indentId);
        NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class)
                .acceptIndent(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {

                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                            return;
                        }

                        // Called before the toast; its own onSubscribe starts the loading
                        // indicator again for the reload.
                        findNormIndentInfo();
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ORD_LIST));
                        ToastUtils.showToast("接单成功", 100);
                    }

                    @Override
                    public void onError(Throwable e) {

                        stopLoading();
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);

                    }

                    @Override
                    public void onComplete() {

                        stopLoading();
                    }
                });
    }

    /**
     * Same flow as acceptIndent against the finish endpoint: reload, post R_ORD_LIST and toast on
     * success.
     */
    private void accomplishIndent() { // 完成订单

        HashMap<String, String> param = new HashMap<>();
        param.put("indentId", indentId);
        NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class)
                .accomplishIndent(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {

                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                            return;
                        }

                        findNormIndentInfo();
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ORD_LIST));
                        ToastUtils.showToast("订单已完成", 100);
                    }

                    @Override
                    public void onError(Throwable e) {

                        stopLoading();
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);

                    }

                    @Override
                    public void onComplete() {

                        stopLoading();
                    }
                });
    }

    /**
     * On success it toasts, posts R_ORD_LIST and closes the screen, so unlike accept and finish it
     * makes no reload.
     */
    private void shopDeleteIndent() { // 删除订单

        HashMap<String, String> param = new HashMap<>();
        param.put("indentId", indentId);
        NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class)
                .shopDeleteIndent(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> httpResult) {

                        if (!"200".equals(httpResult.getState())) {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                            return;
                        }

                        ToastUtils.showToast("订单已删除", 100);
                        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ORD_LIST));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                        stopLoading();
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);

                    }

                    @Override
                    public void onComplete() {

                        stopLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request code 101 whatever the result code, including a cancelled staff
        // switch.
        if (101 == requestCode) {
            // 切换员工
            findNormIndentInfo();

        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending requests before the screen is torn down keeps their callbacks from
        // touching its views.
        disposables.clear();
        super.onDestroy();
    }

}
