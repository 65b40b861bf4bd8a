/*
 * Wraps the fragment_reasoning_game layout so callers reach its list and top bar as typed fields.
 * Both inflate overloads build the view tree and hand its root to bind. bind finds each required
 * child by ID and calls the private constructor only when every child is present, so a built
 * binding never holds a null view.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.TopBar;

public final class FragmentReasoningGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvHomeOtherGame;

  @NonNull
  public final TopBar topBar;

  private FragmentReasoningGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvHomeOtherGame, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.rcvHomeOtherGame = rcvHomeOtherGame;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReasoningGameBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached,
    // so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReasoningGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens in the next step and only on
    // request; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_reasoning_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReasoningGameBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.rcvHomeOtherGame;
      RecyclerView rcvHomeOtherGame = ViewBindings.findChildViewById(rootView, id);
      if (rcvHomeOtherGame == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentReasoningGameBinding((ConstraintLayout) rootView, rcvHomeOtherGame,
          topBar);
    }
    // Reached only by a break, with id left on the last ID tried: if rcvHomeOtherGame is found but
    // topBar is not, the message names topBar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
