/*
 * Shows one certificate type's classifications in a list and starts the add flow for that type.
 * The entity passed to the constructor feeds both the tips text and the adapter rows in initData,
 * which relies on the adapter created in initView. addListener installs the row binder, which
 * prints each classification's name and joins its sub-names on one line. The release button hands
 * the same entity, with action "add", to EditCertificateActivity.
 */
package com.obnoria.communityshop.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityshop.BFragment;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.home.EditCertificateActivity;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.entity.CertificateEntity;

/**
 * 证件类型
 */
public class SelectCertificateFragment extends BFragment {

    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.tvTips)
    TextView tvTips;
    private QyRecyclerviewAdapter<CertificateEntity.ClassifyListBean> adapter;
    /**
     * Stays null when the constructor gets null; initData and myClick then do nothing.
     */
    private CertificateEntity entity = null;

    public SelectCertificateFragment(CertificateEntity entity) {
        this.entity = entity;
    }

    @Override
    protected void initView() {
        adapter = new QyRecyclerviewAdapter<>(getActivity(), R.layout.table_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (entity != null) {
            tvTips.setText(entity.getDescribes());
            adapter.setData(entity.getClassifyList());
        }
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<CertificateEntity.ClassifyListBean>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHolder, CertificateEntity.ClassifyListBean bean, final int position) {
                viewHolder.setText(R.id.tvLeve1, bean.getName());
                // Joins sub-names with 、 and no leading separator: sons A, B, C give "A、B、C", and
                // an empty sonList leaves the text empty.
                String name = "";
                for (CertificateEntity.ClassifyListBean.SonListBean son : bean.getSonList()) {
                    if (TextUtils.isEmpty(name)) {
                        name = son.getName();
                    } else {
                        name += "、" + son.getName();
                    }
                }
                viewHolder.setText(R.id.tvLeve2, name);
                // Only the first row shows llHead, so the header appears once above the list;
                // other rows hide it explicitly because a recycled holder may still have a visible
                // header.
                if (position == 0) {
                    viewHolder.setVisibility(R.id.llHead, View.VISIBLE);
                    viewHolder.setVisibility(R.id.llContent, View.VISIBLE);
                } else {
                    viewHolder.setVisibility(R.id.llHead, View.GONE);
                    viewHolder.setVisibility(R.id.llContent, View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.btnRelease)
    public void myClick(View view) {
        if (view.getId() == R.id.btnRelease) {
            // Nothing is started without an entity and its classify list, so the edit screen is
            // not opened with missing data.
            if (entity == null || entity.getClassifyList() == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("action", "add");
            bundle.putSerializable("data", entity);
            mystartActivity(EditCertificateActivity.class, bundle);
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_select_certificate_layout;
    }
}
