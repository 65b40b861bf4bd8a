/*
 * Binds the squad input layout, a LinearLayout root holding TextViews, a nested LinearLayout and a
 * FragmentContainerView, and exposes them as final fields. inflate creates the layout and
 * optionally adds it to a parent before handing the root to bind. bind resolves five views by id,
 * stops at the first absent one and throws with its resource name.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentSquadInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * The field is named fragmentSquadChat while bind resolves it through R.id.fragment_squad_chat,
   * so renaming that id changes this lookup.
   */
  @NonNull
  public final FragmentContainerView fragmentSquadChat;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTitle;

  private FragmentSquadInputBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull FragmentContainerView fragmentSquadChat, @NonNull LinearLayout titleContainer,
      @NonNull TextView tvLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.fragmentSquadChat = fragmentSquadChat;
    this.titleContainer = titleContainer;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquadInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquadInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the value it returns is always the inflated root that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_squad_input, parent, false);
    // attachToParent true needs a non-null parent; addView with no index places the root after the
    // parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquadInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // A missing container is reported under the snake_case name fragment_squad_chat, not the
      // field name.
      id = R.id.fragment_squad_chat;
      FragmentContainerView fragmentSquadChat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSquadChat == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so calling bind on a root of another class throws
      // ClassCastException.
      return new FragmentSquadInputBinding((LinearLayout) rootView, btnClose, fragmentSquadChat,
          titleContainer, tvLabel, tvTitle);
    }
    // Example: if tvLabel is absent, btnClose, fragmentSquadChat and titleContainer were found
    // first, id is R.id.tvLabel, and the message ends with the package:id/tvLabel name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
