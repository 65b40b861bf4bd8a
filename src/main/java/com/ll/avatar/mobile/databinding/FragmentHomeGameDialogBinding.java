/*
 * Binds the home game dialog layout, whose CardView root holds an enter button, an image, a cancel
 * text and a description text. inflate builds the tree from fragment_home_game_dialog, and bind
 * looks up those four views in that order and stores them in public fields. The first one missing
 * stops binding with a NullPointerException that names its resource.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentHomeGameDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final ImageView ivHomeGame;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGameDesc;

  /**
   * Private, so only bind creates instances, and only after all four lookups succeed.
   */
  private FragmentHomeGameDialogBinding(@NonNull CardView rootView, @NonNull Button btnEnter,
      @NonNull ImageView ivHomeGame, @NonNull TextView tvCancel, @NonNull TextView tvGameDesc) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.ivHomeGame = ivHomeGame;
    this.tvCancel = tvCancel;
    this.tvGameDesc = tvGameDesc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeGameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the CardView take layout params derived from
    // parent without being added to it yet.
    View root = inflater.inflate(R.layout.fragment_home_game_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeGameDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup jumps to the throw below with id still set to that view; for example, a
    // layout lacking both ivHomeGame and tvCancel reports ivHomeGame.
    missingId: {
      id = R.id.btnEnter;
      Button btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.ivHomeGame;
      ImageView ivHomeGame = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeGame == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvGameDesc;
      TextView tvGameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new FragmentHomeGameDialogBinding((CardView) rootView, btnEnter, ivHomeGame, tvCancel,
          tvGameDesc);
    }
    // Converts the id of the missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
