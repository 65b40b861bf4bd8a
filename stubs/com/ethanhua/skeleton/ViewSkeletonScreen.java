// Stand-in for the skeleton-screen library (com.ethanhua.skeleton, not served): show() puts the skeleton layout in the bound view's place (under a moving shimmer band when asked; the band stops as it leaves the window), hide() puts the view back.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.core.content.ContextCompat;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ViewSkeletonScreen {
    private final View target;
    private final View skeleton;

    private ViewSkeletonScreen(Builder builder) {
        target = builder.view;
        View layout = LayoutInflater.from(target.getContext()).inflate(builder.layoutId, null, false);
        if (builder.shimmer) {
            // As the library's: the layout as it is, under a band of the colour moving across its shapes (the
            // shimmer's colour mode paints its own colours only, here in the shapes of a second copy of the layout).
            int color = ContextCompat.getColor(target.getContext(), builder.colorRes);
            ShimmerFrameLayout band = new ShimmerFrameLayout(target.getContext());
            band.setShimmer(new Shimmer.ColorHighlightBuilder().setHighlightColor(color).setBaseColor(color).setBaseAlpha(0f).build());
            band.addView(LayoutInflater.from(target.getContext()).inflate(builder.layoutId, null, false));
            band.startShimmer();
            FrameLayout frame = new FrameLayout(target.getContext());
            frame.addView(layout);
            frame.addView(band);
            skeleton = frame;
        } else {
            skeleton = layout;
        }
    }

    private void swap(View out, View in) {
        ViewGroup parent = (ViewGroup) out.getParent();
        if (parent == null) return;
        int index = parent.indexOfChild(out);
        ViewGroup.LayoutParams params = out.getLayoutParams();
        parent.removeView(out);
        parent.addView(in, index, params);
    }

    public void hide() {
        swap(skeleton, target);
    }

    public static class Builder {
        private final View view;
        private int layoutId;
        private boolean shimmer = true;
        private int colorRes = android.R.color.darker_gray;

        Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.swap(screen.target, screen.skeleton);
            return screen;
        }
    }
}
