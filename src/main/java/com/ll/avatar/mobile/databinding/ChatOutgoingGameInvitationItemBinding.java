/*
 * Holds typed references to the views of the outgoing game-invitation chat item: a
 * ChatContentView, three TextViews and two CustomIcons. Each inflate overload builds the item from
 * its layout and hands the root to bind. bind looks up six child ids in a fixed order, then either
 * builds the binding or throws on the first id it cannot find. The fields are final and set once,
 * so a binding stays tied to the one view tree it was made from.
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

public final class ChatOutgoingGameInvitationItemBinding implements ViewBinding {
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
   * Only bind calls this, and only after every lookup has returned a view, so none of the fields
   * can be null.
   */
  private ChatOutgoingGameInvitationItemBinding(@NonNull ConstraintLayout rootView,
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
  public static ChatOutgoingGameInvitationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatOutgoingGameInvitationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; parent only supplies layout params here, and the
    // addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_outgoing_game_invitation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOutgoingGameInvitationItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Example: if chatContentView and dateTextView are found but errorTextView is not, id is left
    // at R.id.errorTextView and the three later lookups are skipped.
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

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The cast means the layout root must be a ConstraintLayout; otherwise this throws
      // ClassCastException rather than the missing-view error below.
      return new ChatOutgoingGameInvitationItemBinding((ConstraintLayout) rootView, chatContentView,
          dateTextView, errorTextView, failureImageView, loadingImageView, timeTextView);
    }
    // getResourceName turns the numeric id back into its resource name for the message, so the
    // exception names only the first missing view, not all of them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
