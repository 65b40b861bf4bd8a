/*
 * Holds typed references to an inflated layout's LinearLayout root and its two TextView children,
 * so callers avoid repeated id lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind resolves both children in a fixed order and builds the instance only when all are
 * present. bind can also be called directly on a view inflated elsewhere.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ItemSquadHallListSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvEmptyTip;

    @NonNull
    public final TextView tvTitle;

    private ItemSquadHallListSectionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvEmptyTip, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvEmptyTip = tvEmptyTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSquadHallListSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build LayoutParams from, so the root's
        // layout_ attributes from the XML are not applied, and the result is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSquadHallListSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply the root's
        // LayoutParams, while adding the view is left to the flag below; a true flag with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.item_squad_hall_list_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSquadHallListSectionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.tvEmptyTip;
            TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTip == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemSquadHallListSectionBinding((LinearLayout) rootView, tvEmptyTip,
                tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
