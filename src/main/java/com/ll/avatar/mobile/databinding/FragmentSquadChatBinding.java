/*
 * Wraps the squad chat layout, whose root view is itself the chat RecyclerView, so rootView and
 * rvChat end up as the same object; the inflate overloads funnel into bind, which does no child
 * lookup.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

public final class FragmentSquadChatBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvChat;

  private FragmentSquadChatBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvChat) {
    this.rootView = rootView;
    this.rvChat = rvChat;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquadChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquadChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating so bind always gets the RecyclerView root, never
    // the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_squad_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquadChatBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed here; the cast throws ClassCastException if the view given is not a
    // RecyclerView.
    RecyclerView rvChat = (RecyclerView) rootView;

    return new FragmentSquadChatBinding((RecyclerView) rootView, rvChat);
  }
}
