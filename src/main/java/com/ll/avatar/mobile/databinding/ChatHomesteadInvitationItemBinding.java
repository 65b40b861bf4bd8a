/*
 * Binds the homestead invitation item: a ConstraintLayout root and three TextViews for content,
 * date and tvJoin. bind looks the three ids up beneath the root in that order and stops at the
 * first one not found, throwing with that id's resource name. Both inflate overloads end in bind,
 * so an inflated layout lacking any of these ids fails the same way.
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

import com.ll.avatar.mobile.R;

public final class ChatHomesteadInvitationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView tvJoin;

  private ChatHomesteadInvitationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull TextView dateTextView, @NonNull TextView tvJoin) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.dateTextView = dateTextView;
    this.tvJoin = tvJoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHomesteadInvitationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHomesteadInvitationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent.
    // Attaching is then done by addView only on request.
    View root = inflater.inflate(R.layout.chat_homestead_invitation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHomesteadInvitationItemBinding bind(@NonNull View rootView) {
    int id;
    // For example, if contentTextView and dateTextView are found but tvJoin is not, the break
    // leaves id set to R.id.tvJoin. The message then ends with that id's full name in
    // package:id/entry form.
    missingId: {
      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. A lookup that finds a view of the wrong class
      // throws ClassCastException at its assignment instead of the missing-view exception.
      return new ChatHomesteadInvitationItemBinding((ConstraintLayout) rootView, contentTextView,
          dateTextView, tvJoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
