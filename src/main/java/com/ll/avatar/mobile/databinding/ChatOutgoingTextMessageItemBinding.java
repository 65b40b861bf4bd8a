/*
 * Gives typed access to the views of the outgoing text-message chat item: a ChatContentView, five
 * TextViews including mesaageTextView, and two CustomIcons. Each inflate overload inflates the
 * layout and calls bind on its root. bind resolves seven ids in a fixed order and throws a
 * NullPointerException for the first one that cannot be found. The resulting object only holds
 * references; the views themselves still belong to the root's view tree.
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

public final class ChatOutgoingTextMessageItemBinding implements ViewBinding {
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
  public final TextView mesaageTextView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Called only from bind, after each view has been found, so the final fields are all non-null
   * from construction on.
   */
  private ChatOutgoingTextMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatContentView chatContentView, @NonNull TextView dateTextView,
      @NonNull TextView errorTextView, @NonNull CustomIcon failureImageView,
      @NonNull CustomIcon loadingImageView, @NonNull TextView mesaageTextView,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.chatContentView = chatContentView;
    this.dateTextView = dateTextView;
    this.errorTextView = errorTextView;
    this.failureImageView = failureImageView;
    this.loadingImageView = loadingImageView;
    this.mesaageTextView = mesaageTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatOutgoingTextMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatOutgoingTextMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent is used only for layout params, and addView below
    // attaches the view, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chat_outgoing_text_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOutgoingTextMessageItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The sequence of id assignments decides which view is reported when several are missing: only
    // the earliest missing one in this order is reported.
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

      // The field and id are both spelled mesaageTextView, so renaming either one alone breaks the
      // lookup or the callers.
      id = R.id.mesaageTextView;
      TextView mesaageTextView = ViewBindings.findChildViewById(rootView, id);
      if (mesaageTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // A successful pass returns from inside the labeled block, so the throw below is reached
      // only after a break; the cast requires a ConstraintLayout root.
      return new ChatOutgoingTextMessageItemBinding((ConstraintLayout) rootView, chatContentView,
          dateTextView, errorTextView, failureImageView, loadingImageView, mesaageTextView,
          timeTextView);
    }
    // Example: if every view but timeTextView is found, id is R.id.timeTextView here and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
