// Stand-in for imagepicker's ImageGridActivity (com.lzy imagepicker, not served by the registry): hands the
// choice to the system's image chooser and returns the chosen images as ImageItems.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.InputStream;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {
    private static final int REQUEST_CHOOSE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker.getInstance().setCloseImagePickerOperator(this::finish);
        // The camera and crop settings go unread here; imagepicker's own grid adds a camera cell
        // and opens its crop screen after a single choice when crop is set.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().getSelectLimit() > 1);
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CHOOSE) return;
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<ImageItem> items = new ArrayList<>();
            int limit = ImagePicker.getInstance().getSelectLimit();
            for (Uri uri : uris) {
                // The system chooser sets no cap, so images past the limit are dropped;
                // imagepicker's own grid refuses a choice beyond it.
                if (items.size() >= limit) break;
                items.add(toItem(uri));
            }
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        ImagePicker.getInstance().setCloseImagePickerOperator(null);
        super.onDestroy();
    }

    /** Reads the image's name, size, type and pixel dimensions. */
    private ImageItem toItem(Uri uri) {
        ImageItem item = new ImageItem();
        item.setUri(uri);
        item.path = uri.toString();
        item.mimeType = getContentResolver().getType(uri);
        item.addTime = System.currentTimeMillis();
        try (Cursor c = getContentResolver().query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int n = c.getColumnIndex(OpenableColumns.DISPLAY_NAME), s = c.getColumnIndex(OpenableColumns.SIZE);
                if (n >= 0) item.name = c.getString(n);
                if (s >= 0) item.size = c.getLong(s);
            }
        } catch (RuntimeException ignored) {
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, opts);
        } catch (Exception ignored) {
        }
        item.width = opts.outWidth;
        item.height = opts.outHeight;
        return item;
    }
}
