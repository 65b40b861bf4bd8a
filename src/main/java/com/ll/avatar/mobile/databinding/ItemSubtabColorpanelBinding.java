/*
 * Binds a layout with a ConstraintLayout root and a single required ColorPanelView child. Both
 * inflate overloads inflate the layout and pass the root to bind. bind either wraps root and child
 * or throws a NullPointerException naming the missing id. bind also works on a view inflated
 * elsewhere, as long as its root is a ConstraintLayout.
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
import com.ll.avatar.mobile.ui.dressup.view.ColorPanelView;

public final class ItemSubtabColorpanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ColorPanelView colorPanelView;

    private ItemSubtabColorpanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull ColorPanelView colorPanelView) {
        this.rootView = rootView;
        this.colorPanelView = colorPanelView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubtabColorpanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no LayoutParams at inflation, so its layout_ attributes
        // from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubtabColorpanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_subtab_colorpanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubtabColorpanelBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.colorPanelView;
            ColorPanelView colorPanelView = ViewBindings.findChildViewById(rootView, id);
            if (colorPanelView == null) {
                break missingId;
            }

            // A root of any other type passed to bind throws ClassCastException at this cast
            // instead of the missing-view error.
            return new ItemSubtabColorpanelBinding((ConstraintLayout) rootView, colorPanelView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
