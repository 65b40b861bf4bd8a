// Stand-in for the FlycoTabLayout library's SlidingTabLayout (not served by the registries):
// a horizontal strip of tab views in mTabsContainer; a tap selects a tab and tells the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;
    private int mTabCount;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** Recounts the tab views and makes each one select its position when tapped. */
    public void notifyDataSetChanged() {
        mTabCount = mTabsContainer.getChildCount();
        for (int i = 0; i < mTabCount; i++) {
            final int position = i;
            mTabsContainer.getChildAt(i).setOnClickListener(v -> {
                if (mListener != null) {
                    if (position == mCurrentTab) mListener.onTabReselect(position);
                    else mListener.onTabSelect(position);
                }
                mCurrentTab = position;
            });
        }
    }
}
