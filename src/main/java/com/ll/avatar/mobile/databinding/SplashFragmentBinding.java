/*
 * Wraps the splash_fragment layout, whose LinearLayout root has no child views bound by id, so the
 * binding exposes only that root through getRoot().
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

import java.util.Objects;

public final class SplashFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private SplashFragmentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.splash_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashFragmentBinding bind(@NonNull View rootView) {
        // With no child lookups, the only checks are this null check and the cast. The null check
        // throws a NullPointerException with the message rootView, and the cast throws
        // ClassCastException if the root is not a LinearLayout.
        Objects.requireNonNull(rootView, "rootView");
        return new SplashFragmentBinding((LinearLayout) rootView);
    }
}
