/*
 * Binds the five required views of the newer game chat layout, whose root is a ConstraintLayout.
 * inflate creates the tree and delegates to bind. bind resolves each view by id in a fixed order
 * and returns an instance only when all are found; otherwise it throws with the missing id's
 * resource name. Each field here comes from its own child lookup, and none of them is the root.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentGameChatNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatList;

  /**
   * Held as a plain View, so any view type carrying this id is accepted.
   */
  @NonNull
  public final View line;

  /**
   * Typed as android.widget.Space; a view with id spaceLeft of another type fails with
   * ClassCastException during bind instead of being reported as missing.
   */
  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvInput;

  private FragmentGameChatNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatList, @NonNull View line, @NonNull Space spaceLeft,
      @NonNull TextView title, @NonNull TextView tvInput) {
    this.rootView = rootView;
    this.chatList = chatList;
    this.line = line;
    this.spaceLeft = spaceLeft;
    this.title = title;
    this.tvInput = tvInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameChatNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameChatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root that bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_game_chat_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameChatNewBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first required view that is missing.
    int id;
    missingId: {
      // Order only affects the error report: chatList is checked first, so a layout missing both
      // chatList and title names chatList.
      id = R.id.chatList;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.spaceLeft;
      Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvInput;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException at
      // this point.
      return new FragmentGameChatNewBinding((ConstraintLayout) rootView, chatList, line, spaceLeft,
          title, tvInput);
    }
    // Converts the id that caused the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
