/*
 * Binds the fragment_game_room_tab layout, whose single named child is a RecyclerView inside a
 * FrameLayout root. The inflate overloads produce the root and pass it to bind. bind looks up the
 * list and either returns the binding or throws when the view is absent.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentGameRoomTabBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class; any other root type fails in
   * bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcvGameRoom;

  private FragmentGameRoomTabBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcvGameRoom) {
    this.rootView = rootView;
    this.rcvGameRoom = rcvGameRoom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameRoomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameRoomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_game_room_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameRoomTabBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block still gives the same failure path as the larger
    // layouts: break on null and report the id.
    missingId: {
      id = R.id.rcvGameRoom;
      RecyclerView rcvGameRoom = ViewBindings.findChildViewById(rootView, id);
      if (rcvGameRoom == null) {
        break missingId;
      }

      // The cast requires the given root to be a FrameLayout.
      return new FragmentGameRoomTabBinding((FrameLayout) rootView, rcvGameRoom);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
