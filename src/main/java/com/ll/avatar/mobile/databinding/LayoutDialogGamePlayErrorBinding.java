/*
 * Binds the game play error dialog, whose FrameLayout root contains a title TextView and a button
 * TextView. Every instance goes through bind, called directly or from inflate after
 * R.layout.layout_dialog_game_play_error is inflated. bind checks tvButton before tvTitle, so a
 * layout missing both reports tvButton.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutDialogGamePlayErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvTitle;

  private LayoutDialogGamePlayErrorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvButton, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvButton = tvButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogGamePlayErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogGamePlayErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is this layout's FrameLayout and never the
    // parent.
    View root = inflater.inflate(R.layout.layout_dialog_game_play_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogGamePlayErrorBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when both lookups succeed, and the cast requires the root to be a
      // FrameLayout.
      return new LayoutDialogGamePlayErrorBinding((FrameLayout) rootView, tvButton, tvTitle);
    }
    // The exception carries the resource name, not the integer id, of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
