/*
 * Binds the item_menu_sheet layout: a button, a CustomIcon and a divider view under a
 * ConstraintLayout root. The inflate overloads create the view tree and delegate to bind, which
 * looks up the three children in a fixed order. bind either returns a holder with all of them or
 * throws naming the first one missing.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.iconfont.CustomIcon;

public final class ItemMenuSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnText;

  @NonNull
  public final CustomIcon tvCheckedIcon;

  @NonNull
  public final View viewSplit;

  private ItemMenuSheetBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnText,
      @NonNull CustomIcon tvCheckedIcon, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.tvCheckedIcon = tvCheckedIcon;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching gives the root layout params suited to that
    // parent; addView then attaches it only on request, and needs parent non-null in that case.
    View root = inflater.inflate(R.layout.item_menu_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run btn_text, tv_checked_icon, view_split; that order decides which id the exception
    // names when several are absent.
    missingId: {
      id = R.id.btn_text;
      Button btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.tv_checked_icon;
      CustomIcon tvCheckedIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckedIcon == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // Each argument is non-null here because every lookup above breaks out on null.
      return new ItemMenuSheetBinding((ConstraintLayout) rootView, btnText, tvCheckedIcon,
          viewSplit);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
