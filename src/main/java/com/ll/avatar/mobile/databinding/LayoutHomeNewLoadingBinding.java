/*
 * Binds the home loading layout, which exposes no child views. bind only checks the root for null
 * and casts it to ConstraintLayout. inflate still goes through bind, so a root of the wrong type
 * fails there as well.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

import java.util.Objects;

public final class LayoutHomeNewLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private LayoutHomeNewLoadingBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutHomeNewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeNewLoadingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_home_new_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeNewLoadingBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView, before the cast is
        // reached.
        Objects.requireNonNull(rootView, "rootView");

        // No child lookups happen here; a root of another type fails with ClassCastException.
        return new LayoutHomeNewLoadingBinding((ConstraintLayout) rootView);
    }
}
