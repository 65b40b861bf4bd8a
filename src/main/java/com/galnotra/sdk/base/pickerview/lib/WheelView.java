/*
 * Draws adapter items in rows, paints the row nearest the middle with the centre paint, and draws
 * two divider lines around that row. The position is initPosition plus totalScrollY measured in
 * itemHeight steps. Drags add to totalScrollY directly, while flings and settling run as repeating
 * tasks on a single-thread scheduled executor that is shut down on detach and recreated on attach.
 * getCurrentItem rounds the offset to the nearest row, wrapping when isLoop is set and clamping
 * otherwise.
 */
package com.galnotra.sdk.base.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.galnotra.sdk.CodeCallback;
import com.galnotra.sdk.FlingTask;
import com.galnotra.sdk.IndexedList;
import com.galnotra.sdk.SelectionRunnable;
import com.galnotra.sdk.WheelFlingListener;
import com.galnotra.sdk.WheelHandler;
import com.galnotra.sdk.WheelScrollTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A vertical wheel of options for the option picker: drag or fling it; it settles on an item, and
 * the item in the middle band is the current one. totalScrollY is the offset from initPosition.
 */
public class WheelView extends View {
    public enum ScrollAction { CLICK, FLING, DAGGLE }

    public enum DividerType { FILL, WRAP }

    /**
     * Seven rows fit in the measured height; onDraw also paints one row beyond each edge so that
     * partly visible rows show while scrolling.
     */
    private static final int ITEMS_VISIBLE = 7;

    public final WheelHandler handler = new WheelHandler(this);
    public CodeCallback onItemSelectedListener;
    /**
     * Pixels scrolled from initPosition; a finger moving up adds to it and brings higher indexes
     * to the centre.
     */
    public float totalScrollY;
    public boolean isLoop = true;
    public float itemHeight;
    public int initPosition;

    private final GestureDetector gestureDetector;
    /**
     * Not final, because onDetachedFromWindow shuts it down and onAttachedToWindow replaces it,
     * and a shut-down executor cannot be restarted.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private IndexedList adapter;
    private String label;
    private boolean isOptions;
    private boolean textVisible = true;
    private float lineSpacingMultiplier = 1.6f;
    private DividerType dividerType = DividerType.FILL;
    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setColor(0xFF2A2A2A);
        paintDivider.setColor(0xFFD5D5D5);
        // Sets the paint size and, through it, itemHeight; without this call itemHeight would stay
        // 0 and onDraw would draw nothing.
        setTextSize(16);
    }

    public void setAdapter(IndexedList adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.size();
    }

    public void setCurrentItem(int index) {
        initPosition = index;
        // Clearing the offset puts index at the centre; an index out of range is wrapped or
        // clamped later by getCurrentItem.
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return 0;
        }
        // Rounds to the nearest row: with itemHeight 40, a totalScrollY of 70 gives 1.75, which
        // rounds to 2, so initPosition 3 yields 5.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        // The double modulo maps negatives into range, so with 10 items -1 becomes 9 when looping;
        // otherwise the index is clamped to 0 through count-1.
        return isLoop ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setOnItemSelectedListener(CodeCallback listener) {
        onItemSelectedListener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIsOptions(boolean options) {
        isOptions = options;
    }

    public void setTextVisible(boolean visible) {
        textVisible = visible;
        invalidate();
    }

    public void setTextSize(float sizeSp) {
        float px = sizeSp * getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        // 16 sp at scaledDensity 3 is 48 px, and multiplied by 1.6 this gives a row height of 76.8
        // px.
        itemHeight = lineSpacingMultiplier * px;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        itemHeight = lineSpacingMultiplier * paintCenter.getTextSize();
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        paintOuter.setTypeface(typeface);
        paintCenter.setTypeface(typeface);
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
    }

    /** Starts a fling at the given vertical speed (pixels per second). */
    public void fling(float velocityY) {
        stopScroll();
        // After detach the executor is shut down and scheduling on it would throw
        // RejectedExecutionException, so the fling is skipped.
        if (executor.isShutdown()) {
            return;
        }
        future = executor.scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Settles the wheel so that an item sits in the middle band. */
    public void smoothScroll(ScrollAction action) {
        stopScroll();
        // A zero itemHeight would make the modulo below NaN.
        if (itemHeight <= 0 || executor.isShutdown()) {
            return;
        }
        // Takes the positive remainder within one row even for a negative totalScrollY: -30 with
        // itemHeight 40 gives 10.
        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        // Heads for the nearer row boundary: an offset of 10 out of 40 gives -10 and an offset of
        // 30 gives 10, and the cast drops fractions.
        int distance = (int) (offset > itemHeight / 2 ? itemHeight - offset : -offset);
        future = executor.scheduleWithFixedDelay(new WheelScrollTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    public void stopScroll() {
        // fling and smoothScroll both call this first, so at most one scheduled task is active at
        // a time.
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Tells the listener the item the wheel settled on. */
    public void onScrollStopped() {
        if (onItemSelectedListener != null) {
            // After a 200 ms delay, the SelectionRunnable is posted to the view's message queue,
            // and nothing is posted when there is no listener.
            postDelayed(new SelectionRunnable(this), 200L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        // shutdownNow interrupts the running task and rejects new ones; fling and smoothScroll
        // check isShutdown because of this.
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows of height, which resolveSize may cut to an exact or at-most spec;
        // itemHeight 76.8 gives 537 px.
        int height = (int) (itemHeight * ITEMS_VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On the up event this holds what the fling listener returned, and a true value keeps the
        // default branch from settling over the fling.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up 12 px gives a dy of 12 and advances toward higher indexes.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    // Without looping, the offset stays between the first and last items: with 10
                    // items, initPosition 3 and itemHeight 40, that range is -120 to 240 px.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action settle onto a row unless a fling was reported;
                // up is tagged DAGGLE and the other actions CLICK.
                if (!flung) {
                    smoothScroll(event.getAction() == MotionEvent.ACTION_UP ? ScrollAction.DAGGLE : ScrollAction.CLICK);
                }
                break;
        }
        // Always consumes the event, so the view keeps receiving the move and up events of each
        // gesture that starts on it.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Floors so negative offsets round down: -30 / 40 gives first -1 and shift 10.
        int first = (int) Math.floor(totalScrollY / itemHeight);
        float shift = totalScrollY - first * itemHeight;
        float half = itemHeight / 2;
        float dividerStart = 0;
        float dividerEnd = getWidth();
        // Nine rows, from -4 to 4, cover the seven visible rows plus one partly visible row at
        // each edge.
        for (int i = -ITEMS_VISIBLE / 2 - 1; i <= ITEMS_VISIBLE / 2 + 1; i++) {
            int index = initPosition + first + i;
            if (isLoop) {
                // Wraps the index when looping; without looping, rows past either end are left
                // blank.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - shift;
            // Only one row can be within half a row of the middle, and when shift is exactly half
            // a row, no row uses the centre paint.
            boolean center = Math.abs(y - centerY) < half;
            String text = String.valueOf(adapter.get(index));
            // The label follows every row unless isOptions is set, in which case only the centre
            // row gets it.
            if (label != null && (center || !isOptions)) {
                text = text + label;
            }
            Paint paint = center ? paintCenter : paintOuter;
            float width = paint.measureText(text);
            // In WRAP mode the dividers span the centre text plus half a row on each side;
            // otherwise, or when there is no centre row, they span the full width.
            if (center && dividerType == DividerType.WRAP) {
                dividerStart = (getWidth() - width) / 2 - itemHeight / 2;
                dividerEnd = (getWidth() + width) / 2 + itemHeight / 2;
            }
            if (textVisible || center) {
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Centres the text across the width, and vertically on y by subtracting half the
                // sum of the ascent, which is negative, and the descent.
                canvas.drawText(text, (getWidth() - width) / 2, y - (metrics.ascent + metrics.descent) / 2, paint);
            }
        }
        canvas.drawLine(dividerStart, centerY - half, dividerEnd, centerY - half, paintDivider);
        canvas.drawLine(dividerStart, centerY + half, dividerEnd, centerY + half, paintDivider);
    }
}
