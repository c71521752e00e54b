/*
 * Lists the shop's qualification records of one type; each row shows the record's review state, an
 * edit action and a row of uploaded images. getAuditLog requests the records for the shop id kept
 * in shared preferences and replaces the adapter's list; it runs on the first load and again
 * whenever an R_ZZ_LOG event arrives. The row binder turns the record's flow state into a label
 * and a colour, opens the certificate editor for the record, and builds a nested image list from
 * the comma-separated uploads, where tapping an image opens a viewer at that image. EventBus
 * registration in initView is undone in onDestroy.
 */
package com.obnoria.communityshop.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityshop.BFragment;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.EventAction;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.home.EditCertificateActivity;
import com.obnoria.communityshop.activity.home.ShowImageActivity;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.AuditLogEntity;
import com.obnoria.communityshop.entity.EventBusMsgBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商家资质
 */

public class ShopQualificationsFragment extends BFragment {

    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;

    private QyRecyclerviewAdapter<AuditLogEntity> adapter;
    private String type="";

    /**
     * Empty constructor, which Android needs in order to re-create the fragment.
     */
    public ShopQualificationsFragment() {
    }

    /**
     * type is passed straight through as the type query parameter. It is kept in the arguments,
     * so a fragment that the system makes again keeps it.
     */
    public ShopQualificationsFragment(String type) {
        this.type=type;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Override
    protected void initView() {
        // From here on the value comes from the arguments and replaces the field's value.
        type = getArguments().getString("type");
        // The adapter exists before addListener attaches the row binder to it.
        adapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.shop_qualifications_item_layout);
        rvContent.setAdapter(adapter);
        // From here until onDestroy, R_ZZ_LOG events reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        getAuditLog();
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<AuditLogEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, AuditLogEntity bean, int position) {
                // Rows are reused, so every bind sets the row's views again.
                TextView tvStatus = holder.getView(R.id.tvStatus);
                holder.setText(R.id.tvName, bean.getName());


                // Flow states "0" to "3" each set a label, and "2" alone uses the failure colour;
                // any other value leaves tvStatus as it is.
                String state = bean.getFlowState();
                if ("0".equals(state)) {//待审核
                    holder.setVisibility(R.id.tvStatus, View.VISIBLE);
                    tvStatus.setTextColor(Color.parseColor("#82BA54"));
                    tvStatus.setText("待审核");
                } else if ("1".equals(state)) {//审核成功
                    holder.setVisibility(R.id.tvStatus, View.VISIBLE);
                    tvStatus.setTextColor(Color.parseColor("#82BA54"));
                    tvStatus.setText("审核成功");
                } else if ("2".equals(state)) {//审核失败
                    holder.setVisibility(R.id.tvStatus, View.VISIBLE);
                    tvStatus.setTextColor(Color.parseColor("#FC7149"));
                    tvStatus.setText("审核失败");
                } else if ("3".equals(state)) {//审核中
                    tvStatus.setTextColor(Color.parseColor("#82BA54"));
                    tvStatus.setText("审核中");
                }
                // The editor receives action edit and the whole record, which goes into the bundle
                // as a Serializable.
                holder.setOnClickListener(R.id.rvEdit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "edit");
                        bundle.putSerializable("data", bean);
                        mystartActivity(EditCertificateActivity.class, bundle);
                    }
                });
                // A new child adapter is created on every bind, so a row does not carry over the
                // previous record's adapter.
                MyRecyclerView rvChild = holder.getView(R.id.rvChildContent);
                QyRecyclerviewAdapter<String> childAdapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.shop_qualifications_child_item_layout);
                rvChild.setAdapter(childAdapter);
                // Uploads is a comma-separated list; for example "a.jpg,b.jpg" gives two images. A
                // null or empty value sets no data.
                if (!TextUtils.isEmpty(bean.getUploads()))
                    childAdapter.setData(Arrays.asList(bean.getUploads().split(",")));
                childAdapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<String>() {
                    @Override
                    public void setItemBindViewHolder(QyRecyclerViewHolder holder, String bean, int position) {
                        holder.setHeight(R.id.imContent, 86, 3, 100, 68);
                        holder.setImage(R.id.imContent, bean);
                        holder.setItemOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The viewer receives the whole image list and the tapped index,
                                // so it starts at the tapped image.
                                ShowImageActivity.Show(getActivity(), childAdapter.getData(), position);
                            }
                        });
                    }
                });
            }
        });
    }

    /***
     * 获取资质数据
     * */
    private void getAuditLog() {
        // Shop id from shared preferences, or an empty string when none is stored.
        String shopId = (String) SharedPreferencesUtils.getParam("shopId", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("objId", shopId);
        map.put("port", "shop");//固定值
        // type is sent as it came from the arguments.
        map.put("type", type);
        NetWorkManager.getInstance(getActivity()).retrofit.create(HomeInterface.class)
                .getAuditLog(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<AuditLogEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request shows the loader, and onError or onComplete hides it.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<AuditLogEntity>> t) {
                        // A state other than "200" shows the server's message and keeps the
                        // current rows.
                        if (!"200".equals(t.getState())) {
                            ToastUtils.showToast(t.getMsg(), 100);
                            return;
                        }
                        if (t.getData() == null) {
                            return;
                        }
                        // The whole list is replaced, since there is no paging here.
                        adapter.setData(t.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_shop_qualifications_layout;
    }

    @Subscribe
    public void onEvent(EventBusMsgBean eventMsgBean) {
        // Reloads only for R_ZZ_LOG and ignores every other event type.
        if (eventMsgBean.getType() == EventAction.R_ZZ_LOG) {
            getAuditLog();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
