/*
 * Binds the dialog_create_room_permission layout, exposing its two list rows as nested
 * BottomListItemBinding objects next to two plain TextViews. inflate creates the root and passes
 * it to bind. bind finds each required child in order and wraps itemFriend and itemPublic as soon
 * as each is found. It builds the object only when all four are present.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class DialogCreateRoomPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomListItemBinding itemFriend;

  @NonNull
  public final BottomListItemBinding itemPublic;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  private DialogCreateRoomPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomListItemBinding itemFriend, @NonNull BottomListItemBinding itemPublic,
      @NonNull TextView tvBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemFriend = itemFriend;
    this.itemPublic = itemPublic;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateRoomPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateRoomPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the attach happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_create_room_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateRoomPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.itemFriend;
      View itemFriend = ViewBindings.findChildViewById(rootView, id);
      if (itemFriend == null) {
        break missingId;
      }
      // The row is wrapped right after its lookup succeeds, so BottomListItemBinding.bind runs for
      // itemFriend before itemPublic, tvBack or tvTitle are looked up.
      BottomListItemBinding binding_itemFriend = BottomListItemBinding.bind(itemFriend);

      id = R.id.itemPublic;
      View itemPublic = ViewBindings.findChildViewById(rootView, id);
      if (itemPublic == null) {
        break missingId;
      }
      BottomListItemBinding binding_itemPublic = BottomListItemBinding.bind(itemPublic);

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The nested bindings, not the raw row views, are stored. The cast requires the layout root
      // to be a ConstraintLayout.
      return new DialogCreateRoomPermissionBinding((ConstraintLayout) rootView, binding_itemFriend,
          binding_itemPublic, tvBack, tvTitle);
    }
    // id still holds the first failed lookup, for example R.id.tvBack when both rows exist but the
    // back text does not, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
