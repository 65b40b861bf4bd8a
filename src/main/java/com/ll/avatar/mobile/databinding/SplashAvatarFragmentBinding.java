/*
 * Holds typed references to the views of the splash_avatar_fragment layout: a ConstraintLayout
 * root with a next button, a status bar view, a tab strip, two text views and a ViewPager2. An
 * instance comes only from inflate or bind. inflate builds the view tree and hands it to bind,
 * which looks up each required child by id and throws a NullPointerException naming the first one
 * it cannot find. After that every field is final and points into the tree returned by getRoot().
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ll.avatar.mobile.R;

public final class SplashAvatarFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TabLayout tabAvatars;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWelcome;

    @NonNull
    public final ViewPager2 vpDress;

    private SplashAvatarFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnNext, @NonNull View statusBar, @NonNull TabLayout tabAvatars,
            @NonNull TextView tvTitle, @NonNull TextView tvWelcome,
            @NonNull ViewPager2 vpDress) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.statusBar = statusBar;
        this.tabAvatars = tabAvatars;
        this.tvTitle = tvTitle;
        this.tvWelcome = tvWelcome;
        this.vpDress = vpDress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashAvatarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashAvatarFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. The parent only
        // supplies layout params for the root, and attaching is done separately with addView. If
        // attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.splash_avatar_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashAvatarFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a null lookup that breaks out of this
        // labeled block leaves id naming the missing view. Only the first missing view is
        // reported. For example, if btnNext and statusBar are found but tabAvatars is not, id
        // holds R.id.tabAvatars at the throw.
        missingId: {
            id = R.id.btnNext;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tabAvatars;
            TabLayout tabAvatars = ViewBindings.findChildViewById(rootView, id);
            if (tabAvatars == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvWelcome;
            TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcome == null) {
                break missingId;
            }

            id = R.id.vpDress;
            ViewPager2 vpDress = ViewBindings.findChildViewById(rootView, id);
            if (vpDress == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new SplashAvatarFragmentBinding((ConstraintLayout) rootView, btnNext, statusBar,
                    tabAvatars, tvTitle, tvWelcome, vpDress);
        }
        // getResourceName turns the integer id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
