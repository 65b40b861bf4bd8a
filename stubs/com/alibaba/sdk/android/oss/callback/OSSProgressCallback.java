// Stand-in for Aliyun OSS Android SDK's OSSProgressCallback.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
