/*
 * Lets one finger drag the bitmap and two fingers pinch-zoom it through an image matrix, then
 * animates the image back into a display rectangle and scale range. setViewRect fits the bitmap to
 * cover that rectangle and fixes minScale and maxScale. onTouchEvent edits matrix starting from
 * savedMatrix and the touch start point. On release, animateToBounds clamps the scale or snaps
 * edges back, plays a 300 ms animation and then checks again. The bitmap must be set before
 * setViewRect, since fitting only happens when a bitmap is present.
 */
package com.galnotra.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 可以双指缩放、移动的ImageView
 *
 */
public class TouchImageView extends ImageView {
 
    /**
     * Working transform applied with setImageMatrix; savedMatrix is the snapshot taken when a
     * gesture starts.
     */
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    /** 拖拉照片模式 **/
    private static final int NONE = 0; // 初始状态
    private static final int DRAG = 1; // 拖动
    private static final int ZOOM = 2; // 缩放
    /** 当前的触摸模式 **/
    public int touchMode = NONE;
    public final String TAG = "TouchView";
    /**
     * Scale limits written by fitToView; both stay 1 until a view rect is set while a bitmap is
     * present.
     */
    public float maxScale = 1f;
    public float minScale = 1f;
    public Rect viewRect;
    public Bitmap bitmap;
    /**
     * Translation of the fitted image, written by fitToView.
     */
    public float offsetX;
    public float offsetY;
    //动画是否正在播放
    public boolean animating = false;
 
    /**
     * viewRect starts as the drawing rect at construction; setViewRect replaces it with the
     * rectangle the bounds logic uses.
     */
    public TouchImageView(Context context) {
        super(context);
        viewRect = new Rect();
        this.getDrawingRect(viewRect);
        init();
    }
 
    private void init() {

    }
 
    // 和Touch相关的变量
    /** 移动的起始位置 **/
    public PointF startPoint = new PointF();
    /** 缩放的中心位置 **/
    public PointF pivot = new PointF();
    /**
     * 两个手指的开始距离
     */
    public float oldDistance = 1f;
 
    /**
     * @Description: 两个手指之间的距离
     */
    private float spacing(MotionEvent event) {
        float x = 0;
        float y = 0;
        // With fewer than two pointers the distance is 0, which the callers' 10 px checks reject.
        if(event.getPointerCount()>=2){
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        }else {
            return 0;
        }
 
        return (float) Math.sqrt(x * x + y * y);
    }
 
    /**
     * @Description: 按图片超出显示区域的比例计算缩放中心
     */
    private void calculateCenter(PointF outPoint) {
        if (bitmap == null) {
            return;
        }
        // 显示的左上角的坐标
        float[] value = new float[9];
        matrix.getValues(value);  // 将图片显示到ImageView上之后的矩阵信息
        float dx = value[2];
        float dy = value[5];
        float scaleX = value[Matrix.MSCALE_X];  //x方向的缩放比例
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        // 缩放之后bitmap的真实宽高
        float tempWidth = bitmapWidth * scaleX;
        // Height also uses the x scale, so uniform scaling is assumed.
        float tempHeight = bitmapHeight * scaleX;
        // The pivot splits the view in proportion to how far the image overflows each side, with
        // each overflow floored at 1. Example: view 0..100, translation -50, scaled width 300 give
        // w1 = 50 and w2 = 150, so pivot x = 50/200*100 = 25, nearer the side that overflows less.
        float w1 = viewRect.left - dx;
        if (w1 <= 1) {
            w1 = 1;
        }
        float w2 = dx + tempWidth - viewRect.right;
        if (w2 <= 1) {
            w2 = 1;
        }
        float tempW = w1 / (w1 + w2) * viewRect.width() + viewRect.left;
 
        float h1 = viewRect.top - dy;
        if (h1 <= 1) {
            h1 = 1;
        }
        float h2 = dy + tempHeight - viewRect.bottom;
        if (h2 <= 1) {
            h2 = 1;
        }
        float tempH = h1 / (h1 + h2) * viewRect.height() + viewRect.top;
        outPoint.set(tempW, tempH);
    }
 
    /**
     * @Description: 处理拖拉照片之后的缩放、移动动画，
     * 把缩放比例限制在范围内，并让图片铺满显示区域
     */
    private void animateToBounds() {
        if (bitmap == null) {
            return;
        }
        float viewWidth = viewRect.width();
        float viewHeight = viewRect.height();
        Animation fatherAnimation = null;
        float[] value = new float[9];
        matrix.getValues(value);
        float dx = value[2];
        float dy = value[5];
        float scaleX = value[Matrix.MSCALE_X];
        //1.缩放超出范围
        if (scaleX > maxScale) {
            currentScale = maxScale / scaleX;
            //首先设置imagview的变换矩阵，把图片调整到想要的形状
            matrix.postScale(currentScale, currentScale, pivot.x, pivot.y);
            setImageMatrix(matrix);
            //计算出从变换的矩阵回到恢复初始原状的动画--不然恢复之后的那个框框跟图片显示的摸框对不上
            fatherAnimation = new ScaleAnimation(1f / currentScale, 1f, 1f / currentScale,
                    1f, pivot.x, pivot.y);

        } else if (scaleX < minScale) {
            // Too small: the matrix is scaled up but not applied here. The animation grows the
            // current view by currentScale, and the follow-up pass after it applies the matrix.
            currentScale = minScale / scaleX;
            matrix.postScale(currentScale, currentScale, pivot.x, pivot.y);
            fatherAnimation = new ScaleAnimation(1f, currentScale, 1f,
                    currentScale, pivot.x, pivot.y);
        } else {
            //2.图片没有铺满显示区域时，平移回边界
            float w = bitmap.getWidth() * scaleX;
            float h = bitmap.getHeight() * scaleX;
            // rdx and rdy are how far the image begins left of or above the view; a negative value
            // means a gap at that edge. Example: view left 0, width 100, image width 200.
            // Translation 20 gives rdx -20, so the image snaps to 0 and animates from 20.
            // Translation -150 leaves the right edge at 50, so the image moves to -100 and
            // animates from -50.
            float rdx = viewRect.left - dx;
            float rdy = viewRect.top - dy;
            boolean reset = false;
            float translateX = 0f; //偏移量
            float translateY = 0f; //偏移量
            if (rdx < 0) {
                reset = true;
                dx = viewRect.left;
                translateX = -rdx;
            }
            if (rdy < 0) {
                reset = true;
                dy = viewRect.top;
                translateY = -rdy;
            }
            // The right and bottom checks run after the left and top ones and win when both apply.
            // For example, an image narrower than the view ends up aligned to the right edge.
            if (w - rdx < viewWidth) {
                reset = true;
                dx = viewRect.left - (w - viewWidth);
                translateX = value[2] - dx;
            }
            if (h - rdy < viewHeight) {
                reset = true;
                dy = viewRect.top - (h - viewHeight);
                translateY = value[5] - dy;
            }
 
            if (reset) {
                // Only the two translation entries are replaced; scale and the other entries keep
                // their values.
                float values[] = value.clone();
                values[2] = dx;
                values[5] = dy;
                matrix.setValues(values);
                this.setImageMatrix(matrix);
                //计算动画(相当于父容器的动画)
                fatherAnimation = new TranslateAnimation(translateX, 0, translateY, 0);
            }else {
                this.setImageMatrix(matrix);
            }
        }
        if (fatherAnimation != null) {
            //总的动画时间:
            animating = true;
            // The worker thread below sleeps the same 300 ms.
            fatherAnimation.setDuration(300);
            this.startAnimation(fatherAnimation);
            // After the animation, the UI thread clears it and runs the bounds check again, which
            // applies any pending matrix and fixes edges left over after a scale clamp. animating
            // is cleared on the worker thread right after posting, so touches can resume before
            // that rerun executes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            clearAnimation();
                            // 动画结束后再校正一次边界
                            animateToBounds();
                        }
                    });
                    animating = false;
                }

            }).start();
        }
 
    }
    /**
     * 更新imageView的变换矩阵的一种方案
     * 初始缩放因子为scale,x方向有偏移offsetX
     * y方向有偏移offsetY
     */
    private void fitToView() {
        if (bitmap == null) {
            return;
        }
        float[] values = new float[9];
        // Starting from the current values keeps the entries not overwritten below.
        matrix.getValues(values);
        //取能铺满显示区域的缩放比例，居中显示
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        // The larger ratio makes the bitmap cover the rect, overflowing evenly on one axis.
        // Example: rect 100x200 and bitmap 200x200 give ratios 0.5 and 1, so scale 1, width
        // overflow 100 and offsetX = left - 50.
        float scaleX = viewRect.width() / bitmapWidth;
        float scaleY = viewRect.height() / bitmapHeight;
        float scale = Math.max(scaleX, scaleY);
        float bwDiff = bitmapWidth * scale - viewRect.width(); //图片x方向超出的距离
        float bhDiff = bitmapHeight * scale - viewRect.height();//图片y方向超出的距离
        offsetX = viewRect.left - bwDiff / 2;
        offsetY = viewRect.top - bhDiff / 2;
        values[Matrix.MTRANS_X] = offsetX;
        values[Matrix.MTRANS_Y] = offsetY;
        values[Matrix.MSCALE_Y] = scale;
        values[Matrix.MSCALE_X] = scale;
        matrix.setValues(values);
        //
        maxScale = Math.min(2048f/bitmap.getWidth(), 2048f/bitmap.getHeight());
        minScale = scale;
        if(maxScale < scale) {
            maxScale = scale;
        }
        setImageMatrix(matrix);
    }
 
    /**
     * 设置显示区域
     * @param viewRect 显示区域
     */
    public void setViewRect(Rect viewRect) {
        this.viewRect = viewRect;
        //初始化图片到初始的大小
        if (bitmap != null) {
            fitToView();
        }
    }
 
    /**
     * Last clamp factor computed by animateToBounds.
     */
    public float currentScale  = 0f;
    public boolean touched = false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a snap-back animation runs, events are consumed and ignored.
        if(animating) {
            return true;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Starts from the transform actually shown, so a drag continues from the current
                // position.
                matrix.set(this.getImageMatrix());
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // 是一个手指拖动
                    matrix.set(savedMatrix);
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    matrix.postTranslate(dx, dy);
                    this.setImageMatrix(matrix);
                } else if (touchMode == ZOOM) {
                    // 两个手指滑动
                    matrix.set(matrix);

                    float newDist = spacing(event); //非多点触摸图标也会响应，注意防错
                    // Spreads of 10 px or less are ignored, including the 0 from a single pointer.
                    // The factor is relative to the spread when the second finger went down.
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float tScale = newDist / oldDistance;
                        //setImageMatrix 放到if判断外面，防止非多点触摸时闪
                        matrix.postScale(tScale, tScale, pivot.x, pivot.y);
                    }
                    this.setImageMatrix(matrix);
                }
 
                break; // 滑动事件
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only if the fingers begin more than 10 px apart; otherwise the mode
                // stays DRAG.
                oldDistance = spacing(event);
                if (oldDistance > 10f) {
                    savedMatrix.set(matrix);
                    // 计算缩放中心
                    calculateCenter(pivot);
                    touchMode = ZOOM;
                }
                break; // 手指第二次触碰
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:

                // Lifting any finger ends the gesture. Bounds are restored and the mode becomes
                // NONE, so a remaining finger no longer drags.
                animateToBounds();
                touchMode = NONE;
                break; // 手指离开屏幕
            default:
                break;
        }
        touched = true;
        return true; // indicate event was handled
    }
 
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The bitmap is recorded but not fitted; setViewRect must follow for it to be fitted.
        bitmap = bm;
        if (bm != null) {
            bitmap = bm;
        }
    }
}
