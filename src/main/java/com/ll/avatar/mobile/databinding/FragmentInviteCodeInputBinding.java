/*
 * Binds the fragment_invite_code_input layout, whose root is a LinearLayout, to typed fields for
 * an invite-code entry screen: an EditText, a ProgressButton from the app's ui.view package, a
 * logo image and two text views. Both inflate overloads end in bind. bind checks each child in
 * turn and throws an exception naming the first missing id.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.ProgressButton;

public final class FragmentInviteCodeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton btnConfirm;

  @NonNull
  public final EditText edtInviteCode;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvInputTip;

  @NonNull
  public final TextView tvLogin;

  private FragmentInviteCodeInputBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButton btnConfirm, @NonNull EditText edtInviteCode,
      @NonNull ImageView ivLogo, @NonNull TextView tvInputTip, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.edtInviteCode = edtInviteCode;
    this.ivLogo = ivLogo;
    this.tvInputTip = tvInputTip;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, is returned because attachToRoot is false. Attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.fragment_invite_code_input, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteCodeInputBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break carries the failing id to the error path after the
    // block.
    missingId: {
      id = R.id.btnConfirm;
      // The view with this id must be a ProgressButton, or the assignment throws
      // ClassCastException.
      ProgressButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edtInviteCode;
      EditText edtInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (edtInviteCode == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvInputTip;
      TextView tvInputTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTip == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // Only reached once all five children are present. The root must be a LinearLayout for the
      // cast.
      return new FragmentInviteCodeInputBinding((LinearLayout) rootView, btnConfirm, edtInviteCode,
          ivLogo, tvInputTip, tvLogin);
    }
    // The message gives the full resource name, for example com.ll.avatar.mobile:id/edtInviteCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
