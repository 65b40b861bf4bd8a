// Stand-in for the Weibo SDK's file provider (the AndroidX one does the work): Weibo sign-in and share are a sign-in service, not rebuilt.
package com.sina.weibo.sdk.content;

public class FileProvider extends androidx.core.content.FileProvider {
}
