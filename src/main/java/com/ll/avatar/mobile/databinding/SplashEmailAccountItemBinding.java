/*
 * Binds the splash_email_account_item layout, a LinearLayout root with account name, delete and
 * last-use text views and an inner touch_text LinearLayout. Instances come only from inflate or
 * bind. inflate produces the view tree, and bind looks up the four children by id in order,
 * failing with a NullPointerException that names the first one missing.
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

public final class SplashEmailAccountItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView accountName;

    @NonNull
    public final TextView deleteBtn;

    @NonNull
    public final TextView lastUse;

    @NonNull
    public final LinearLayout touchText;

    /**
     * Private so that every instance has passed bind's checks, which leaves each public field
     * non-null.
     */
    private SplashEmailAccountItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView accountName, @NonNull TextView deleteBtn, @NonNull TextView lastUse,
            @NonNull LinearLayout touchText) {
        this.rootView = rootView;
        this.accountName = accountName;
        this.deleteBtn = deleteBtn;
        this.lastUse = lastUse;
        this.touchText = touchText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashEmailAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashEmailAccountItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated detached and returned as its own root. addView then attaches it
        // only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.splash_email_account_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashEmailAccountItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.account_name;
            TextView accountName = ViewBindings.findChildViewById(rootView, id);
            if (accountName == null) {
                break missingId;
            }

            id = R.id.delete_btn;
            TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.last_use;
            TextView lastUse = ViewBindings.findChildViewById(rootView, id);
            if (lastUse == null) {
                break missingId;
            }

            id = R.id.touch_text;
            // touch_text is a LinearLayout distinct from the root, so it must be found by id among
            // the descendants and can be missing.
            LinearLayout touchText = ViewBindings.findChildViewById(rootView, id);
            if (touchText == null) {
                break missingId;
            }

            return new SplashEmailAccountItemBinding((LinearLayout) rootView, accountName,
                    deleteBtn, lastUse, touchText);
        }
        // With account_name and delete_btn present but last_use absent, the break leaves id at
        // R.id.last_use, and the message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
