/*
 * Draws one line of text as a Drawable whose intrinsic size is the measured text. The constructor
 * configures the paint and caches the width and the full font height. Later writes to the public
 * text or textSize fields are therefore not reflected in the paint or the cached size.
 */
package com.galnotra.sdk;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * @desc 根据文字内容画一个 Drawable 对象
 */
public class TextDrawable extends Drawable
{
    public String text;//显示的文字内容
    public float textSize;//字体大小
    public int color;//字体颜色

    public float textHeight;//文字内容的高度
    public float textWidth;//文字内容的宽度

    public int alpha;//透明度
    public ColorFilter colorFilter;
    public Paint paint;//画笔
    public Paint.FontMetrics fontMetrics;//文本的 metrics 属性值，用于计算文本尺寸

    public TextDrawable(String text, float textSize, int color)
    {
        this.text = text;
        this.textSize = textSize;
        this.color = color;

        alpha = 255;
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);

        fontMetrics = paint.getFontMetrics();
        textWidth = paint.measureText(text);
        // Height spans font-metrics top to bottom rather than ascent to descent. For example, top
        // -30 and bottom 8 gives 38.
        textHeight = fontMetrics.bottom - fontMetrics.top;
    }

    @Override
    public void draw(Canvas canvas)
    {
        if(canvas == null) return;

        int count = canvas.save();

        // 基线下移 -top，使文字顶部与画布顶部对齐
        canvas.translate(0,-fontMetrics.top);

        // Alpha and color filter are applied on each draw because setAlpha and setColorFilter only
        // store the values and invalidate.
        paint.setAlpha(alpha);
        paint.setColorFilter(colorFilter);
        canvas.drawText(text,0,0,paint);
        //由于 canvas.save() 返回值的原因，把当前的计数作为参数传递进去
        canvas.restoreToCount(count);
    }

    @Override
    public int getAlpha()
    {
        return alpha;
    }

    @Override
    public int getIntrinsicHeight()
    {
        // Rounded up so that a fractional height such as 37.2 reports 38 pixels.
        return (int)Math.ceil(textHeight);
    }

    @Override
    public int getIntrinsicWidth()
    {
        // Width is rounded up the same way, from the measureText result cached in the constructor.
        return (int)Math.ceil(textWidth);
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        this.colorFilter = cf;
        invalidateSelf();
    }

}
