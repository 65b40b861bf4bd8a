/*
 * Stores String values in a key-value cache, one file per key under a single directory. Saving
 * writes the value's bytes and replaces any existing file. Reading returns the whole file text, or
 * the default when the file is missing, empty or unreadable. Values must be Strings: saving casts
 * to String, and reading returns the text cast to T.
 */
package com.galnotra.sdk.base.cache;

import android.content.Context;
import android.text.TextUtils;

import io.sentry.instrumentation.file.SentryFileReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ParkFileCache implements ParkICache {
    private String mFilePath;
    private Context mContext;

    public ParkFileCache(Context context, String dirPath) {
        mContext = context;
        mFilePath = dirPath;
    }

    @Override
    public <T> boolean saveObjectForKey(String key, T object) {
        File file = new File(mFilePath, key);
        FileOutputStream stream = null;
        try {
            // An existing file is deleted and recreated so each write starts from an empty file.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }

            stream = new FileOutputStream(file);
            stream.write(((String) object).getBytes());
            stream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public <T> T getObjectForKey(String key, T defaultValue) {
        File dir = new File(mFilePath);
        File file = new File(dir, key);
        StringBuffer sb = new StringBuffer();
        try {
            if (file.exists()) {
                try (BufferedReader reader = new BufferedReader(new SentryFileReader(file))) {
                    char[] buf = new char[1024];
                    int n;
                    // Reads the whole file content, keeping line breaks and empty lines.
                    while ((n = reader.read(buf)) != -1) {
                        sb.append(buf, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(sb.toString())) {
            return (T) sb.toString();
        }
        return defaultValue;
    }

    @Override
    public boolean removeObjectForKey(String key) {
        File file = new File(mFilePath, key);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    @Override
    public boolean contains(String key) {
        File file = new File(mFilePath, key);
        return file.exists();
    }

    @Override
    public void clear() {

    }
}
