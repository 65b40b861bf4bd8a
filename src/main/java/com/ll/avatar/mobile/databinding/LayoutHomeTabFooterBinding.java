/*
 * Binds the home tab footer layout: a TextView and an OperationViewPager under a ConstraintLayout
 * root. Callers get it from inflate or directly from bind. bind looks up gameFloor and then
 * viewpager, and builds the binding only when both exist; otherwise it throws a
 * NullPointerException naming the missing ID.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.ui.hometab.OperationViewPager;

public final class LayoutHomeTabFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView gameFloor;

    /**
     * Typed as the app's own OperationViewPager. The layout must declare that class for this ID,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final OperationViewPager viewpager;

    private LayoutHomeTabFooterBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView gameFloor,
            @NonNull OperationViewPager viewpager) {
        this.rootView = rootView;
        this.gameFloor = gameFloor;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutHomeTabFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeTabFooterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters during inflation; attaching is done explicitly
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_home_tab_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeTabFooterBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the ID being looked up, so a break always reports the view that was not found.
        missingId: {
            id = R.id.gameFloor;
            TextView gameFloor = ViewBindings.findChildViewById(rootView, id);
            if (gameFloor == null) {
                break missingId;
            }

            id = R.id.viewpager;
            OperationViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // Both children are non-null by this point; the root must be a ConstraintLayout or the
            // cast fails.
            return new LayoutHomeTabFooterBinding((ConstraintLayout) rootView, gameFloor, viewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
