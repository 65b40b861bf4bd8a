/*
 * Binds the home tab layout to its ConstraintLayout root, a RecyclerView and a background view.
 * inflate hands the inflated root to bind. bind requires both children and reports the first
 * missing one by resource name in a NullPointerException.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutHomeTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rcvHomeOtherGame;

    @NonNull
    public final View rootBg;

    private LayoutHomeTabBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rcvHomeOtherGame,
            @NonNull View rootBg) {
        this.rootView = rootView;
        this.rcvHomeOtherGame = rcvHomeOtherGame;
        this.rootBg = rootBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeTabBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.layout_home_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeTabBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is rcvHomeOtherGame, then rootBg. If the first is found but rootBg is
        // not, id is R.id.rootBg at the break and the message names rootBg.
        missingId: {
            id = R.id.rcvHomeOtherGame;
            RecyclerView rcvHomeOtherGame = ViewBindings.findChildViewById(rootView, id);
            if (rcvHomeOtherGame == null) {
                break missingId;
            }

            id = R.id.rootBg;
            View rootBg = ViewBindings.findChildViewById(rootView, id);
            if (rootBg == null) {
                break missingId;
            }

            // The root is cast only after both children are found, so a wrong root type surfaces
            // as ClassCastException here.
            return new LayoutHomeTabBinding((ConstraintLayout) rootView, rcvHomeOtherGame, rootBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
