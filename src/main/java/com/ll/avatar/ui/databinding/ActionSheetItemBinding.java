/*
 * Holds typed references to the views of the action_sheet_item layout: a ConstraintLayout root
 * with three TextViews, a LinearLayout and a plain View. Callers can inflate the layout through
 * either inflate overload, and both end in bind. Callers can also pass a root they inflated
 * themselves straight to bind. bind looks up all five children by id and builds an instance only
 * once every one is found, so each public field is non-null after construction.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;

public final class ActionSheetItemBinding implements ViewBinding {
  /**
   * The root is kept private and reached only through getRoot, typed as ConstraintLayout because
   * bind casts rootView to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkMarkTextView;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView smallCheckMarkTextView;

  @NonNull
  public final TextView titleTextView;

  private ActionSheetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkMarkTextView, @NonNull LinearLayout itemView, @NonNull View separator,
      @NonNull TextView smallCheckMarkTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkMarkTextView = checkMarkTextView;
    this.itemView = itemView;
    this.separator = separator;
    this.smallCheckMarkTextView = smallCheckMarkTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToRoot false, so the root gets layout params
    // suited to the parent while attaching stays under this method's control. If attachToParent is
    // true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.action_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the missing view on failure.
    int id;
    missingId: {
      id = R.id.checkMarkTextView;
      TextView checkMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkTextView == null) {
        break missingId;
      }

      id = R.id.itemView;
      LinearLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.smallCheckMarkTextView;
      TextView smallCheckMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (smallCheckMarkTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ActionSheetItemBinding((ConstraintLayout) rootView, checkMarkTextView, itemView,
          separator, smallCheckMarkTextView, titleTextView);
    }
    // At this point id still holds the failed lookup's id, for example R.id.separator when the
    // first two views were found. getResourceName turns that id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
