/*
 * Binds the splash_name_fragment layout, a ConstraintLayout screen with back and submit controls,
 * a name EditText inside an edit layout, error and limit texts, a head image, state and bottom
 * LinearLayouts, a clear FrameLayout and a status bar view. inflate builds the tree and calls
 * bind. bind looks up thirteen children in a fixed order and throws a NullPointerException naming
 * the first one it cannot find. content is the root itself rather than a looked-up child, so
 * content and getRoot() refer to the same ConstraintLayout. All fields are final and set once in
 * the private constructor.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class SplashNameFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnBack;

    @NonNull
    public final TextView btnSubmit;

    /**
     * Same object as rootView, assigned in bind without an id lookup.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ConstraintLayout editLayout;

    @NonNull
    public final EditText edtName;

    @NonNull
    public final TextView errorTips;

    @NonNull
    public final ImageView headImg;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final FrameLayout layoutClear;

    @NonNull
    public final LinearLayout layoutState;

    @NonNull
    public final TextView stateIcon;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView tvLimit;

    @NonNull
    public final TextView tvTitle;

    /**
     * Takes fifteen views in the order bind passes them. Several parameters share a type, so
     * swapping two arguments of the same type would still compile but bind views to the wrong
     * fields.
     */
    private SplashNameFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
            @NonNull TextView btnSubmit, @NonNull ConstraintLayout content,
            @NonNull ConstraintLayout editLayout, @NonNull EditText edtName,
            @NonNull TextView errorTips, @NonNull ImageView headImg,
            @NonNull LinearLayout layoutBottom, @NonNull FrameLayout layoutClear,
            @NonNull LinearLayout layoutState, @NonNull TextView stateIcon, @NonNull View statusBar,
            @NonNull TextView tvLimit, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSubmit = btnSubmit;
        this.content = content;
        this.editLayout = editLayout;
        this.edtName = edtName;
        this.errorTips = errorTips;
        this.headImg = headImg;
        this.layoutBottom = layoutBottom;
        this.layoutClear = layoutClear;
        this.layoutState = layoutState;
        this.stateIcon = stateIcon;
        this.statusBar = statusBar;
        this.tvLimit = tvLimit;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the ConstraintLayout root that
        // bind casts. parent, if given, only supplies layout params until addView attaches the
        // root, and attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.splash_name_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashNameFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run btnBack, then btnSubmit, then the root cast, then the remaining ids. id is
        // set before each search, so a break carries the missing id to the throw. For example, if
        // only errorTips is absent, id is R.id.errorTips.
        missingId: {
            id = R.id.btnBack;
            Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            // Runs before the remaining lookups but cannot fail on null. If the root is not a
            // ConstraintLayout, the cast throws ClassCastException before any later view is
            // checked.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.editLayout;
            ConstraintLayout editLayout = ViewBindings.findChildViewById(rootView, id);
            if (editLayout == null) {
                break missingId;
            }

            id = R.id.edtName;
            EditText edtName = ViewBindings.findChildViewById(rootView, id);
            if (edtName == null) {
                break missingId;
            }

            id = R.id.errorTips;
            TextView errorTips = ViewBindings.findChildViewById(rootView, id);
            if (errorTips == null) {
                break missingId;
            }

            id = R.id.headImg;
            ImageView headImg = ViewBindings.findChildViewById(rootView, id);
            if (headImg == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layout_clear;
            FrameLayout layoutClear = ViewBindings.findChildViewById(rootView, id);
            if (layoutClear == null) {
                break missingId;
            }

            id = R.id.layoutState;
            LinearLayout layoutState = ViewBindings.findChildViewById(rootView, id);
            if (layoutState == null) {
                break missingId;
            }

            id = R.id.state_icon;
            TextView stateIcon = ViewBindings.findChildViewById(rootView, id);
            if (stateIcon == null) {
                break missingId;
            }

            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tvLimit;
            TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvLimit == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Every local passed here is non-null at this point, which matches the @NonNull
            // annotations on the fields.
            return new SplashNameFragmentBinding((ConstraintLayout) rootView, btnBack, btnSubmit,
                    content, editLayout, edtName, errorTips, headImg, layoutBottom, layoutClear,
                    layoutState, stateIcon, statusBar, tvLimit, tvTitle);
        }
        // getResourceName gives the package:type/name form, so the message shows which of the
        // thirteen lookups failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
