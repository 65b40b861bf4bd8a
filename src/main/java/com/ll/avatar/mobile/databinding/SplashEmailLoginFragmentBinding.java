/*
 * Binds the splash_email_login_fragment layout: a LinearLayout root holding an account ListView,
 * address and password EditTexts, a login Button, two TextViews and a top LinearLayout. Callers
 * use inflate, which creates the tree and passes it to bind, or call bind directly on an existing
 * root. bind resolves all seven children by id in a fixed order and throws a NullPointerException
 * naming the first missing one. Every public field is final and assigned once in the private
 * constructor.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class SplashEmailLoginFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView accountList;

    @NonNull
    public final EditText accountPassword;

    @NonNull
    public final EditText accoutAddress;

    @NonNull
    public final Button emailLoginBtn;

    @NonNull
    public final TextView loadEmailAccount;

    @NonNull
    public final TextView passwordHideBtn;

    @NonNull
    public final LinearLayout topLayout;

    private SplashEmailLoginFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull ListView accountList, @NonNull EditText accountPassword,
            @NonNull EditText accoutAddress, @NonNull Button emailLoginBtn,
            @NonNull TextView loadEmailAccount, @NonNull TextView passwordHideBtn,
            @NonNull LinearLayout topLayout) {
        this.rootView = rootView;
        this.accountList = accountList;
        this.accountPassword = accountPassword;
        this.accoutAddress = accoutAddress;
        this.emailLoginBtn = emailLoginBtn;
        this.loadEmailAccount = loadEmailAccount;
        this.passwordHideBtn = passwordHideBtn;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashEmailLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashEmailLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root take layout params from parent
        // while still returning the root view, which bind needs. Attaching happens afterwards
        // through addView, and attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.splash_email_login_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashEmailLoginFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups, each preceded by assigning id, so any break carries the failing id to the
        // throw below. Views found before the failure are discarded.
        missingId: {
            id = R.id.account_list;
            ListView accountList = ViewBindings.findChildViewById(rootView, id);
            if (accountList == null) {
                break missingId;
            }

            id = R.id.account_password;
            EditText accountPassword = ViewBindings.findChildViewById(rootView, id);
            if (accountPassword == null) {
                break missingId;
            }

            id = R.id.accout_address;
            EditText accoutAddress = ViewBindings.findChildViewById(rootView, id);
            if (accoutAddress == null) {
                break missingId;
            }

            id = R.id.email_login_btn;
            Button emailLoginBtn = ViewBindings.findChildViewById(rootView, id);
            if (emailLoginBtn == null) {
                break missingId;
            }

            id = R.id.load_email_account;
            TextView loadEmailAccount = ViewBindings.findChildViewById(rootView, id);
            if (loadEmailAccount == null) {
                break missingId;
            }

            id = R.id.password_hide_btn;
            TextView passwordHideBtn = ViewBindings.findChildViewById(rootView, id);
            if (passwordHideBtn == null) {
                break missingId;
            }

            // top_layout is also looked up in SplashChooseFragmentBinding. The search here stays
            // within this rootView's descendants, so the two layouts do not interfere.
            id = R.id.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, which throws ClassCastException if the layout root
            // has another type.
            return new SplashEmailLoginFragmentBinding((LinearLayout) rootView, accountList,
                    accountPassword, accoutAddress, emailLoginBtn, loadEmailAccount, passwordHideBtn,
                    topLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
