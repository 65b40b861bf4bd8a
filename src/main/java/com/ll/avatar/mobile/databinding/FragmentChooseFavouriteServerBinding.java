/*
 * Holds the server-choice screen's root ConstraintLayout, its server list, top bar, and a version
 * row with three text views. Both inflate overloads inflate without attaching, add the root to the
 * parent only on request, and end in bind. bind looks each child up by id and builds the instance
 * only if all six are found; otherwise it throws, naming the first id that was not found.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.TopBar;

public final class FragmentChooseFavouriteServerBinding implements ViewBinding {
  /**
   * Returned by getRoot; the six public views are all found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final RecyclerView rcvServer;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvEngineBranch;

  @NonNull
  public final TextView tvEngineVersion;

  private FragmentChooseFavouriteServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llVersion, @NonNull RecyclerView rcvServer, @NonNull TopBar topBar,
      @NonNull TextView tvAppVersion, @NonNull TextView tvEngineBranch,
      @NonNull TextView tvEngineVersion) {
    this.rootView = rootView;
    this.llVersion = llVersion;
    this.rcvServer = rcvServer;
    this.topBar = topBar;
    this.tvAppVersion = tvAppVersion;
    this.tvEngineBranch = tvEngineBranch;
    this.tvEngineVersion = tvEngineVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseFavouriteServerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseFavouriteServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent, which bind
    // needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_choose_favourite_server, parent, false);
    if (attachToParent) {
      // Adding is done here instead of by the inflater; attachToParent true therefore requires a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseFavouriteServerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up. When a lookup fails and breaks out, id still
    // names the view that was missing.
    missingId: {
      id = R.id.llVersion;
      // Searches only beneath rootView and returns null when no view with that id is found there.
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.rcvServer;
      RecyclerView rcvServer = ViewBindings.findChildViewById(rootView, id);
      if (rcvServer == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvEngineBranch;
      TextView tvEngineBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineBranch == null) {
        break missingId;
      }

      id = R.id.tvEngineVersion;
      TextView tvEngineVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineVersion == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentChooseFavouriteServerBinding((ConstraintLayout) rootView, llVersion,
          rcvServer, topBar, tvAppVersion, tvEngineBranch, tvEngineVersion);
    }
    // Turns the numeric id of the first missing view into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
