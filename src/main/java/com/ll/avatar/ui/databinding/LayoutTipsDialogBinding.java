/*
 * Binds the layout_tips_dialog layout, a CardView root with three text views, to typed fields.
 * inflate builds the tree, and bind looks up button, content and icon by id in that order and
 * wraps them with the root. A view not found ends the lookups with a NullPointerException naming
 * its id.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;

public final class LayoutTipsDialogBinding implements ViewBinding {

  @NonNull private final CardView rootView;

  @NonNull public final TextView button;

  @NonNull public final TextView content;

  @NonNull public final TextView icon;

  private LayoutTipsDialogBinding(
      @NonNull CardView rootView,
      @NonNull TextView button,
      @NonNull TextView content,
      @NonNull TextView icon) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.icon = icon;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTipsDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the card root instead of parent. The manual addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTipsDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId:
    {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all three lookups, so a wrong root type
      // surfaces as a ClassCastException only when every child exists.
      return new LayoutTipsDialogBinding((CardView) rootView, button, content, icon);
    }
    // With button present but content absent, id still holds R.id.content and the message names
    // content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
