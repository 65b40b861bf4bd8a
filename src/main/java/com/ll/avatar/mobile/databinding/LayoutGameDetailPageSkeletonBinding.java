/*
 * Holds references to the root and eight required views of the game-detail skeleton layout, all
 * typed as CardView except content. inflate builds the view tree and passes its root to bind. bind
 * looks up each child ID in a fixed order and constructs the binding only once all are found. The
 * first absent ID aborts with a NullPointerException that carries that resource name. Unlike the
 * head binding, the root is only cast here and is never stored as a named child.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutGameDetailPageSkeletonBinding implements ViewBinding {
    /**
     * Returned by getRoot(). It is cast from the inflated root in bind, so the layout root must be
     * a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so any view class declared under this ID is accepted.
     */
    @NonNull
    public final View content;

    /**
     * The CardView fields come straight from the lookup. findChildViewById is generic, so a view
     * of another class under the same ID throws ClassCastException at the assignment in bind
     * rather than returning null.
     */
    @NonNull
    public final CardView gameIcon;

    @NonNull
    public final CardView tvGameDesc1;

    @NonNull
    public final CardView tvGameDesc2;

    @NonNull
    public final CardView tvGameDesc3;

    @NonNull
    public final CardView tvGameDesc4;

    @NonNull
    public final CardView tvGameLicense;

    @NonNull
    public final CardView tvGameName;

    private LayoutGameDetailPageSkeletonBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View content,
            @NonNull CardView gameIcon,
            @NonNull CardView tvGameDesc1,
            @NonNull CardView tvGameDesc2,
            @NonNull CardView tvGameDesc3,
            @NonNull CardView tvGameDesc4,
            @NonNull CardView tvGameLicense,
            @NonNull CardView tvGameName) {
        this.rootView = rootView;
        this.content = content;
        this.gameIcon = gameIcon;
        this.tvGameDesc1 = tvGameDesc1;
        this.tvGameDesc2 = tvGameDesc2;
        this.tvGameDesc3 = tvGameDesc3;
        this.tvGameDesc4 = tvGameDesc4;
        this.tvGameLicense = tvGameLicense;
        this.tvGameName = tvGameName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutGameDetailPageSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached hierarchy whose root has no layout parameters from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGameDetailPageSkeletonBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout parameters. Attaching happens through addView, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_game_detail_page_skeleton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameDetailPageSkeletonBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the missing view's ID.
        // For example, if tvGameDesc3 is absent, id equals R.id.tvGameDesc3 and the thrown message
        // ends with that resource's name.
        missingId: {
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.gameIcon;
            CardView gameIcon = ViewBindings.findChildViewById(rootView, id);
            if (gameIcon == null) {
                break missingId;
            }

            id = R.id.tvGameDesc1;
            CardView tvGameDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvGameDesc1 == null) {
                break missingId;
            }

            id = R.id.tvGameDesc2;
            CardView tvGameDesc2 = ViewBindings.findChildViewById(rootView, id);
            if (tvGameDesc2 == null) {
                break missingId;
            }

            id = R.id.tvGameDesc3;
            CardView tvGameDesc3 = ViewBindings.findChildViewById(rootView, id);
            if (tvGameDesc3 == null) {
                break missingId;
            }

            id = R.id.tvGameDesc4;
            CardView tvGameDesc4 = ViewBindings.findChildViewById(rootView, id);
            if (tvGameDesc4 == null) {
                break missingId;
            }

            id = R.id.tvGameLicense;
            CardView tvGameLicense = ViewBindings.findChildViewById(rootView, id);
            if (tvGameLicense == null) {
                break missingId;
            }

            id = R.id.tvGameName;
            CardView tvGameName = ViewBindings.findChildViewById(rootView, id);
            if (tvGameName == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed. The root cast throws ClassCastException
            // if the layout root is another type.
            return new LayoutGameDetailPageSkeletonBinding((ConstraintLayout) rootView, content, gameIcon,
                    tvGameDesc1, tvGameDesc2, tvGameDesc3, tvGameDesc4, tvGameLicense, tvGameName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
