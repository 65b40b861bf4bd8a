/*
 * Wraps the chat hide item layout, whose only bound view is its FrameLayout root. bind looks up no
 * child ids, so it never reports a missing view.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

public final class ChatHideItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ChatHideItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params come from it. The root is attached just when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.chat_hide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHideItemBinding bind(@NonNull View rootView) {
    // The explicit check stops a null view here. Without it, the cast would pass null and the
    // binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatHideItemBinding((FrameLayout) rootView);
  }
}
