/*
 * Binds the home failure layout: a ConstraintLayout root holding a retry Button, an ImageView and
 * a TextView, all required. inflate creates the hierarchy and defers to bind. bind resolves the
 * three IDs in order and throws a NullPointerException naming the first one not found, so a
 * returned binding always holds non-null views.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutHomeNewFailedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnRetry;

    @NonNull
    public final ImageView ivFailed;

    @NonNull
    public final TextView tvFailed;

    private LayoutHomeNewFailedBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button btnRetry,
            @NonNull ImageView ivFailed,
            @NonNull TextView tvFailed) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.ivFailed = ivFailed;
        this.tvFailed = tvFailed;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutHomeNewFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeNewFailedBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout parameters but not attached. addView runs only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.layout_home_new_failed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeNewFailedBinding bind(@NonNull View rootView) {
        int id;
        // The order of the checks decides which ID is reported. If both ivFailed and tvFailed are
        // absent, the message names ivFailed, because id is set to it first.
        missingId: {
            id = R.id.btnRetry;
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.ivFailed;
            ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
            if (ivFailed == null) {
                break missingId;
            }

            id = R.id.tvFailed;
            TextView tvFailed = ViewBindings.findChildViewById(rootView, id);
            if (tvFailed == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new LayoutHomeNewFailedBinding((ConstraintLayout) rootView, btnRetry, ivFailed,
                    tvFailed);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
