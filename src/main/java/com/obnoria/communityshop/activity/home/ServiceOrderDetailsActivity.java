/*
 * Shows one service order loaded by its id and lets the shop accept it, complete it, delete it or
 * hand it to another employee. initData reads the id from the launching intent and calls
 * findNormIndentInfo, and a successful response passes through setIndentInfo. That fills the step
 * bar, staff block, product list, fees, contact and order fields, and sets the single action
 * button. myClick picks a request from that button's label: accept and complete reload the order
 * and post a list-refresh event, delete posts the event and closes the screen, and returning from
 * the employee switch screen reloads. indentId and serviceId are the state these calls share.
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
 * 服务订单详情页
 */
public class ServiceOrderDetailsActivity extends BActivity {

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
     * Created in initView and given its row binder in addListener; each row receives one product
     * entity from the loaded order.
     */
    private QyRecyclerviewAdapter<IndentInfoEntity.ProductListBean> adapter;

    /**
     * Stays empty when the intent carries no "indentId" extra; it is sent as the "indentId"
     * parameter in every request below.
     */
    private String indentId = "";
    /**
     * Copied from the last loaded order in setIndentInfo and only forwarded to the employee switch
     * screen, so it is empty until the first load succeeds.
     */
    private String serviceId = "";

    @Override
    protected int findViewByLayout() {
        // The layout must contain every view id that ServiceOrderDetailsActivity_ViewBinding looks
        // up, or binding fails at startup.
        return R.layout.activity_goods_order_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);

        // addListener dereferences this adapter, so it has to exist before the row binder is
        // attached.
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.item_layout_mall_confirmord);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // A missing bundle or extra leaves indentId empty, and the detail request is still
            // sent with that empty value.
            indentId = bundle.getString("indentId", "");
        }

        findNormIndentInfo();
    }

    /**
     * Turns the order's flow states into step beans. The state matching the current flow code gets
     * 1 if it is last and 0 otherwise. Other states get 1 when isEnd is 1 (0 if last) and -1 when
     * it is not. Example: states A, B, C with current B, A.isEnd=1 and C.isEnd=0 give [1, 0, -1].
     */
    private void showStepView(IndentInfoEntity entity){
        List<IndentInfoEntity.FlowStateListBean> flowStateList = entity.getFlowStateList();
        List<StepBean> stepList = new ArrayList<>();
        if(flowStateList != null){
            for(int i = 0; i < flowStateList.size(); i++){
                IndentInfoEntity.FlowStateListBean bean = flowStateList.get(i);
                StepBean stepBean = new StepBean();
                stepBean.setName(bean.getStateName());
                if(entity.getFlowState().equals(bean.getCode())){
                    // Only the matched state updates tvStatus; if no code matches, tvStatus keeps
                    // whatever text it had before.
                    tvStatus.setText(bean.getStateName());
                    if(i == (flowStateList.size() -1)){
                        stepBean.setState(1);
                    }else{
                        stepBean.setState(0);
                    }
                    stepList.add(stepBean);
                    continue;
                }
                if(i == (flowStateList.size() -1)){
                    if(bean.getIsEnd() == 1){
                        stepBean.setState(0);
                    }else{
                        stepBean.setState(-1);
                    }
                }else{
                    if(bean.getIsEnd() == 1){
                        stepBean.setState(1);
                    }else{
                        stepBean.setState(-1);
                    }
                }
                stepList.add(stepBean);
            }
        }

        // The step bar is 60dp wide per step, so 4 states give 240dp, and a missing list gives
        // zero width with an empty step list.
        int stepCount = flowStateList == null ? 0 : flowStateList.size();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this,60)*stepCount, ViewGroup.LayoutParams.WRAP_CONTENT);
        orderStatus.setLayoutParams(layoutParams);
        orderStatus.setStepViewTexts(stepList) //总步骤
                .setTextSize(11)//set textSize
                .setStepViewUnComplectedTextColor(Color.parseColor("#999999"))//设置StepsView未完成文字的颜色
                .setStepViewComplectedTextColor(Color.parseColor("#666666"))//设置StepsView完成文字的颜色
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.drawable.icon_jxz))//设置StepsViewIndicator AttentionIcon
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.drawable.icon_ywc))
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.drawable.icon_wwc));
    }

    @Override
    protected void addListener() {
        // Fills each product row with its image, name, joined spec values, price and an
        // "x"-prefixed quantity.
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<IndentInfoEntity.ProductListBean>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, IndentInfoEntity.ProductListBean bean, int position) {
                QyImageView ivImg = holder.getView(R.id.rivGoodsImg);
                ImageLoadUtils.showImageView(ServiceOrderDetailsActivity.this, bean.getLineImg(), ivImg);
                holder.setText(R.id.tvGoodsName, bean.getName());
                holder.setText(R.id.tvSelectSku, getskus(bean.getSpecs()));
                holder.setText(R.id.tvPrice, bean.getPrice());
                holder.setText(R.id.tvBuyNum, "x"+ bean.getNumber());
            }
        });
    }

    /**
     * Parses specs as a JSON array of objects and joins their "value" fields with commas. For
     * example, [{"key":"color","value":"red"},{"key":"size","value":"L"}] gives "red,L". Empty or
     * null input returns "".
     */
    private String getskus(String skus){
        if(TextUtils.isEmpty(skus)){
            return "";
        }

        String str = "";
        try {
            JSONArray array = new JSONArray(skus);
            for(int i = 0; i < array.length(); i++){
                JSONObject obj = array.getJSONObject(i);
                obj.getString("key");
                String val = obj.getString("value");

                // The first value is taken alone so the result never starts with a comma.
                if(TextUtils.isEmpty(str)){
                    str = val;
                }else{
                    str += "," + val;
                }
            }
        } catch (JSONException e) {
            // On malformed JSON, the values joined before the failing entry are still returned.
            e.printStackTrace();
        }

        return str;
    }

    /**
     * The title bar's back button and the action button both arrive here through the binding's
     * debounced listeners.
     */
    @OnClick({R.id.btn_title_left, R.id.tvConfirm})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left://返回
                finish();
                break;
            case R.id.tvConfirm://确认信息
                // The action is chosen from the button's visible label. These strings must match
                // exactly the labels set in setIndentInfo. Any other text does nothing.
                String text = tvConfirm.getText().toString().trim();
                switch (text){
                    case "接受订单":
                        acceptIndent();
                        break;
                    case "切换员工":
                        Bundle bundle = new Bundle();
                        bundle.putString("indentId", indentId);
                        bundle.putString("serviceId", serviceId);
                        // 101 is the request code that onActivityResult matches to reload the
                        // order. serviceId comes from the last loaded order.
                        mystartActivityForResult(SwitchEmployeesActivity.class, bundle, 101);
                        break;
                    case "完成订单":
                        // Completion is sent straight away, unlike deletion, which first asks for
                        // confirmation.
                        accomplishIndent();
                        break;
                    case "删除订单":
                        showDelTipsDialog();
                        break;
                }
                break;
        }
    }


    /**
     * Builds a centred confirmation dialog from layout_dialog, which must contain the title,
     * cancel and OK ids. Only OK sends the delete request.
     */
    private void showDelTipsDialog(){
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tvTitle = dialog.findViewById(R.id.tv_dialog_title);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);

        tvTitle.setText("确定删除该订单？");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request so the loading indicator is not covered
                // by it.
                dialog.dismiss();
                shopDeleteIndent();
            }
        });
    }


    /**
     * 查询单个订单详情
     */
    private void findNormIndentInfo(){
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", indentId);
        // The request runs on the IO scheduler and its callbacks on the main thread. Loading
        // starts on subscribe and stops on either error or completion.
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .findNormIndentInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<IndentInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<IndentInfoEntity> result) {
                        // Any state other than "200" shows the server message and leaves the
                        // screen as it was.
                        if(!"200".equals(result.getState())){
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }

                        setIndentInfo(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load only hides the loading indicator, while the three action
                        // requests also toast NETWORK_ERROR.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void setIndentInfo(IndentInfoEntity entity){
        // Null data returns before any view changes, so the previous content stays on screen.
        if(entity == null){
            return;
        }

        //步骤
        showStepView(entity);

        //服务人员信息
        if(!TextUtils.isEmpty(entity.getServiceId())){
            // The staff block is shown only when the order has a non-empty serviceId.
            tvWorkName.setText(entity.getServerName());
            tvWorkTel.setText(entity.getServerPhone());
            layoutSeverInfo.setVisibility(View.VISIBLE);
        }else{
            layoutSeverInfo.setVisibility(View.GONE);
        }
        //商品列表
        adapter.setData(entity.getProductList());
        //备注
        tvRemarks.setText(entity.getRemark());
        // The divider and the remark block are hidden together whenever the remark is empty.
        vLine.setVisibility(TextUtils.isEmpty(entity.getRemark()) ? View.GONE : View.VISIBLE);
        layoutRemarks.setVisibility(TextUtils.isEmpty(entity.getRemark()) ? View.GONE : View.VISIBLE);
        //费用
        float money = entity.getPayMoney() + entity.getDiscountsMoney() - entity.getServiceMoney();
        tvPrice.setText("￥" + String.format("%.2f", money));
        tvPeisPrice.setText("￥" + String.format("%.2f", entity.getServiceMoney()));
        tvCouponPrice.setText("￥" + String.format("%.2f", entity.getDiscountsMoney()));
        //收货信息
        tvLinkName.setText(entity.getLinkman());
        tvLinkTel.setText(entity.getPhone());
        tvAddress.setText(entity.getAddress());
        //订单信息
        tvNo.setText(entity.getNumber());
        tvPayTime.setText(entity.getCreateTime());
        // Every payWay other than exactly "alipay", including null, shows the second label.
        tvPayWay.setText("alipay".equals(entity.getPayWay()) ? "支付宝" : "微信");
        //button
        serviceId = entity.getServiceId();
        String buttons = entity.getButtons();
        // INVISIBLE rather than GONE keeps the button's space in the layout when the order has no
        // actions.
        tvConfirm.setVisibility(TextUtils.isEmpty(buttons) ? View.INVISIBLE : View.VISIBLE);
        if(!TextUtils.isEmpty(buttons)){
            // Each recognised code overwrites the same button, so the last one in the list wins;
            // "accept,del" ends as "删除订单". Unknown codes are ignored, and if none is recognised
            // the button stays visible with its earlier text.
            String[] btns = buttons.split(",");
            for(String btn : btns){
                switch (btn){
                    case "accept":
                        tvConfirm.setText("接受订单");
                        tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
                        tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg4);
                        break;
                    case "switchover":
                        tvConfirm.setText("切换员工");
                        tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
                        tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg3);
                        break;
                    case "over":
                        tvConfirm.setText("完成订单");
                        tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
                        tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg4);
                        break;
                    case "del":
                        tvConfirm.setText("删除订单");
                        // Only the delete action uses green text on a different background; the
                        // other three use white text.
                        tvConfirm.setTextColor(Color.parseColor("#82BA54"));
                        tvConfirm.setBackgroundResource(R.drawable.order_list_btn_bg2);
                        break;
                }
            }
        }
    }

    /**
     * 接受订单
     */
    private void acceptIndent(){
        // On a "200" result, the order is reloaded so the button and steps show the new state, and
        // R_ORD_LIST is posted on the default EventBus.
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", indentId);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .acceptIndent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if(!"200".equals(result.getState())){
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }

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
     * 确认完成订单
     */
    private void accomplishIndent(){
        // Follows the same request, reload and event sequence as acceptIndent; only the endpoint
        // and the success toast differ.
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", indentId);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .accomplishIndent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if(!"200".equals(result.getState())){
                            ToastUtils.showToast(result.getMsg(), 1);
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
     * 删除订单
     */
    private void shopDeleteIndent(){
        // On success, the screen posts R_ORD_LIST and closes itself instead of reloading, since
        // the order no longer exists.
        HashMap<String, String> map = new HashMap<>();
        map.put("indentId", indentId);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(HomeInterface.class)
                .shopDeleteIndent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if(!"200".equals(result.getState())){
                            ToastUtils.showToast(result.getMsg(), 1);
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
        // Reloads whenever the switch screen returns, whatever its result code, so a cancelled
        // switch also triggers a reload.
        if(101 == requestCode){//切换员工返回
            findNormIndentInfo();
        }
    }
}
