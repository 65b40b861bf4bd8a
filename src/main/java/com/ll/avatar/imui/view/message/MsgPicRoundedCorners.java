/*
 * Glide bitmap transformation that rounds each of the four corners with its own radius and keeps
 * the bitmap's size, whatever output size is requested. equals, hashCode and the disk cache key
 * are all built from the same four radii in the same order. Glide therefore shares memory and disk
 * cache entries only between instances whose radii match exactly.
 */
package com.ll.avatar.imui.view.message;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

public final class MsgPicRoundedCorners extends BitmapTransformation {
    private static final String ID = "com.ll.avatar.imui.view.message.MsgPicRoundedCorners";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    /**
     * Held in clockwise order (topLeft, topRight, bottomRight, bottomLeft), which must match the
     * argument order that transform passes to roundedCorners.
     */
    private final int[] roundingRadius = new int[4];
    public MsgPicRoundedCorners(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Zero is accepted and leaves that corner square; a negative radius throws
        // IllegalArgumentException.
        Preconditions.checkArgument(topLeft >= 0, "topLeft must be positive.");
        Preconditions.checkArgument(topRight >= 0, "topRight must be positive.");
        Preconditions.checkArgument(bottomRight >= 0, "bottomRight must be positive.");
        Preconditions.checkArgument(bottomLeft >= 0, "bottomLeft must be positive.");
        roundingRadius[0] = topLeft;
        roundingRadius[1] = topRight;
        roundingRadius[2] = bottomRight;
        roundingRadius[3] = bottomLeft;
    }

    @Override
    protected Bitmap transform(
            BitmapPool pool,
            Bitmap toTransform,
            int outWidth,
            int outHeight) {
        // outWidth and outHeight are ignored; only the corners change.
        return TransformationUtils.roundedCorners(pool, toTransform, roundingRadius[0], roundingRadius[1],
                roundingRadius[2], roundingRadius[3]);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a null check.
        if (o instanceof MsgPicRoundedCorners) {
            MsgPicRoundedCorners other = (MsgPicRoundedCorners) o;
            return roundingRadius[0] == other.roundingRadius[0]
                    && roundingRadius[1] == other.roundingRadius[1]
                    && roundingRadius[2] == other.roundingRadius[2]
                    && roundingRadius[3] == other.roundingRadius[3];
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode depends on position, so radii (4,0,0,0) and (0,4,0,0) hash differently,
        // matching equals.
        return Util.hashCode(
                1739561896, Arrays.hashCode(roundingRadius));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // 16 bytes hold four 4-byte ints in ByteBuffer's default big-endian order; a radius of 8
        // is written as 00 00 00 08.
        byte[] radiusData = ByteBuffer.allocate(16)
                .putInt(roundingRadius[0])
                .putInt(roundingRadius[1])
                .putInt(roundingRadius[2])
                .putInt(roundingRadius[3])
                .array();
        messageDigest.update(radiusData);
    }
}
