/*
 * Wraps the dialog_create_room layout so callers reach its views through typed public fields
 * instead of repeated id lookups. A caller either inflates the layout, which hands the new root to
 * bind, or calls bind on a root it already holds. bind looks up each required child in a fixed
 * order and builds the object only when every one of them is found. The constructor stores what
 * bind found, except llContent, which it looks up itself.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.imui.view.BaseRecyclerView;
import com.ll.avatar.mobile.R;

public final class DialogCreateRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final ConstraintLayout clCreateRoom;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clJoin;

  @NonNull
  public final ConstraintLayout clRoomName;

  @NonNull
  public final EditText etRoomName;

  @NonNull
  public final View keyBoardView;

  @NonNull
  public final BaseRecyclerView rvGames;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvGameDesc;

  @NonNull
  public final TextView tvJoinAngle;

  @NonNull
  public final TextView tvJoinPermission;

  @NonNull
  public final TextView tvJoinText;

  @NonNull
  public final TextView tvRoomSetting;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTriangle;

  @NonNull
  public final LinearLayout llContent;

  private DialogCreateRoomBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCreate,
      @NonNull ConstraintLayout clCreateRoom, @NonNull ConstraintLayout clInfo,
      @NonNull ConstraintLayout clJoin, @NonNull ConstraintLayout clRoomName,
      @NonNull EditText etRoomName, @NonNull View keyBoardView,
      @NonNull BaseRecyclerView rvGames, @NonNull TextView tvCancel, @NonNull TextView tvDetail,
      @NonNull TextView tvGameDesc, @NonNull TextView tvJoinAngle,
      @NonNull TextView tvJoinPermission, @NonNull TextView tvJoinText,
      @NonNull TextView tvRoomSetting, @NonNull TextView tvTitle, @NonNull TextView tvTriangle) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.clCreateRoom = clCreateRoom;
    this.clInfo = clInfo;
    this.clJoin = clJoin;
    this.clRoomName = clRoomName;
    this.etRoomName = etRoomName;
    this.keyBoardView = keyBoardView;
    this.rvGames = rvGames;
    this.tvCancel = tvCancel;
    this.tvDetail = tvDetail;
    this.tvGameDesc = tvGameDesc;
    this.tvJoinAngle = tvJoinAngle;
    this.tvJoinPermission = tvJoinPermission;
    this.tvJoinText = tvJoinText;
    this.tvRoomSetting = tvRoomSetting;
    this.tvTitle = tvTitle;
    this.tvTriangle = tvTriangle;
    // llContent is not passed in by bind; it is fetched here with findViewById on the root, so
    // bind's missing-view check does not cover it.
    this.llContent = rootView.findViewById(R.id.llContent);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while leaving the attach to the explicit addView below. parent must be non-null when
    // attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_create_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh root means a layout that lacks any required id fails here, with the same
    // exception bind throws.
    return bind(root);
  }

  @NonNull
  public static DialogCreateRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the exception below name the view. For
      // example, if btnCreate is found but tvCancel is not, the block exits right after id =
      // R.id.tvCancel and tvCancel is reported, even if tvTitle is missing too.
      id = R.id.btnCreate;
      TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.clCreateRoom;
      ConstraintLayout clCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (clCreateRoom == null) {
        break missingId;
      }

      id = R.id.clInfo;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.clJoin;
      ConstraintLayout clJoin = ViewBindings.findChildViewById(rootView, id);
      if (clJoin == null) {
        break missingId;
      }

      id = R.id.clRoomName;
      ConstraintLayout clRoomName = ViewBindings.findChildViewById(rootView, id);
      if (clRoomName == null) {
        break missingId;
      }

      id = R.id.etRoomName;
      EditText etRoomName = ViewBindings.findChildViewById(rootView, id);
      if (etRoomName == null) {
        break missingId;
      }

      id = R.id.keyBoardView;
      // keyBoardView is matched as a plain View, so a view of any type with this id passes the
      // check.
      View keyBoardView = ViewBindings.findChildViewById(rootView, id);
      if (keyBoardView == null) {
        break missingId;
      }

      id = R.id.rvGames;
      // The generic result is cast to BaseRecyclerView on assignment, so a different view type
      // with this id raises ClassCastException rather than the missing-view error.
      BaseRecyclerView rvGames = ViewBindings.findChildViewById(rootView, id);
      if (rvGames == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvGameDesc;
      TextView tvGameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc == null) {
        break missingId;
      }

      id = R.id.tvJoinAngle;
      TextView tvJoinAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinAngle == null) {
        break missingId;
      }

      id = R.id.tvJoinPermission;
      TextView tvJoinPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinPermission == null) {
        break missingId;
      }

      id = R.id.tvJoinText;
      TextView tvJoinText = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinText == null) {
        break missingId;
      }

      id = R.id.tvRoomSetting;
      TextView tvRoomSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomSetting == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTriangle;
      TextView tvTriangle = ViewBindings.findChildViewById(rootView, id);
      if (tvTriangle == null) {
        break missingId;
      }

      // This is reached only when all seventeen lookups returned non-null. The cast assumes the
      // layout's root is a ConstraintLayout.
      return new DialogCreateRoomBinding((ConstraintLayout) rootView, btnCreate, clCreateRoom,
          clInfo, clJoin, clRoomName, etRoomName, keyBoardView, rvGames, tvCancel, tvDetail,
          tvGameDesc, tvJoinAngle, tvJoinPermission, tvJoinText, tvRoomSetting, tvTitle,
          tvTriangle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets this exception and never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
