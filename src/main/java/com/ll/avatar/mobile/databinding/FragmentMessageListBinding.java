/*
 * Binds the fragment_message_list layout, a ConstraintLayout root holding a date TextView and a
 * MessageRecyclerView from the imui chat package. inflate creates the view and then calls bind.
 * bind looks up both children by id, in order, and throws an exception naming the first one
 * missing.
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

import com.ll.avatar.imui.chat.list.MessageRecyclerView;
import com.ll.avatar.mobile.R;

public final class FragmentMessageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageDateTextView;

  @NonNull
  public final MessageRecyclerView rvMessages;

  private FragmentMessageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageDateTextView, @NonNull MessageRecyclerView rvMessages) {
    this.rootView = rootView;
    this.messageDateTextView = messageDateTextView;
    this.rvMessages = rvMessages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root rather than parent depends on attachToRoot being false here.
    View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageListBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress, so after a break it names the child that was not found.
    missingId: {
      id = R.id.messageDateTextView;
      TextView messageDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageDateTextView == null) {
        break missingId;
      }

      id = R.id.rv_messages;
      // The view under rv_messages must be a MessageRecyclerView, or the assignment throws
      // ClassCastException.
      MessageRecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      // Reached only when both children exist. The root must be a ConstraintLayout for the cast.
      return new FragmentMessageListBinding((ConstraintLayout) rootView, messageDateTextView,
          rvMessages);
    }
    // A missing date view, for example, yields com.ll.avatar.mobile:id/messageDateTextView in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
