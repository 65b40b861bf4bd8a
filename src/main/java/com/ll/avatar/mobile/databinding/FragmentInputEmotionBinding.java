/*
 * Binds the fragment_input_emotion layout to three typed fields: a delete button, a view named
 * rectangle2 and a RecyclerView. inflate produces the layout root and then calls bind, which finds
 * each child by id and throws an exception naming the first one it cannot find.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentInputEmotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEmotionDel;

  @NonNull
  public final View rectangle2;

  @NonNull
  public final RecyclerView rvEmotions;

  private FragmentInputEmotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEmotionDel, @NonNull View rectangle2, @NonNull RecyclerView rvEmotions) {
    this.rootView = rootView;
    this.btnEmotionDel = btnEmotionDel;
    this.rectangle2 = rectangle2;
    this.rvEmotions = rvEmotions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ConstraintLayout root instead of parent. If parent is null
    // while attachToParent is true, addView below fails.
    View root = inflater.inflate(R.layout.fragment_input_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputEmotionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so on a break it identifies the missing child.
    missingId: {
      id = R.id.btnEmotionDel;
      Button btnEmotionDel = ViewBindings.findChildViewById(rootView, id);
      if (btnEmotionDel == null) {
        break missingId;
      }

      // The resource id is rectangle_2 while the field is rectangle2.
      id = R.id.rectangle_2;
      View rectangle2 = ViewBindings.findChildViewById(rootView, id);
      if (rectangle2 == null) {
        break missingId;
      }

      id = R.id.rv_emotions;
      RecyclerView rvEmotions = ViewBindings.findChildViewById(rootView, id);
      if (rvEmotions == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentInputEmotionBinding((ConstraintLayout) rootView, btnEmotionDel, rectangle2,
          rvEmotions);
    }
    // For a missing rv_emotions, the message ends in com.ll.avatar.mobile:id/rv_emotions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
