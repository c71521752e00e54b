/*
 * Holds one shared uploader. initAliOss must run before any upload: it builds the OSS client once,
 * and later calls reuse it. That client fetches temporary credentials from the server when needed,
 * through a blocking Retrofit call inside the credential provider. Each upload posts its progress,
 * success and failure back through a main-looper Handler.
 */
package com.obnoria.communityshop.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.BaseApplication;
import com.common.myapplibrary.gson.HttpResult;
import com.obnoria.communityshop.Contents;
import com.obnoria.communityshop.NetWorkManager;
import com.obnoria.communityshop.api.CommonInterface;
import com.obnoria.communityshop.entity.OssKeyEntity;

import java.util.List;
import java.util.UUID;

/**
 * Uploads pictures to the OSS bucket with the temporary credentials that the server hands out. The
 * endpoint is the setting oss.endpoint, by default the server's own address. Callbacks come on the
 * main thread.
 */
public class OssUtils {
    private static final String BUCKET = "community-shop";
    private static final OssUtils INSTANCE = new OssUtils();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Null until initAliOss runs; uploadFile uses it without a check, so an upload made before
     * initialisation throws NullPointerException.
     */
    private OSSClient oss;

    public static OssUtils getInstance() {
        return INSTANCE;
    }

    public OssUtils initAliOss() {
        if (oss == null) {
            Uri base = Uri.parse(Contents.APP_BASE_URL);
            // A JVM system property overrides the endpoint; otherwise only the scheme, host and
            // port of APP_BASE_URL are kept, and any path on it is dropped.
            String endpoint = System.getProperty("oss.endpoint", base.getScheme() + "://" + base.getAuthority());
            ClientConfiguration conf = new ClientConfiguration();
            // Path-style access puts the bucket in the request path instead of the host name,
            // which suits an endpoint that is a plain server address.
            conf.setPathStyleAccessEnable(true);
            oss = new OSSClient(BaseApplication.context, endpoint, new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() throws ClientException {
                    // blockingFirst waits for the server's first response on the SDK's thread. Any
                    // runtime failure, a null result or null data included, is rethrown as
                    // ClientException, so the SDK reports it as a failed upload.
                    try {
                        HttpResult<OssKeyEntity> result = NetWorkManager.getInstance(BaseApplication.context).retrofit
                                .create(CommonInterface.class).getOssinfo().blockingFirst();
                        OssKeyEntity.CredentialsBean key = result.getData().getCredentials();
                        return new OSSFederationToken(key.getAccessKeyId(), key.getAccessKeySecret(),
                                key.getSecurityToken(), key.getExpiration());
                    } catch (RuntimeException e) {
                        throw new ClientException("获取上传凭证失败", e);
                    }
                }
            }, conf);
        }
        return this;
    }

    /** Uploads the file under a new key; the listener hears of it on the main thread. */
    public void uploadFile(String localPath, final OssCallbackListener<PutObjectRequest, PutObjectResult> listener) {
        String name = localPath.substring(localPath.lastIndexOf('/') + 1);
        // Only the file's extension is kept, under a random UUID, so two uploads of photo.jpg get
        // different keys such as shop/<uuid>.jpg; a name without a dot gets no extension.
        String key = "shop/" + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        PutObjectRequest put = new PutObjectRequest(BUCKET, key, localPath);
        put.setProgressCallback((request, current, total) ->
                main.post(() -> listener.onProgress(total > 0 ? (int) (current * 100 / total) : 0)));
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                main.post(() -> listener.onSuccess(request, result));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                main.post(() -> listener.onFailure(request, clientException, serviceException));
            }
        });
    }

    /** Uploads each file; the listener hears of each one. */
    public void uploadMultiFile(List<String> localPaths, OssCallbackListener<PutObjectRequest, PutObjectResult> listener) {
        // Each upload starts without waiting for the one before, so they may finish in any order.
        // onProgress carries no request; only success and failure say which file they concern.
        for (String path : localPaths) uploadFile(path, listener);
    }

    public interface OssCallbackListener<Q, R> {
        void onSuccess(Q request, R result);

        void onFailure(Q request, ClientException clientException, ServiceException serviceException);

        void onProgress(int progress);
    }
}
