/*
 * Shows one team member's profile and a paged list of that member's orders, filtered by a
 * completion tab and a start/end day range, and lets the user call or remove the member. initData
 * reads the member passed under the "data" extra, fills the header, keeps phone, serviceId and
 * teamId, and makes the first order query. Tab clicks, date picks, pull-to-refresh and load-more
 * all lead into findTeamMemberIndentLog. It builds each request from the shared state field,
 * pageNum and the two date labels. The delete button asks for confirmation in a dialog, then
 * delShopTeam sends teamId and closes the screen with result code 101 on success.
 */
package com.obnoria.communityshop.activity.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.picker.OrdinaryPickerUtils;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.TimeChange;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.DataBean;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.TeamIndentEntity;
import com.obnoria.communityshop.entity.TeamMenberEntity;
import com.obnoria.communityshop.view.MyColorTransitionPagerTitleView;
import com.obnoria.communityshop.view.MyIPagerIndicator;
import com.obnoria.communityshop.view.QyImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MemberDetailsActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;//标题
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;//导航
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;//内容
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新、加载
    @BindView(R.id.tvContent)
    TextView tvContent;//开通资质
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;//开始时间
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;//结束时间
    @BindView(R.id.ivHead)
    QyImageView ivHead;//头像
    @BindView(R.id.tvName)
    TextView tvName;//名字
    @BindView(R.id.tvDel)
    TextView tvDel;//删除
    @BindView(R.id.tvPhone)
    TextView tvPhone;//联系电话

    /**
     * Tab labels. Their order fixes the index-to-state mapping in initCommonNavigator: index 0
     * sends "finish" and index 1 sends "none".
     */
    private List<String> titleList = new ArrayList<>();//标题
    /**
     * Created in initData, but addListener calls a method on it, so initData has to run before
     * addListener or that call fails on a null adapter.
     */
    private QyRecyclerviewAdapter<TeamIndentEntity> adapter;

    /**
     * Filled from the member's account. Left empty when no extras arrive, which makes the phone
     * button show its no-contact toast.
     */
    private String phone="";//手机号码
    private String serviceId="";//服务人员id
    /**
     * Sent as the "state" filter. It starts as "finish" to match the first tab label, and tab
     * clicks switch it between "finish" and "none".
     */
    private String state="finish";//状态
    /**
     * The only value the delete request sends, under the key "id".
     */
    private String teamId="";//团队id

    /**
     * One-based page of the list being shown. A refresh resets it to 1 and each load-more adds 1.
     * It is stepped back when a load-more is rejected or fails.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_member_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void addListener() {
        // Pulling up appends the next page, and pulling down reloads page 1 with the current tab
        // and date filters.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                findTeamMemberIndentLog(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                findTeamMemberIndentLog(false);
            }
        });
        // Each order row shows its number and creation time. A tap opens the matching detail
        // screen with the order's indentId.
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<TeamIndentEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, TeamIndentEntity bean, int i) {
                holder.setText(R.id.tvNo, bean.getNumber());
                holder.setText(R.id.tvTime, bean.getCreateTime());
                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转详情
                        Bundle bundle = new Bundle();
                        bundle.putString("indentId", bean.getIndentId());
                        // Only the exact type "goods" opens the goods screen. Any other type,
                        // including a null one, opens the service screen.
                        if ("goods".equals(bean.getType())){
                            mystartActivity(GoodsOrderDetailsActivity.class,bundle);//商品详情
                        }else {
                            mystartActivity(ServiceOrderDetailsActivity.class,bundle);//服务详情
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        titleList.add("已完成");
        titleList.add("未完成");
        initCommonNavigator();
        // Both ends default to the current day, so the first query covers that single day.
        String time = TimeChange.formatTime(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd");
        tvStartTime.setText(time);
        tvEndTime.setText(time);
        adapter = new QyRecyclerviewAdapter<>(MemberDetailsActivity.this, R.layout.member_item_layout);
        rvContent.setAdapter(adapter);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras nothing is filled in and no query is made. serviceId and teamId stay
        // empty.
        if (bundle != null) {
            TeamMenberEntity shopTeamMembers = (TeamMenberEntity) bundle.getSerializable("data");
            ImageLoadUtils.showImageViewCircle(MemberDetailsActivity.this, shopTeamMembers.getHeadImg(), ivHead);
            tvName.setText(shopTeamMembers.getNickname());
            phone = shopTeamMembers.getAccount();//手机号码
            serviceId = shopTeamMembers.getServiceId();//服务人员id
            teamId = shopTeamMembers.getTeamId();//团队id
            // The bold dark label is followed by the credential in grey. An empty credential
            // leaves only the label.
            String string = "<b><font color='#333333'>" + "开通资质: " + "</font></b>" + "<font color='#888888'>" + (TextUtils.isEmpty(shopTeamMembers.getCredential())? "": shopTeamMembers.getCredential()) + "</font>";
            tvContent.setText(Html.fromHtml(string));
            findTeamMemberIndentLog(false);//查询团队成员下的订单
        }
    }

    /**
     * 初始化导航
     */
    private void initCommonNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titleList, which initData fills before calling this
                // method.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MyColorTransitionPagerTitleView colorTransitionPagerTitleView = new MyColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(titleList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No pager is attached to the indicator, so the selection is moved by hand
                        // before the list reloads.
                        magicIndicator.onPageSelected(index);
                        //点击切换
                        switch (index){
                            case 0://已完成
                                state = "finish";
                                break;
                            case 1://未完成
                                state = "none";
                                break;
                        }
                        // The filter has changed, so the list restarts from page 1 and is not
                        // appended.
                        findTeamMemberIndentLog(false);//查询团队成员下的订单
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyIPagerIndicator indicator = new MyIPagerIndicator(context);
                indicator.setmLineColor(ContextCompat.getColor(MemberDetailsActivity.this, R.color.theme));
                return indicator;
            }
        });
        //不均分宽度
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
    }

    @OnClick({R.id.btn_title_left, R.id.tvStartTime, R.id.tvEndTime,R.id.tvPhone, R.id.tvDel})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left://返回
                finish();
                break;
            case R.id.tvStartTime://开始时间
                OrdinaryPickerUtils.showTimePickerView(MemberDetailsActivity.this, "请选开始时间", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The end label holds a yyyy-MM-dd day. It is parsed to the start of that
                        // day for the comparison.
                        String endTime = tvEndTime.getText().toString().trim();
                        if (!TextUtils.isEmpty(endTime)){
                            //判断开始时间不能大于结束时间
                            Date endTiemDate = StringUtils.String2Data(endTime, "yyyy-MM-dd");
                            // A start later than the end is rejected with a toast. The label and
                            // the list stay as they were.
                            if (date.getTime()>endTiemDate.getTime()){
                                ToastUtils.showToast("开始时间不能大于结束时间", 1);
                                return;
                            }
                        }
                        // Only an accepted start day is written back in the same yyyy-MM-dd form,
                        // and then the list reloads from page 1.
                        tvStartTime.setText(StringUtils.getTime(date, "yyyy-MM-dd"));
                        findTeamMemberIndentLog(false);//查询团队成员下的订单
                    }
                });
                break;
            case R.id.tvEndTime://结束时间
                OrdinaryPickerUtils.showTimePickerView(MemberDetailsActivity.this, "请选结束时间", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String startTime = tvStartTime.getText().toString().trim();
                        if (!TextUtils.isEmpty(startTime)){
                            //判断结束时间不能小于开始时间
                            Date startTiemDate = StringUtils.String2Data(startTime, "yyyy-MM-dd");
                            // Mirrors the start check: an end day earlier than the start label is
                            // rejected and nothing changes.
                            if (date.getTime()<startTiemDate.getTime()){
                                ToastUtils.showToast("结束时间不能小于开始时间", 1);
                                return;
                            }
                        }
                        tvEndTime.setText(StringUtils.getTime(date, "yyyy-MM-dd"));
                        findTeamMemberIndentLog(false);//查询团队成员下的订单
                    }
                });
                break;
            case R.id.tvPhone://联系电话
                // An empty phone shows a no-contact toast, and a number failing Verify.isMobileNum
                // shows an invalid-contact toast. Only a number that passes opens the call dialog.
                if (TextUtils.isEmpty(phone)){
                    ToastUtils.showToast("暂无联系方式", 100);
                }else {
                    boolean mobileNum = Verify.isMobileNum(phone);
                    if (mobileNum){
                        CallPhoneUtils.getInstent(MemberDetailsActivity.this).showDialogPhone(phone);//联系电话
                    }else {
                        ToastUtils.showToast(" 联系方式不合法", 100);
                    }
                }
                break;
            case R.id.tvDel://删除团队成员
                showDelTipsDialog();
                break;
        }
    }

    /**
     * 删除团队成员提示
     */
    private void showDelTipsDialog(){
        // The title and both buttons are looked up inside the dialog returned by creatDialog, so
        // its layout must contain those three ids.
        AlertDialog dialog = BaseDialog.creatDialog(MemberDetailsActivity.this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        tv_dialog_title.setText("确定删除该成员？");//标题
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts, so it doesn't stay open over
                // the loader.
                dialog.dismiss();
                delShopTeam();//删除团队成员
            }
        });
    }

    /**
     * 查询团队成员下的订单
     */
    private void findTeamMemberIndentLog(final boolean isLoad) {
        // Example: after two load-mores pageNum is 3. A pull-down sets it back to 1, and the next
        // load-more asks for page 2.
        if (isLoad) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        // The labels hold only a day, so the start gets the first second and the end gets the last
        // second. That way both chosen days are fully included.
        String startTime = tvStartTime.getText() + " 00:00:00";
        String endTime = tvEndTime.getText() + " 23:59:59";

        //访问网络
        HomeInterface homeInterface = NetWorkManager.getInstance(MemberDetailsActivity.this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("minTime", startTime);
        map.put("maxTime", endTime);
        map.put("serviceId", serviceId);//服务人员id
        map.put("state", state);//状态
        // The request runs on the io scheduler, and every callback below runs on the main thread,
        // where they change views.
        homeInterface.findTeamMemberIndentLog(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DataBean<TeamIndentEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full-screen loader appears only when the refresh layout is idle.
                        // During a pull-down or pull-up, that layout's own header or footer
                        // already shows progress.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<DataBean<TeamIndentEntity>> value) {
                        // Only state "200" changes the list. A success with null data leaves the
                        // rows as they were.
                        if ("200".equals(value.getState())) {
                            if (value.getData() == null) {
                                //数据为null
                                return;
                            }
                            // Load-more adds the page to the existing rows, and a refresh replaces
                            // them all.
                            if (isLoad) {
                                //加载更多
                                adapter.addData(value.getData().getList());
                            } else {
                                //下拉刷新
                                adapter.setData(value.getData().getList());
                            }
                        } else {
                            // The server's message is shown. A rejected load-more steps pageNum
                            // back so the same page is asked for next time. A refresh is already
                            // at page 1.
                            ToastUtils.showToast(value.getMsg(), 1);
                            if (isLoad) pageNum--;
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both error and completion close the loader, the refresh header and the
                        // load-more footer, and every request ends in exactly one of them. A
                        // failed page is asked for again next time.
                        if (isLoad) pageNum--;
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        // Successful and rejected replies both reach this point, so the loader,
                        // header and footer close in either case.
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 删除团队成员
     */
    private void delShopTeam() {
        //访问网络
        HomeInterface homeInterface = NetWorkManager.getInstance(MemberDetailsActivity.this).retrofit.create(HomeInterface.class);
        HashMap<String, String> map = new HashMap<>();
        // Only the team id is sent. serviceId plays no part in the delete.
        map.put("id", teamId);//团队id
        homeInterface.delShopTeam(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> value) {
                        // On success the screen reports result code 101 to the activity that
                        // started it and closes. Any other state shows the server message, and the
                        // member screen stays open.
                        if ("200".equals(value.getState())) {
                            ToastUtils.showToast("删除成功", 1);
                            setResult(101);
                            finish();
                        } else {
                            ToastUtils.showToast(value.getMsg(), 1);
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // Network or parse failures show the shared network-error text after the
                        // loader closes.
                        ToastUtils.showToast(Contents.NETWORK_ERROR, 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
