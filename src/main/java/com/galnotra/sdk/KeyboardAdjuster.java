/*
 * Resizes an activity's first content child to the window's visible height whenever a global
 * layout pass changes that height. This shrinks the content above a soft keyboard and lets it grow
 * back when the keyboard closes.
 */
package com.galnotra.sdk;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardAdjuster {
    public View contentView;
    /**
     * Last applied visible height. Because it starts at 0, the first layout pass always applies a
     * height.
     */
    public int visibleHeight;
    public FrameLayout.LayoutParams contentParams;


    public KeyboardAdjuster(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void adjustLayout() {
        int currentVisibleHeight = getVisibleHeight();
        if (currentVisibleHeight != visibleHeight) {
            // 键盘弹出或收起
            int scale = contentView.getRootView().getHeight();
            int offset = scale-currentVisibleHeight;
            // offset is the root height minus the visible height, so the result equals the visible
            // height. Example: root 2000 and visible 1200 give offset 800 and height 1200.
            contentParams.height = scale - offset; // 调整高度
            contentView.requestLayout();
            visibleHeight = currentVisibleHeight;
        }
    }

    public static void attach(Activity activity) {
        // The instance is not kept here; the listener registered in the constructor holds it.
        new KeyboardAdjuster(activity);
    }
}
