/*
 * Binds the fragment_set_remark layout, whose root is a LinearLayout, to three typed child fields:
 * a CustomIcon, an EditText and a TitleBar. The inflate overloads inflate the layout and hand it
 * to bind. bind looks up each child by ID and throws with the resource name of the first one that
 * is absent; otherwise it returns a binding whose getRoot is that LinearLayout.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.imui.view.TitleBar;
import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.iconfont.CustomIcon;

public final class FragmentSetRemarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomIcon clearText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TitleBar titlebarLayout;

  /**
   * Reached only from bind, after all three children have been found.
   */
  private FragmentSetRemarkBinding(@NonNull LinearLayout rootView, @NonNull CustomIcon clearText,
      @NonNull EditText editText, @NonNull TitleBar titlebarLayout) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.editText = editText;
    this.titlebarLayout = titlebarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for the root's layout params; attaching, when requested, is
    // done by the explicit addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_set_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetRemarkBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // The IDs clear_text, edit_text and titlebar_layout are snake_case while the fields are
      // camelCase; only the R.id constants matter for the lookup.
      id = R.id.clear_text;
      CustomIcon clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.titlebar_layout;
      TitleBar titlebarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titlebarLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentSetRemarkBinding((LinearLayout) rootView, clearText, editText,
          titlebarLayout);
    }
    // id still holds the constant that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
