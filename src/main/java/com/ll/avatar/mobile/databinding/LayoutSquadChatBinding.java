/*
 * Binds a layout whose only element is a FragmentContainerView. There are no children to look up,
 * so bind only checks for null and casts the root. getRoot and fragmentSquadChat therefore return
 * the same view object.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

public final class LayoutSquadChatBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentSquadChat;

  private LayoutSquadChatBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentSquadChat) {
    this.rootView = rootView;
    this.fragmentSquadChat = fragmentSquadChat;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSquadChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSquadChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the container view itself and not parent; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_squad_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSquadChatBinding bind(@NonNull View rootView) {
    // Explicit guard so that a null argument fails with a NullPointerException naming rootView,
    // despite the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so this is a cast and not a search; a root of any other
    // type throws ClassCastException.
    FragmentContainerView fragmentSquadChat = (FragmentContainerView) rootView;

    return new LayoutSquadChatBinding((FragmentContainerView) rootView, fragmentSquadChat);
  }
}
