/*
 * Binds a layout with a ConstraintLayout root and one required ResourcesView child, holding both
 * as final references. The inflate overloads inflate the layout without attaching it, optionally
 * add it to the given parent, and pass the root to bind. bind returns the binding only when the
 * ResourcesView is found under the root.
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
import com.ll.avatar.mobile.ui.dressup.view.ResourcesView;

public final class ItemSubtabResourcesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ResourcesView resourcesView;

    private ItemSubtabResourcesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ResourcesView resourcesView) {
        this.rootView = rootView;
        this.resourcesView = resourcesView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubtabResourcesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubtabResourcesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent here with attachToRoot false lets it build the root's LayoutParams.
        // The flag alone decides whether the root is added, and a true flag needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_subtab_resources, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubtabResourcesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.resourcesView;
            ResourcesView resourcesView = ViewBindings.findChildViewById(rootView, id);
            if (resourcesView == null) {
                break missingId;
            }

            return new ItemSubtabResourcesBinding((ConstraintLayout) rootView, resourcesView);
        }
        // Reached only through the break above, when id still holds the resourcesView id; the name
        // lookup makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
