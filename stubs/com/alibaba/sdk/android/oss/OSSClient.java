// Stand-in for Aliyun OSS Android SDK's OSSClient (the SDK is not served here): a local object store.
// Objects are copied under <cache dir>/oss/<bucket>/<key> on a background thread; the public URL
// of an object is its file URL there.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSClient {
    private final Context context;
    private final File root;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.context = context;
        this.root = new File(context.getCacheDir(), "oss");
    }

    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(() -> {
            File target = new File(root, request.getBucketName() + "/" + request.getObjectKey());
            try (InputStream in = context.getContentResolver().openInputStream(request.getUploadUri())) {
                if (in == null) throw new java.io.FileNotFoundException(String.valueOf(request.getUploadUri()));
                target.getParentFile().mkdirs();
                long total = in.available();
                long done = 0;
                byte[] buf = new byte[8192];
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
                        if (progress != null) progress.onProgress(request, done, Math.max(total, done));
                    }
                }
                callback.onSuccess(request, new PutObjectResult());
            } catch (Exception e) {
                callback.onFailure(request, new ClientException(e.getMessage(), e), null);
            }
        }).start();
    }

    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return new File(root, bucketName + "/" + objectKey).toURI().toString();
    }
}
