/*
 * Binds the home tab header layout and exposes eight required views under a ConstraintLayout root:
 * two FrameLayouts, a LinearLayout, a RecyclerView, three TextViews and a plain View. inflate
 * creates the hierarchy and passes its root to bind. bind resolves the IDs in a fixed order and
 * constructs the binding only after every lookup succeeds. The first ID that cannot be found stops
 * the sequence and is reported by resource name in a NullPointerException, so a returned binding
 * holds only non-null references.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutHomeTabHeaderBinding implements ViewBinding {
    /**
     * Returned by getRoot(); it comes from casting the inflated root, not from an ID lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flHeaderBar;

    @NonNull
    public final FrameLayout flReasoningGame;

    /**
     * Typed as a plain View, so any view class declared under this ID is accepted.
     */
    @NonNull
    public final View headerBarView;

    @NonNull
    public final LinearLayout llHeaderBar;

    @NonNull
    public final RecyclerView rcvMultiParty;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvMultiParty;

    @NonNull
    public final TextView tvReasoning;

    /**
     * Parameters follow the lookup order in bind, and every argument is a reference into the same
     * inflated tree.
     */
    private LayoutHomeTabHeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flHeaderBar,
            @NonNull FrameLayout flReasoningGame,
            @NonNull View headerBarView,
            @NonNull LinearLayout llHeaderBar,
            @NonNull RecyclerView rcvMultiParty,
            @NonNull TextView tvMore,
            @NonNull TextView tvMultiParty,
            @NonNull TextView tvReasoning) {
        this.rootView = rootView;
        this.flHeaderBar = flHeaderBar;
        this.flReasoningGame = flReasoningGame;
        this.headerBarView = headerBarView;
        this.llHeaderBar = llHeaderBar;
        this.rcvMultiParty = rcvMultiParty;
        this.tvMore = tvMore;
        this.tvMultiParty = tvMultiParty;
        this.tvReasoning = tvReasoning;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutHomeTabHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached header with no parent layout parameters, for the caller to place
        // later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeTabHeaderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout parameters to the root. It is attached only
        // through addView when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_home_tab_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeTabHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Eight lookups run in sequence, each breaking out on null. Because id is set just before
        // each lookup, it always names the view that failed when control leaves the block.
        missingId: {
            id = R.id.flHeaderBar;
            FrameLayout flHeaderBar = ViewBindings.findChildViewById(rootView, id);
            if (flHeaderBar == null) {
                break missingId;
            }

            id = R.id.flReasoningGame;
            FrameLayout flReasoningGame = ViewBindings.findChildViewById(rootView, id);
            if (flReasoningGame == null) {
                break missingId;
            }

            id = R.id.headerBarView;
            View headerBarView = ViewBindings.findChildViewById(rootView, id);
            if (headerBarView == null) {
                break missingId;
            }

            id = R.id.llHeaderBar;
            LinearLayout llHeaderBar = ViewBindings.findChildViewById(rootView, id);
            if (llHeaderBar == null) {
                break missingId;
            }

            id = R.id.rcvMultiParty;
            RecyclerView rcvMultiParty = ViewBindings.findChildViewById(rootView, id);
            if (rcvMultiParty == null) {
                break missingId;
            }

            id = R.id.tvMore;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tvMultiParty;
            TextView tvMultiParty = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiParty == null) {
                break missingId;
            }

            id = R.id.tvReasoning;
            TextView tvReasoning = ViewBindings.findChildViewById(rootView, id);
            if (tvReasoning == null) {
                break missingId;
            }

            // Reached only when all eight lookups return views. The root cast throws
            // ClassCastException if the layout root is another type.
            return new LayoutHomeTabHeaderBinding((ConstraintLayout) rootView, flHeaderBar,
                    flReasoningGame, headerBarView, llHeaderBar, rcvMultiParty, tvMore, tvMultiParty,
                    tvReasoning);
        }
        // getResourceName on the root's resources turns the stored id into text. With flHeaderBar
        // found and flReasoningGame missing, the message names flReasoningGame.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
