/*
 * Wraps the layout_input_emotion layout, whose root is itself a FragmentContainerView. The binding
 * therefore exposes that one view twice, through getRoot and through fragmentInputEmotion. inflate
 * builds the view and optionally attaches it, then hands it to bind, which does no id lookups.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

public final class LayoutInputEmotionBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentInputEmotion;

  private LayoutInputEmotionBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentInputEmotion) {
    this.rootView = rootView;
    this.fragmentInputEmotion = fragmentInputEmotion;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_input_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputEmotionBinding bind(@NonNull View rootView) {
    // A null argument fails here with an exception naming rootView. Casting null would succeed, so
    // without this check the result would be a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the container itself, so no lookup is needed. A root of any other type throws
    // ClassCastException at this cast.
    FragmentContainerView fragmentInputEmotion = (FragmentContainerView) rootView;

    return new LayoutInputEmotionBinding((FragmentContainerView) rootView, fragmentInputEmotion);
  }
}
