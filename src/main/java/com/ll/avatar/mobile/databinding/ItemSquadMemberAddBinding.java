/*
 * Wraps an inflated layout whose ConstraintLayout root has one required child, exposed only as a
 * plain View. The inflate overloads build the tree and delegate to bind. bind either returns a
 * binding holding both views or throws an exception naming the missing id.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ItemSquadMemberAddBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View tvAdd;

    private ItemSquadMemberAddBinding(@NonNull ConstraintLayout rootView, @NonNull View tvAdd) {
        this.rootView = rootView;
        this.tvAdd = tvAdd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSquadMemberAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSquadMemberAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_squad_member_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSquadMemberAddBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // The assignment inside the argument sets id before the lookup, so a null result
            // leaves id pointing at tv_add for the error message below the block.
            View tvAdd = ViewBindings.findChildViewById(rootView, id = R.id.tv_add);
            if (tvAdd == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; a view of another type passed to
            // bind throws ClassCastException here rather than the missing-view error.
            return new ItemSquadMemberAddBinding((ConstraintLayout) rootView, tvAdd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
