/*
 * Gives typed access to the views of the outgoing game-sharing chat item, with the same six views
 * and ids as the invitation item. inflate creates the view tree from its layout and passes the
 * root to bind. bind resolves each id in turn and stops at the first one that is absent, reporting
 * it in a NullPointerException. A successful bind produces an immutable holder whose getRoot
 * returns the ConstraintLayout root.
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

import com.ll.avatar.imui.chat.component.ChatContentView;
import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.iconfont.CustomIcon;

public final class ChatOutgoingGameSharingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatContentView chatContentView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final CustomIcon failureImageView;

  @NonNull
  public final CustomIcon loadingImageView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Reachable only through bind, so each argument has already been checked as non-null by the
   * lookups.
   */
  private ChatOutgoingGameSharingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatContentView chatContentView, @NonNull TextView dateTextView,
      @NonNull TextView errorTextView, @NonNull CustomIcon failureImageView,
      @NonNull CustomIcon loadingImageView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.chatContentView = chatContentView;
    this.dateTextView = dateTextView;
    this.errorTextView = errorTextView;
    this.failureImageView = failureImageView;
    this.loadingImageView = loadingImageView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatOutgoingGameSharingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatOutgoingGameSharingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps layout params from parent without adding the view; when
    // attachToParent is true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.chat_outgoing_game_sharing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOutgoingGameSharingItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The lookups run in the order the fields are declared; the first null result breaks out of
    // the block, and a successful pass returns from inside it.
    missingId: {
      id = R.id.chatContentView;
      ChatContentView chatContentView = ViewBindings.findChildViewById(rootView, id);
      if (chatContentView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.failureImageView;
      CustomIcon failureImageView = ViewBindings.findChildViewById(rootView, id);
      if (failureImageView == null) {
        break missingId;
      }

      id = R.id.loadingImageView;
      CustomIcon loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      // Last required view; reaching the return below means all six lookups succeeded.
      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type fails here
      // with ClassCastException.
      return new ChatOutgoingGameSharingItemBinding((ConstraintLayout) rootView, chatContentView,
          dateTextView, errorTextView, failureImageView, loadingImageView, timeTextView);
    }
    // Reached only by a break, when id holds the failed lookup's id; the message joins the fixed
    // prefix with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
