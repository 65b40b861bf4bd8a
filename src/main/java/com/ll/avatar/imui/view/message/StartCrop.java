/*
 * Glide transformation that scales a bitmap to cover the requested size and crops it from the
 * top-left corner instead of centring it. transform hands off to startCrop. startCrop picks one
 * uniform scale, takes a target bitmap from the pool and draws into it under Glide's shared
 * drawable lock. The class has no parameters, so all instances are equal and share one hash and
 * one cache key.
 */
package com.ll.avatar.imui.view.message;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

class StartCrop extends BitmapTransformation {

    private static final String ID = "com.ll.avatar.imui.view.message.StartCrop";

    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * FILTER_BITMAP_FLAG smooths the scaled pixels; DITHER_FLAG reduces banding when drawing into
     * lower-depth configs.
     */
    private static final Paint DEFAULT_PAINT = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    protected Bitmap transform(
            BitmapPool pool,
            Bitmap toTransform,
            int outWidth,
            int outHeight) {
        return startCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // There is no per-instance state, so any StartCrop equals any other and they share cache
        // entries.
        return o instanceof StartCrop;
    }

    @Override
    public int hashCode() {
        return 1469134628;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    private Bitmap startCrop(BitmapPool pool, Bitmap inBitmap, int destinationWidth, int destinationHeight) {
        // An exact size match returns the input itself, with no pool allocation or drawing.
        if (inBitmap.getWidth() == destinationWidth && inBitmap.getHeight() == destinationHeight) {
            return inBitmap;
        }
        final float scale;
        Matrix matrix = new Matrix();
        // Compares aspect ratios by cross-multiplying instead of dividing. For 400x200 into
        // 100x100, 400*100 > 100*200, so the height is matched: scale = 100/200 = 0.5, the image
        // is drawn at 200x100 and its right half falls outside the target.
        if (inBitmap.getWidth() * destinationHeight > destinationWidth * inBitmap.getHeight()) {
            scale = (float) destinationHeight / (float) inBitmap.getHeight();
        } else {
            // Source is relatively taller or equal: the width is matched and the overflow at the
            // bottom is cut off.
            scale = (float) destinationWidth / (float) inBitmap.getWidth();
        }
        // Only a scale is set, with no translation, so the image stays anchored at (0,0); that
        // anchoring is what makes this a start crop.
        matrix.setScale(scale, scale);

        // A bitmap with no config falls back to ARGB_8888 through getNonNullConfig.
        Bitmap result = pool.get(destinationWidth, destinationHeight, getNonNullConfig(inBitmap));
        // Copies the source's hasAlpha flag so transparent areas stay transparent in the pooled
        // bitmap.
        TransformationUtils.setAlpha(inBitmap, result);
        applyMatrix(inBitmap, result, matrix);

        return result;
    }

    private Bitmap.Config getNonNullConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    private static void applyMatrix(Bitmap inBitmap, Bitmap targetBitmap,
                                    Matrix matrix) {
        // Glide's TransformationUtils guards its own Canvas drawing with this lock; taking it here
        // keeps this drawing in line with those transformations.
        TransformationUtils.getBitmapDrawableLock().lock();
        try {
            Canvas canvas = new Canvas(targetBitmap);
            canvas.drawBitmap(inBitmap, matrix, DEFAULT_PAINT);
            clear(canvas);
        } finally {
            TransformationUtils.getBitmapDrawableLock().unlock();
        }
    }

    private static void clear(Canvas canvas) {
        // Detaches the target bitmap so the canvas holds no reference to it after drawing.
        canvas.setBitmap(null);
    }
}
