/*
 * Binds the splash_choose_fragment layout, a LinearLayout root holding a BaseRecyclerView list and
 * a top LinearLayout. inflate builds the tree detached, adds it to parent only when asked, then
 * calls bind. bind finds game_list and then top_layout, and throws a NullPointerException with the
 * resource name of the first one it cannot find.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.imui.view.BaseRecyclerView;
import com.ll.avatar.mobile.R;

public final class SplashChooseFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BaseRecyclerView gameList;

    @NonNull
    public final LinearLayout topLayout;

    private SplashChooseFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull BaseRecyclerView gameList, @NonNull LinearLayout topLayout) {
        this.rootView = rootView;
        this.gameList = gameList;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashChooseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a binding whose root is attached to no container and gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashChooseFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.splash_choose_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashChooseFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.game_list;
            BaseRecyclerView gameList = ViewBindings.findChildViewById(rootView, id);
            if (gameList == null) {
                break missingId;
            }

            id = R.id.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // Both children have been found by this point. Casting the root throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new SplashChooseFragmentBinding((LinearLayout) rootView, gameList, topLayout);
        }
        // Reached only through a break, with id still set to the lookup that failed. For example,
        // id is R.id.top_layout when game_list exists but top_layout does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
