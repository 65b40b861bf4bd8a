/*
 * Gives typed access to the views of the game user detail layout. inflate builds the tree from
 * fragment_game_user_detail and passes its root to bind, which finds six required views by id and
 * stores them in public final fields. The root must be a ConstraintLayout. The first of the six
 * that is not found ends binding with a NullPointerException carrying its resource name, so a
 * caller holds either a full binding or none.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentGameUserDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addFriend;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button msgButton;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView userId;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private FragmentGameUserDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addFriend, @NonNull ImageView avatar, @NonNull TextView description,
      @NonNull Button msgButton, @NonNull TextView nickName, @NonNull TextView userId) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.avatar = avatar;
    this.description = description;
    this.msgButton = msgButton;
    this.nickName = nickName;
    this.userId = userId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the returned binding wraps the inflated root and not
    // parent.
    View root = inflater.inflate(R.layout.fragment_game_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameUserDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result at any step breaks here with id left on the missing view. The lookups run
    // addFriend, avatar, description, msgButton, nickName, userId, so a layout missing both avatar
    // and userId reports only avatar.
    missingId: {
      id = R.id.addFriend;
      TextView addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.msgButton;
      Button msgButton = ViewBindings.findChildViewById(rootView, id);
      if (msgButton == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentGameUserDetailBinding((ConstraintLayout) rootView, addFriend, avatar,
          description, msgButton, nickName, userId);
    }
    // Converts the id left by the failed step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
