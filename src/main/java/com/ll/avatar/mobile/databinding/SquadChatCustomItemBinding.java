/*
 * Wraps a chat-item layout whose root view is itself the TextView exposed as tvContent, so getRoot
 * and tvContent return the same object.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

public final class SquadChatCustomItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvContent;

  private SquadChatCustomItemBinding(@NonNull TextView rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SquadChatCustomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquadChatCustomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.squad_chat_custom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquadChatCustomItemBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException that names the
    // parameter, rather than a later cast or field access failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the root is cast directly, so a root that is not a TextView throws
    // ClassCastException.
    TextView tvContent = (TextView) rootView;

    return new SquadChatCustomItemBinding((TextView) rootView, tvContent);
  }
}
