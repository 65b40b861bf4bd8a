// Stand-in for the BannerViewPager library (com.zhpan.bannerview, not served): a ViewPager2 (id vp_main) that pages its adapter's data, with a "current/total" indicator; only the members the app calls.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;
import com.ll.avatar.mobile.R;
import java.util.List;

/**
 * Pages appear only after create() gives the adapter to the inner ViewPager2, and refreshData
 * replaces the adapter's list and resets the page count; unlike the library, which can auto-play
 * its pages, nothing here turns pages by itself, and the text indicator stays blank below two
 * pages.
 */
public class BannerViewPager extends FrameLayout {
    private final ViewPager2 viewPager;
    private final TextView indicator;
    private BaseBannerAdapter<?> adapter;
    private int indicatorCount;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        viewPager.setId(R.id.vp_main);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showIndicatorText();
            }
        });
    }

    public BannerViewPager setOffScreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    /** The library stops auto-play with the lifecycle; this stand-in has no auto-play. */
    public BannerViewPager setLifecycleRegistry(Lifecycle lifecycle) {
        return this;
    }

    public BannerViewPager setAdapter(BaseBannerAdapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    public void create() {
        viewPager.setAdapter(adapter);
    }

    public void refreshData(List<?> data) {
        adapter.setData(data);
        refreshIndicator(data);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public BannerViewPager setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
        return this;
    }

    private void refreshIndicator(List<?> data) {
        indicatorCount = data == null ? 0 : data.size();
        showIndicatorText();
    }

    private void showIndicatorText() {
        indicator.setText(indicatorCount > 1 ? (getCurrentItem() + 1) + "/" + indicatorCount : "");
    }
}
