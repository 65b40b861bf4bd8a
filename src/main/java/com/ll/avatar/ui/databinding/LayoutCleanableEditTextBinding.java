/*
 * Binds the cleanable edit text layout, which is inflated straight into a caller-supplied parent.
 * It resolves the AppCompatEditText input and the FrameLayout clear button. Because the layout has
 * no root of its own, the binding's root is the parent view itself. inflate adds the children to
 * the parent and then runs bind on that parent.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;

import java.util.Objects;

public final class LayoutCleanableEditTextBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent the layout was inflated into, not a view
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatEditText edtCleanableInput;

  @NonNull
  public final FrameLayout iBtnClear;

  private LayoutCleanableEditTextBinding(@NonNull View rootView,
      @NonNull AppCompatEditText edtCleanableInput, @NonNull FrameLayout iBtnClear) {
    this.rootView = rootView;
    this.edtCleanableInput = edtCleanableInput;
    this.iBtnClear = iBtnClear;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCleanableEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent, since the layout can only be inflated into an existing
    // parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's children to parent immediately, so no
    // separate addView is needed.
    inflater.inflate(R.layout.layout_cleanable_edit_text, parent);
    // Binds the parent, because the inflated children now live directly under it.
    return bind(parent);
  }

  @NonNull
  public static LayoutCleanableEditTextBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.edt_cleanable_input;
      AppCompatEditText edtCleanableInput = ViewBindings.findChildViewById(rootView, id);
      if (edtCleanableInput == null) {
        break missingId;
      }

      id = R.id.iBtn_clear;
      FrameLayout iBtnClear = ViewBindings.findChildViewById(rootView, id);
      if (iBtnClear == null) {
        break missingId;
      }

      // No cast is needed, because the root is kept as a plain View.
      return new LayoutCleanableEditTextBinding(rootView, edtCleanableInput, iBtnClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
