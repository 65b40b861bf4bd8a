/*
 * Wraps the inflated game-detail head layout and keeps direct references to its root and five
 * required child views, so callers do not repeat lookups. Both inflate overloads inflate the
 * layout and pass the root to bind. bind resolves every child ID in order and calls the private
 * constructor only after all of them are found, so a binding never holds a missing view. The first
 * failed lookup stops bind and raises a NullPointerException that names that ID.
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

public final class LayoutGameDetailPageHeadBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy, returned by getRoot(); the same object is also exposed as
     * clHead.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Taken from the root itself in bind rather than found by ID, so clHead and getRoot() return
     * the same view.
     */
    @NonNull
    public final ConstraintLayout clHead;

    @NonNull
    public final View coverView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvHeadCreateRoom;

    @NonNull
    public final TextView tvHeadQuickStart;

    private LayoutGameDetailPageHeadBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clHead,
            @NonNull View coverView,
            @NonNull View statusBar,
            @NonNull TextView tvBack,
            @NonNull TextView tvHeadCreateRoom,
            @NonNull TextView tvHeadQuickStart) {
        this.rootView = rootView;
        this.clHead = clHead;
        this.coverView = coverView;
        this.statusBar = statusBar;
        this.tvBack = tvBack;
        this.tvHeadCreateRoom = tvHeadCreateRoom;
        this.tvHeadQuickStart = tvHeadQuickStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutGameDetailPageHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent-supplied layout parameters and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGameDetailPageHeadBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters from
        // parent, while attaching is left to the addView below. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.layout_game_detail_page_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameDetailPageHeadBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last ID looked up. If coverView is found but statusBar is not, the
        // break leaves id at R.id.statusBar, and the message names that view in the form
        // package:id/statusBar.
        missingId: {
            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            ConstraintLayout clHead = (ConstraintLayout) rootView;

            id = R.id.coverView;
            View coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tvBack;
            TextView tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tvHeadCreateRoom;
            TextView tvHeadCreateRoom = ViewBindings.findChildViewById(rootView, id);
            if (tvHeadCreateRoom == null) {
                break missingId;
            }

            id = R.id.tvHeadQuickStart;
            TextView tvHeadQuickStart = ViewBindings.findChildViewById(rootView, id);
            if (tvHeadQuickStart == null) {
                break missingId;
            }

            return new LayoutGameDetailPageHeadBinding((ConstraintLayout) rootView, clHead, coverView,
                    statusBar, tvBack, tvHeadCreateRoom, tvHeadQuickStart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
