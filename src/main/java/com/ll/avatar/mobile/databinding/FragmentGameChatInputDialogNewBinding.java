/*
 * Binds the newer chat input dialog layout, which has a single required child, the message
 * EditText, under a RelativeLayout root. Because only one view is checked, bind throws directly
 * instead of breaking out of a labeled block. The root itself is exposed as inputLayout.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentGameChatInputDialogNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final RelativeLayout inputLayout;

  private FragmentGameChatInputDialogNewBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtMessage, @NonNull RelativeLayout inputLayout) {
    this.rootView = rootView;
    this.edtMessage = edtMessage;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameChatInputDialogNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameChatInputDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that bind receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_game_chat_input_dialog_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameChatInputDialogNewBinding bind(@NonNull View rootView) {
    // Single lookup; if it fails, the resource name of edt_message goes into the
    // NullPointerException message.
    EditText edtMessage = ViewBindings.findChildViewById(rootView, R.id.edt_message);
    if (edtMessage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.edt_message);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // inputLayout is the root, cast rather than searched for, so it and getRoot() are the same
    // object; a root that is not a RelativeLayout throws ClassCastException.
    RelativeLayout inputLayout = (RelativeLayout) rootView;

    return new FragmentGameChatInputDialogNewBinding((RelativeLayout) rootView, edtMessage,
        inputLayout);
  }
}
