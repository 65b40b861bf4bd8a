// Stand-in for RealtimeBlurView (com.github.mmin18:realtimeblurview, not served by the registry):
// a view that draws a blurred copy of what lies behind it, tinted with an overlay colour.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    private static int rendering;
    private final int downsample = 4;
    private final int radius = 3;
    private final int overlayColor = 0x99FFFFFF;
    private final int[] location = new int[2];
    private final int[] decorLocation = new int[2];

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view whose drawing is blurred: the window's decor view unless a subclass says otherwise. */
    protected View getActivityDecorView() {
        return getRootView();
    }

    @Override
    public void draw(Canvas canvas) {
        if (rendering > 0) return; // this view is not drawn into its own backdrop
        super.draw(canvas);
        View decor = getActivityDecorView();
        int w = Math.max(1, getWidth() / downsample), h = Math.max(1, getHeight() / downsample);
        Bitmap bitmap = null;
        if (decor != null && decor != this && getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            getLocationInWindow(location);
            decor.getLocationInWindow(decorLocation);
            c.scale(1f / downsample, 1f / downsample);
            c.translate(decorLocation[0] - location[0], decorLocation[1] - location[1]);
            rendering++;
            try {
                decor.draw(c);
            } finally {
                rendering--;
            }
            blur(bitmap);
        }
        drawBlurredBitmap(canvas, bitmap, overlayColor);
    }

    /** Box blur, horizontal then vertical. */
    private void blur(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        pass(px, tmp, w, h, 1, w);
        pass(tmp, px, h, w, w, 1);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    private void pass(int[] src, int[] dst, int len, int lines, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = src[base + k * step];
                    a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF; n++;
                }
                dst[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    /** Draws the blurred backdrop scaled to this view, then the overlay colour over it. */
    protected void drawBlurredBitmap(Canvas canvas, Bitmap blurredBitmap, int overlayColor) {
        if (blurredBitmap != null) {
            canvas.drawBitmap(blurredBitmap, new Rect(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight()),
                    new Rect(0, 0, getWidth(), getHeight()), null);
        }
        Paint paint = new Paint();
        paint.setColor(overlayColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
