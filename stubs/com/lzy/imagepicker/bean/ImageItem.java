// Stand-in for imagepicker's ImageItem (com.lzy imagepicker, not served by the registry): one picked image.
package com.lzy.imagepicker.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * Items compare by identity here; imagepicker's own ImageItem equals by path and addTime.
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    private transient Uri uri;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;

    public Uri getUri() {
        return uri != null ? uri : (path != null ? Uri.parse(path) : null);
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        if (path == null && uri != null) path = uri.toString();
        out.defaultWriteObject();
    }
}
