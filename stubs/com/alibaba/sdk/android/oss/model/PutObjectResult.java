// Stand-in for Aliyun OSS Android SDK's PutObjectResult.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
