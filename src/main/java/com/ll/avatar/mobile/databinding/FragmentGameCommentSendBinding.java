/*
 * Binds the comment-sending layout: agree and disagree containers with their text and icon labels,
 * a comment EditText, a count label, a divider and a NavBar. inflate builds the tree and passes it
 * to bind. bind checks the required children one by one and throws a NullPointerException naming
 * the first missing id. The root ConstraintLayout is returned by getRoot and is also exposed as
 * clRoot, so both refer to one view.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.NavBar;

public final class FragmentGameCommentSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAgree;

  @NonNull
  public final ConstraintLayout clDisagree;

  /**
   * Filled by casting the root rather than by a lookup, so it is the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final View lineView;

  @NonNull
  public final NavBar navbar;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvAgreeIcon;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvDisagreeIcon;

  @NonNull
  public final TextView tvNumbers;

  /**
   * Private, so instances come only from bind after every required child has been found.
   */
  private FragmentGameCommentSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAgree, @NonNull ConstraintLayout clDisagree,
      @NonNull ConstraintLayout clRoot, @NonNull EditText etComment, @NonNull View lineView,
      @NonNull NavBar navbar, @NonNull TextView tvAgree, @NonNull TextView tvAgreeIcon,
      @NonNull TextView tvDisagree, @NonNull TextView tvDisagreeIcon, @NonNull TextView tvNumbers) {
    this.rootView = rootView;
    this.clAgree = clAgree;
    this.clDisagree = clDisagree;
    this.clRoot = clRoot;
    this.etComment = etComment;
    this.lineView = lineView;
    this.navbar = navbar;
    this.tvAgree = tvAgree;
    this.tvAgreeIcon = tvAgreeIcon;
    this.tvDisagree = tvDisagree;
    this.tvDisagreeIcon = tvDisagreeIcon;
    this.tvNumbers = tvNumbers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameCommentSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameCommentSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind sees the layout's own root; attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_game_comment_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameCommentSendBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first required view that is missing.
    int id;
    missingId: {
      // Each required lookup sets id first, so a null result breaks to the throw carrying that id.
      id = R.id.clAgree;
      ConstraintLayout clAgree = ViewBindings.findChildViewById(rootView, id);
      if (clAgree == null) {
        break missingId;
      }

      id = R.id.clDisagree;
      ConstraintLayout clDisagree = ViewBindings.findChildViewById(rootView, id);
      if (clDisagree == null) {
        break missingId;
      }

      // The root serves as clRoot between the clDisagree and etComment lookups. It needs no lookup
      // or null check, but the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.navbar;
      // A view with id navbar that is not a NavBar fails here with ClassCastException rather than
      // being reported as missing.
      NavBar navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvAgreeIcon;
      TextView tvAgreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeIcon == null) {
        break missingId;
      }

      id = R.id.tvDisagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tvDisagreeIcon;
      TextView tvDisagreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagreeIcon == null) {
        break missingId;
      }

      id = R.id.tvNumbers;
      TextView tvNumbers = ViewBindings.findChildViewById(rootView, id);
      if (tvNumbers == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root is cast again for the typed rootView
      // field.
      return new FragmentGameCommentSendBinding((ConstraintLayout) rootView, clAgree, clDisagree,
          clRoot, etComment, lineView, navbar, tvAgree, tvAgreeIcon, tvDisagree, tvDisagreeIcon,
          tvNumbers);
    }
    // For example, a layout lacking tvNumbers passes the nine earlier checks and reports tvNumbers
    // by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
