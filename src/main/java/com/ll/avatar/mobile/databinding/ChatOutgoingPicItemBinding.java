/*
 * Binds the outgoing picture chat item, whose layout adds image-specific views to the usual chat
 * views: a CardView, a FanAnimationView, a MessageImageView and a RoundProgressBar. Each inflate
 * overload inflates the layout and defers to bind for the lookups. bind fetches ten child views by
 * id in a fixed sequence and fails fast with a NullPointerException naming the first one missing.
 * Callers then use the public final fields instead of calling findViewById themselves, and getRoot
 * returns the ConstraintLayout root.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.imui.chat.component.ChatContentView;
import com.ll.avatar.imui.view.FanAnimationView;
import com.ll.avatar.imui.view.RoundProgressBar;
import com.ll.avatar.imui.view.message.MessageImageView;
import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.iconfont.CustomIcon;

public final class ChatOutgoingPicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the constructor like every field here; the binding exposes views but holds no
   * other state.
   */
  @NonNull
  public final CardView bgLoading;

  @NonNull
  public final ChatContentView chatContentView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final CustomIcon failureImageView;

  @NonNull
  public final FanAnimationView fanAni;

  @NonNull
  public final CustomIcon loadingImageView;

  @NonNull
  public final MessageImageView picImageView;

  @NonNull
  public final RoundProgressBar picLoading;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private, so the only way to get an instance is bind, which guarantees all ten view arguments
   * are non-null.
   */
  private ChatOutgoingPicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bgLoading, @NonNull ChatContentView chatContentView,
      @NonNull TextView dateTextView, @NonNull TextView errorTextView,
      @NonNull CustomIcon failureImageView, @NonNull FanAnimationView fanAni,
      @NonNull CustomIcon loadingImageView, @NonNull MessageImageView picImageView,
      @NonNull RoundProgressBar picLoading, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.bgLoading = bgLoading;
    this.chatContentView = chatContentView;
    this.dateTextView = dateTextView;
    this.errorTextView = errorTextView;
    this.failureImageView = failureImageView;
    this.fanAni = fanAni;
    this.loadingImageView = loadingImageView;
    this.picImageView = picImageView;
    this.picLoading = picLoading;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatOutgoingPicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and attachToParent false; the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatOutgoingPicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the root is never attached by the inflater itself; the explicit
    // addView below attaches it only on request and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.chat_outgoing_pic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOutgoingPicItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Example: if bgLoading, chatContentView and dateTextView are present but errorTextView is
    // absent, id becomes R.id.errorTextView, the break skips the remaining six lookups, and the
    // message names errorTextView.
    missingId: {
      id = R.id.bgLoading;
      CardView bgLoading = ViewBindings.findChildViewById(rootView, id);
      if (bgLoading == null) {
        break missingId;
      }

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

      // Each lookup is typed by its target variable, so a view with this id but of a different
      // class would fail on assignment rather than through the null check.
      id = R.id.fanAni;
      FanAnimationView fanAni = ViewBindings.findChildViewById(rootView, id);
      if (fanAni == null) {
        break missingId;
      }

      id = R.id.loadingImageView;
      CustomIcon loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = R.id.picImageView;
      MessageImageView picImageView = ViewBindings.findChildViewById(rootView, id);
      if (picImageView == null) {
        break missingId;
      }

      id = R.id.picLoading;
      RoundProgressBar picLoading = ViewBindings.findChildViewById(rootView, id);
      if (picLoading == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; the cast throws ClassCastException for
      // any other root type.
      return new ChatOutgoingPicItemBinding((ConstraintLayout) rootView, bgLoading,
          chatContentView, dateTextView, errorTextView, failureImageView, fanAni, loadingImageView,
          picImageView, picLoading, timeTextView);
    }
    // Only reached by a break, with id still holding the failed lookup's id; that id is turned
    // into its resource name to identify the view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
