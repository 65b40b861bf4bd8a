/*
 * Binds the splash_choose_item layout: a LinearLayout root with a description text, a name text
 * and a confirm image. inflate creates the tree, attaches it with addView if asked, and always
 * finishes in bind. bind resolves the three children in order and stops at the first null lookup,
 * breaking out of the labeled block to throw a NullPointerException that names that id.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class SplashChooseItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView chooseDesc;

    @NonNull
    public final TextView chooseName;

    @NonNull
    public final ImageView confirmImage;

    private SplashChooseItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView chooseDesc, @NonNull TextView chooseName,
            @NonNull ImageView confirmImage) {
        this.rootView = rootView;
        this.chooseDesc = chooseDesc;
        this.chooseName = chooseName;
        this.confirmImage = confirmImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashChooseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind always receives the inflated root itself. With
        // attachToRoot true, LayoutInflater would return the parent instead, and the LinearLayout
        // cast in bind would apply to the wrong view.
        View root = inflater.inflate(R.layout.splash_choose_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashChooseItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup a single exit, so the error message is built
        // in one place from the last id assigned.
        missingId: {
            id = R.id.choose_desc;
            TextView chooseDesc = ViewBindings.findChildViewById(rootView, id);
            if (chooseDesc == null) {
                break missingId;
            }

            id = R.id.choose_name;
            TextView chooseName = ViewBindings.findChildViewById(rootView, id);
            if (chooseName == null) {
                break missingId;
            }

            id = R.id.confirm_image;
            ImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmImage == null) {
                break missingId;
            }

            return new SplashChooseItemBinding((LinearLayout) rootView, chooseDesc, chooseName,
                    confirmImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
