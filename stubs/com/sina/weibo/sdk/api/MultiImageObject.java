// Stand-in for the Weibo SDK's several-images part of a share message: Weibo sign-in and share are a sign-in service, not rebuilt.
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject {
    public ArrayList<Uri> imageList;
}
