// Stand-in for imagepicker's SmoothImageView (com.lzy imagepicker, not served by the registry): an image view that
// grows from a thumbnail's rectangle into place and shrinks back into it, zooms with two fingers
// (1x..4x) and leaves when dragged down.
package com.lzy.imagepicker.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

public class SmoothImageView extends AppCompatImageView {
    public enum Status { STATE_NORMAL, STATE_IN, STATE_OUT }

    public interface onTransformListener {
        void onTransformStart();

        void onTransformCompleted(Status status);
    }

    private static boolean fullscreen;
    private static boolean isScale;
    private static int duration = 300;
    private Rect thumbRect;
    private RectF radius;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTransformOutListener {
        void onTransformOut();
    }

    public interface OnAlphaChangeListener {
        void onAlphaChange(int alpha);
    }

    private OnTransformOutListener transformOutListener;
    private OnAlphaChangeListener alphaChangeListener;
    private float downY;
    private boolean dragging;
    private final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(),
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scale = Math.max(1f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
                    setScaleX(scale);
                    setScaleY(scale);
                    return true;
                }
            });

    public void setTransformOutListener(OnTransformOutListener listener) { transformOutListener = listener; }

    public void setAlphaChangeListener(OnAlphaChangeListener listener) { alphaChangeListener = listener; }

    /** A downward drag moves the image and fades the backdrop (255 opaque .. 0); released past a quarter of the height it leaves. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || getScaleX() > 1f) {
            // Zooming, or zoomed in: no drag to leave.
            dragging = false;
            cancelLongPress();
            return true;
        }
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    cancelLongPress();
                }
                if (dragging) {
                    setTranslationY(Math.max(0f, dy));
                    notifyAlpha(255 - (int) Math.min(255f, 255f * Math.max(0f, dy) / Math.max(1, getHeight())));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    if (dy > getHeight() / 4f && transformOutListener != null) {
                        transformOutListener.onTransformOut();
                    } else {
                        setTranslationY(0f);
                        notifyAlpha(255);
                    }
                    return true;
                }
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    private void notifyAlpha(int alpha) {
        if (alphaChangeListener != null) alphaChangeListener.onAlphaChange(alpha);
    }

    public static void setFullscreen(boolean full) { fullscreen = full; }

    public static void setIsScale(boolean scale) { isScale = scale; }

    public static void setDuration(int millis) { duration = millis; }

    public void setThumbRect(Rect rect) { thumbRect = rect; }

    public void setRadius(RectF r) { radius = r; }

    public void transformIn(onTransformListener listener) { transform(Status.STATE_IN, listener); }

    public void transformOut(onTransformListener listener) { transform(Status.STATE_OUT, listener); }

    /** Scales and moves the view between the thumbnail's rectangle and its own place. */
    private void transform(Status status, onTransformListener listener) {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        float sx = 1f, sy = 1f, dx = 0f, dy = 0f;
        if (thumbRect != null && getWidth() > 0 && getHeight() > 0) {
            sx = thumbRect.width() / (float) getWidth();
            sy = thumbRect.height() / (float) getHeight();
            dx = thumbRect.centerX() - (loc[0] + getWidth() / 2f);
            dy = thumbRect.centerY() - (loc[1] + getHeight() / 2f);
        }
        final float fsx = sx, fsy = sy, fdx = dx, fdy = dy;
        ValueAnimator anim = status == Status.STATE_IN ? ValueAnimator.ofFloat(1f, 0f) : ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(duration);
        anim.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            setScaleX(1 + (fsx - 1) * t);
            setScaleY(1 + (fsy - 1) * t);
            setTranslationX(fdx * t);
            setTranslationY(fdy * t);
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onTransformStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onTransformCompleted(status);
            }
        });
        anim.start();
    }
}
