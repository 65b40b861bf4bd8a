/*
 * Holds typed references to the views of the text-input fragment layout: a ConstraintLayout root,
 * two EditTexts with their tip, limit and clear TextViews, a LinearLayout, a nested
 * ConstraintLayout and a TopBar. inflate builds the tree from R.layout.fragment_text_input and
 * passes it to bind. bind looks up each required child by id and either returns a binding that
 * holds all of them or throws an exception naming the first id it could not find. Each reference
 * is final, so if the view tree is replaced, a new binding has to be built.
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

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.TopBar;

public final class FragmentTextInputBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSingle;

  @NonNull
  public final EditText etMulti;

  @NonNull
  public final EditText etSingle;

  @NonNull
  public final LinearLayout llMulti;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvMultiLimit;

  @NonNull
  public final TextView tvMultiTip;

  @NonNull
  public final TextView tvSingleClear;

  @NonNull
  public final TextView tvSingleLimit;

  @NonNull
  public final TextView tvSingleTip;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSingle, @NonNull EditText etMulti, @NonNull EditText etSingle,
      @NonNull LinearLayout llMulti, @NonNull TopBar topBar, @NonNull TextView tvMultiLimit,
      @NonNull TextView tvMultiTip, @NonNull TextView tvSingleClear, @NonNull TextView tvSingleLimit,
      @NonNull TextView tvSingleTip) {
    this.rootView = rootView;
    this.clSingle = clSingle;
    this.etMulti = etMulti;
    this.etSingle = etSingle;
    this.llMulti = llMulti;
    this.topBar = topBar;
    this.tvMultiLimit = tvMultiLimit;
    this.tvMultiTip = tvMultiTip;
    this.tvSingleClear = tvSingleClear;
    this.tvSingleLimit = tvSingleLimit;
    this.tvSingleTip = tvSingleTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut inflates without a parent, so the root gets no layout params from a container
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is left
    // to the next lines. When attachToParent is true, parent must not be null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextInputBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, when break leaves the labeled block, it still
    // holds the id that was not found.
    int id;
    missingId: {
      id = R.id.clSingle;
      // findChildViewById searches the descendants of rootView. Each lookup must succeed before
      // the next one runs, so checking stops at the first missing view.
      ConstraintLayout clSingle = ViewBindings.findChildViewById(rootView, id);
      if (clSingle == null) {
        break missingId;
      }

      id = R.id.etMulti;
      EditText etMulti = ViewBindings.findChildViewById(rootView, id);
      if (etMulti == null) {
        break missingId;
      }

      id = R.id.etSingle;
      EditText etSingle = ViewBindings.findChildViewById(rootView, id);
      if (etSingle == null) {
        break missingId;
      }

      id = R.id.llMulti;
      LinearLayout llMulti = ViewBindings.findChildViewById(rootView, id);
      if (llMulti == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvMultiLimit;
      TextView tvMultiLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiLimit == null) {
        break missingId;
      }

      id = R.id.tvMultiTip;
      TextView tvMultiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiTip == null) {
        break missingId;
      }

      id = R.id.tvSingleClear;
      TextView tvSingleClear = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleClear == null) {
        break missingId;
      }

      id = R.id.tvSingleLimit;
      TextView tvSingleLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleLimit == null) {
        break missingId;
      }

      id = R.id.tvSingleTip;
      TextView tvSingleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleTip == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new FragmentTextInputBinding((ConstraintLayout) rootView, clSingle, etMulti, etSingle,
          llMulti, topBar, tvMultiLimit, tvMultiTip, tvSingleClear, tvSingleLimit, tvSingleTip);
    }
    // Example: if etSingle is absent, id is R.id.etSingle at this point, and the exception message
    // ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
