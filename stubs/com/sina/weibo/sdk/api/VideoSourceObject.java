// Stand-in for the Weibo SDK's video part of a share message: Weibo sign-in and share are a sign-in service, not rebuilt.
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject {
    public Uri videoPath;
}
