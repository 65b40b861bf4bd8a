/*
 * Binds a tab item layout that consists of a single TextView. bind checks the root for null and
 * casts it, so getRoot and text both refer to one view. No child lookup takes place, so no
 * missing-view error can occur.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

public final class LayoutSquadHallTabitemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private LayoutSquadHallTabitemBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSquadHallTabitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSquadHallTabitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the TextView itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_squad_hall_tabitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSquadHallTabitemBinding bind(@NonNull View rootView) {
    // Gives a clear NullPointerException for a null root even though the parameter is annotated
    // NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself; a root that is not a TextView throws ClassCastException
    // here.
    TextView text = (TextView) rootView;

    return new LayoutSquadHallTabitemBinding((TextView) rootView, text);
  }
}
