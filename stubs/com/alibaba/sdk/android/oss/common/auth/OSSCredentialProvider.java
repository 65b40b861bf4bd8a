// Stand-in for Aliyun OSS Android SDK's OSSCredentialProvider.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
