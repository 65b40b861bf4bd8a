/*
 * Binds the splash_avatar_item layout, whose ConstraintLayout root holds an image view and a
 * background view. bind looks up the two children by id and throws a NullPointerException naming
 * the first missing one. inflate creates the tree and passes it to bind.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class SplashAvatarItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final View viewBg;

    private SplashAvatarItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull ConstraintLayout layout, @NonNull View viewBg) {
        this.rootView = rootView;
        this.image = image;
        this.layout = layout;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, and the parent, when given, only supplies layout params.
        // Passing attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.splash_avatar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashAvatarItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // layout is not looked up: it is the root itself cast to ConstraintLayout. So layout
            // and getRoot() return the same object, and this step can never take the missing-id
            // path.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.viewBg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            return new SplashAvatarItemBinding((ConstraintLayout) rootView, image, layout, viewBg);
        }
        // id holds whichever of image or viewBg was null, since each step sets id before
        // searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
