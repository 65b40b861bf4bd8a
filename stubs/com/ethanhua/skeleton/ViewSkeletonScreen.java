// Stand-in for the skeleton-screen library (com.ethanhua.skeleton, not served): show() puts the skeleton layout in the bound view's place (in a shimmer frame when asked), hide() puts the view back.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
            ShimmerFrameLayout frame = new ShimmerFrameLayout(target.getContext());
            frame.setShimmer(new Shimmer.ColorHighlightBuilder()
                    .setHighlightColor(ContextCompat.getColor(target.getContext(), builder.colorRes)).build());
            frame.addView(layout);
            frame.startShimmer();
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
        if (skeleton instanceof ShimmerFrameLayout) ((ShimmerFrameLayout) skeleton).stopShimmer();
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
