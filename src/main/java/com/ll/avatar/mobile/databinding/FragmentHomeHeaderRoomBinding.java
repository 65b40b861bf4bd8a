/*
 * Holds typed references to the child views of the fragment_home_header_room layout, so callers do
 * not have to look them up again. Both inflate overloads inflate the layout and then call bind,
 * and callers can also pass an already inflated view straight to bind. bind looks up each required
 * child by id and builds the instance through the private constructor. The root is cast to
 * ConstraintLayout, and a missing child ends the lookup with an exception that names that child's
 * resource id.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentHomeHeaderRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMoreRooms;

  @NonNull
  public final ConstraintLayout clCreateRoom;

  @NonNull
  public final ConstraintLayout clFastIn;

  @NonNull
  public final ConstraintLayout clGameList;

  @NonNull
  public final ConstraintLayout clNoSquadRooms;

  @NonNull
  public final ConstraintLayout clRoomTitle;

  @NonNull
  public final ConstraintLayout clSquadList;

  @NonNull
  public final RecyclerView rvSquadRooms;

  @NonNull
  public final TextView tvCreateRoom;

  @NonNull
  public final TextView tvFastIn;

  /**
   * Reached only from bind after every argument has passed its null check, so each final field
   * holds a non-null view for the life of the object.
   */
  private FragmentHomeHeaderRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnMoreRooms, @NonNull ConstraintLayout clCreateRoom,
      @NonNull ConstraintLayout clFastIn, @NonNull ConstraintLayout clGameList,
      @NonNull ConstraintLayout clNoSquadRooms, @NonNull ConstraintLayout clRoomTitle,
      @NonNull ConstraintLayout clSquadList, @NonNull RecyclerView rvSquadRooms,
      @NonNull TextView tvCreateRoom, @NonNull TextView tvFastIn) {
    this.rootView = rootView;
    this.btnMoreRooms = btnMoreRooms;
    this.clCreateRoom = clCreateRoom;
    this.clFastIn = clFastIn;
    this.clGameList = clGameList;
    this.clNoSquadRooms = clNoSquadRooms;
    this.clRoomTitle = clRoomTitle;
    this.clSquadList = clSquadList;
    this.rvSquadRooms = rvSquadRooms;
    this.tvCreateRoom = tvCreateRoom;
    this.tvFastIn = tvFastIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeHeaderRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeHeaderRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root and not the
    // parent, which is what bind needs. The parent, when given, still supplies the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_home_header_room, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeHeaderRoomBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block and skips the return. id is set before each
    // lookup, so after a break it holds the id of the first child not found, in the order checked.
    missingId: {
      id = R.id.btnMoreRooms;
      // The view found under rootView must be of the declared type, or the assignment throws
      // ClassCastException.
      TextView btnMoreRooms = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreRooms == null) {
        break missingId;
      }

      id = R.id.clCreateRoom;
      ConstraintLayout clCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (clCreateRoom == null) {
        break missingId;
      }

      id = R.id.clFastIn;
      ConstraintLayout clFastIn = ViewBindings.findChildViewById(rootView, id);
      if (clFastIn == null) {
        break missingId;
      }

      id = R.id.clGameList;
      ConstraintLayout clGameList = ViewBindings.findChildViewById(rootView, id);
      if (clGameList == null) {
        break missingId;
      }

      id = R.id.clNoSquadRooms;
      ConstraintLayout clNoSquadRooms = ViewBindings.findChildViewById(rootView, id);
      if (clNoSquadRooms == null) {
        break missingId;
      }

      id = R.id.clRoomTitle;
      ConstraintLayout clRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (clRoomTitle == null) {
        break missingId;
      }

      id = R.id.clSquadList;
      ConstraintLayout clSquadList = ViewBindings.findChildViewById(rootView, id);
      if (clSquadList == null) {
        break missingId;
      }

      id = R.id.rvSquadRooms;
      RecyclerView rvSquadRooms = ViewBindings.findChildViewById(rootView, id);
      if (rvSquadRooms == null) {
        break missingId;
      }

      id = R.id.tvCreateRoom;
      TextView tvCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateRoom == null) {
        break missingId;
      }

      id = R.id.tvFastIn;
      TextView tvFastIn = ViewBindings.findChildViewById(rootView, id);
      if (tvFastIn == null) {
        break missingId;
      }

      // Reached only when all ten children were found. rootView is cast to ConstraintLayout, so a
      // layout with a different root type fails here with ClassCastException.
      return new FragmentHomeHeaderRoomBinding((ConstraintLayout) rootView, btnMoreRooms,
          clCreateRoom, clFastIn, clGameList, clNoSquadRooms, clRoomTitle, clSquadList,
          rvSquadRooms, tvCreateRoom, tvFastIn);
    }
    // getResourceName turns the numeric id into a readable name, for example
    // com.ll.avatar.mobile:id/tvFastIn if that child were missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
