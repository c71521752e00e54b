/*
 * Screen for submitting a certificate's supporting images for review, either as a new submission
 * or as an edit of an earlier audit record. initData reads the intent's "data" extra and fills the
 * title, the category table and, when editing, the audit status and the image URLs uploaded
 * before. On release, images already held as http URLs are kept as they are, local files are first
 * uploaded through OssUtils, and postAudit then sends the comma-joined URL list with the shop and
 * plot ids. The fields credentialId, id, uploads and describes are filled by initData or by the
 * release flow, and postAudit and the tip dialog read them.
 */
package com.obnoria.communityshop.activity.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityshop.BActivity;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.EventAction;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityshop.adapter.QyRecyclerViewHolder;
import com.obnoria.communityshop.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityshop.adapter.SelectedImgAdapter;
import com.obnoria.communityshop.api.HomeInterface;
import com.obnoria.communityshop.entity.AuditLogEntity;
import com.obnoria.communityshop.entity.CertificateEntity;
import com.obnoria.communityshop.entity.EventBusMsgBean;
import com.obnoria.communityshop.utils.ImageLoad;
import com.obnoria.communityshop.utils.ImageSelectUtil;
import com.obnoria.communityshop.utils.OssUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditCertificateActivity extends BActivity {
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.imContent)
    ImageView imContent;
    @BindView(R.id.tvExamineInfo)
    TextView tvExamineInfo;
    @BindView(R.id.reInfoTip)
    RelativeLayout reInfoTip;
    @BindView(R.id.rvImage)
    MyRecyclerView rvImage;

    /**
     * Category rows shown in rvContent; each row is filled by the bind callback set in
     * addListener.
     */
    private QyRecyclerviewAdapter<CertificateEntity.ClassifyListBean> adapter;
    private SelectedImgAdapter mImagePublishAdapter;
    /**
     * Either "add" or "edit" from the intent; it stays empty when no extras arrive, and then
     * neither branch of initData runs.
     */
    private String action = "";
    /**
     * Sent as credentialId; in add mode it is the certificate's id, in edit mode it is the audit
     * record's credential id.
     */
    private String credentialId = "";
    /**
     * Audit record id, set only in edit mode; postAudit sends it as "id" only when it is
     * non-empty, so an add request carries no id.
     */
    private String id = "";
    /**
     * Comma-separated image URLs, rebuilt on each release press and sent by postAudit.
     */
    private String uploads = "";
    private OssUtils ossUtils = null;
    /**
     * Certificate description shown as the text of the tip dialog.
     */
    private String describes = "";

    @Override
    protected void initView() {
        // Registers this screen in Contents.tempActivity; onDestroy removes it again, so the two
        // calls must stay paired.
        Contents.tempActivity.add(this);
        ossUtils = OssUtils.getInstance().initAliOss();
        setImmerseLayout(titleBar.layout_title, true);
        adapter = new QyRecyclerviewAdapter<>(this, R.layout.table_item_layout);
        rvContent.setAdapter(adapter);

        // rvImage shows the selected images plus an upload tile using icon_sczs_upload; the
        // adapter's URL list is what release submits.
        mImagePublishAdapter = new SelectedImgAdapter(this, rvImage, 100, 68);
        mImagePublishAdapter.setUploadImg(R.drawable.icon_sczs_upload);
        rvImage.setAdapter(mImagePublishAdapter);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_edit_certificate;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        action = bundle.getString("action", "");
        // Add mode: the extra is a CertificateEntity, and the audit status banner is hidden
        // because this mode has no audit record.
        if ("add".equals(action)) {
            CertificateEntity certificateEntity = (CertificateEntity) bundle.getSerializable("data");
            credentialId = certificateEntity.getId();
            describes = certificateEntity.getDescribes();
            titleBar.setTitle(certificateEntity.getName());
            adapter.setData(certificateEntity.getClassifyList());
            reInfoTip.setVisibility(View.GONE);
        } else if ("edit".equals(action)) {
            AuditLogEntity auditLogEntity = (AuditLogEntity) bundle.getSerializable("data");
            if (auditLogEntity == null) {
                return;
            }

            id = auditLogEntity.getAuditId();
            credentialId = auditLogEntity.getCredentialId();
            reInfoTip.setVisibility(View.VISIBLE);
            // Flow states "0" and "3" show a pending-review text, "2" shows the verdict from the
            // record, and "1" shows a success text and hides the banner; any other value leaves
            // the text as laid out.
            switch (auditLogEntity.getFlowState()) {
                case "0":
                    tvExamineInfo.setText("待审核");
                    break;
                case "1":
                    tvExamineInfo.setText("审核成功");
                    reInfoTip.setVisibility(View.GONE);
                    break;
                case "2":
                    tvExamineInfo.setText(auditLogEntity.getVerdict());
                    break;
                case "3":
                    tvExamineInfo.setText("待审核");
                    break;
            }
            describes = auditLogEntity.getDescribes();
            titleBar.setTitle(auditLogEntity.getName());
            adapter.setData(auditLogEntity.getClassifyList());
            // This local shadows the uploads field, so the field stays empty until release
            // rebuilds it; for example "u1,u2" gives the adapter two entries.
            String uploads = auditLogEntity.getUploads();
            if (!TextUtils.isEmpty(uploads)) {
                List<String> stringList = new ArrayList<>();
                // The entries are copied into an ArrayList, which gives the adapter a resizable
                // list rather than the fixed-size view that Arrays.asList returns.
                stringList.addAll(Arrays.asList(uploads.split(",")));

                mImagePublishAdapter.setData(stringList);
            }
        }
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<CertificateEntity.ClassifyListBean>() {

            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, CertificateEntity.ClassifyListBean item, int position) {
                holder.setText(R.id.tvLeve1, item.getName());
                // Joins the row's sub-category names with "、", so sons A and B give "A、B"; an
                // empty son list leaves the second column blank.
                String skus = "";
                for (CertificateEntity.ClassifyListBean.SonListBean sonListBean : item.getSonList()) {
                    if (TextUtils.isEmpty(skus)) {
                        skus = sonListBean.getName();
                    } else {
                        skus += "、" + sonListBean.getName();
                    }
                }
                holder.setText(R.id.tvLeve2, skus);
                // Only the first row shows the table header llHead; every row shows its content.
                if (position == 0) {
                    holder.setVisibility(R.id.llHead, View.VISIBLE);
                    holder.setVisibility(R.id.llContent, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.llHead, View.GONE);
                    holder.setVisibility(R.id.llContent, View.VISIBLE);
                }
            }
        });
    }

    @OnClick({
            R.id.btn_title_left,
            R.id.imContent,
            R.id.imTip,
            R.id.btnRelease
    })
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.imContent:
                // The chosen path is loaded into imContent for display.
                ImageSelectUtil.selectSingle(this, new ImageSelectUtil.CallBackListener() {
                    @Override
                    public void callBack(String s) {
                        ImageLoad.showImage(EditCertificateActivity.this, imContent, s);
                    }
                });
                break;
            case R.id.imTip:
                showSignDialog();
                break;
            case R.id.btnRelease:
                // Reset first so that a repeated press does not append URLs to those from an
                // earlier press.
                uploads = "";
                List<String> fileList = new ArrayList<>();
                // At least one image is required; with none, a toast asks for review material and
                // nothing is sent.
                if (mImagePublishAdapter.getUrlData().size() <= 0) {
                    ToastUtils.showToast("请先上传审核资料", 100);
                    return;
                }
                // Entries starting with "http" are already uploaded and go straight into uploads,
                // and any other entry is a local path queued for upload. For example remote R1,
                // local L and remote R2 give uploads "R1,R2" and fileList [L].
                for (String url : mImagePublishAdapter.getUrlData()) {
                    if (url.startsWith("http")) {
                        if (TextUtils.isEmpty(uploads)) {
                            uploads = url;
                        } else {
                            uploads += "," + url;
                        }
                    } else {
                        fileList.add(url);
                    }
                }

                // With local files, postAudit runs only after every upload has succeeded; without
                // them it runs at once.
                if (fileList.size() > 0) {
                    uploadImg(fileList);
                } else {
                    postAudit();
                }
                break;
        }
    }

    /**
     * Uploads each local path through OssUtils and, once every file has reported success, appends
     * the resulting URLs to uploads and calls postAudit. It starts the loading indicator, which
     * postAudit's observer or onFailure stops.
     */
    private void uploadImg(List<String> fileList) {
        if (fileList != null && fileList.size() > 0) {
            startLoading();
            List<String> imgUrls = new ArrayList<>();
            ossUtils.uploadMultiFile(fileList, new OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult>() {

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Each public URL is Contents.APP_IMAGE_BASE_URL plus the request's object
                    // key, added in the order the successes arrive.
                    imgUrls.add(Contents.APP_IMAGE_BASE_URL + request.getObjectKey());
                    // This runs only when the success count matches the file count; with three
                    // files, the third success appends all three URLs after any remote ones
                    // already in uploads.
                    if (fileList.size() == imgUrls.size()) {
                        for (String url : imgUrls) {
                            if (TextUtils.isEmpty(uploads)) {
                                uploads = url;
                            } else {
                                uploads += "," + url;
                            }
                        }
                        // postAudit goes through runOnUiThread so that it starts on the main
                        // thread, whichever thread delivers the upload callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                postAudit();
                            }
                        });
                    }
                }

                // A failed file keeps the success count below the file count, so postAudit is
                // never reached; the indicator stops and a failure toast is shown.
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    stopLoading();
                    ToastUtils.showToast("图片上传失败", 100);
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    /**
     * Opens a centered dialog, sized through ViewHeightUtil with 240 and 340, that shows
     * describes; tapping its confirm image dismisses it.
     */
    private void showSignDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_layout_integral, Gravity.CENTER);
        final RelativeLayout layout = dialog.findViewById(R.id.layout);
        ImageView btnSignConfirm = dialog.findViewById(R.id.btnSignConfirm);
        ViewHeightUtil.setViewSize(this, layout, 240, 340);
        TextView tvTips = dialog.findViewById(R.id.tvTips);
        tvTips.setText(describes);

        btnSignConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the audit request built from credentialId, id, the stored shopId and plotId, the fixed
     * port "shop" and uploads, and handles the reply on the main thread.
     */
    private void postAudit() {
        // Missing preferences fall back to empty strings, which are sent unchanged.
        String shopId = (String) SharedPreferencesUtils.getParam("shopId", "");
        String plotId = (String) SharedPreferencesUtils.getParam("plotId", "");
        HomeInterface homeInterface = NetWorkManager.getInstance(this).retrofit.create(HomeInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("credentialId", credentialId);
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("objId", shopId);
        params.put("plotId", plotId);
        params.put("port", "shop");
        params.put("uploads", uploads);
        homeInterface.postAudit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        // State "200" means success: the screen finishes, the image adapter's
                        // cache is cleared and an R_ZZ_LOG event is posted on EventBus. Any other
                        // state shows the server message and keeps the screen open.
                        if ("200".equals(stringHttpResult.getState())) {
                            finish();
                            mImagePublishAdapter.delCache();
                            EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ZZ_LOG));
                        } else {
                            ToastUtils.showToast(stringHttpResult.getMsg(), 100);
                        }
                    }

                    // Error and completion both stop the loading indicator that uploadImg may have
                    // started.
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
    protected void onDestroy() {
        Contents.tempActivity.remove(this);
        super.onDestroy();
    }
}
