/*
 * Holds direct references to fourteen child views of the fragment_home_header layout and to its
 * ConstraintLayout root, so callers reach them as fields instead of repeating id lookups. Both
 * inflate overloads end in bind. bind looks up every id in a fixed order and builds the object
 * through the private constructor only when all of them are found. The first missing id stops
 * binding with a NullPointerException that names it, so a returned binding never holds a null
 * view. The view passed to bind must be a ConstraintLayout, because bind casts it.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.ProgressButton;

/**
 * A view binding class for the layout fragment_home_header.xml
 */
public final class FragmentHomeHeaderBinding implements ViewBinding {
  /**
   * The layout's top view. It stays private and is reached only through getRoot, and bind fills it
   * by casting the view it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The id for the Layout is R.id.avatarLayout
   */
  @NonNull
  public final ConstraintLayout avatarLayout;

  /**
   * The id for the CardView is R.id.avatarRedPoint
   */
  @NonNull
  public final CardView avatarRedPoint;

  /**
   * The id for the Layout is R.id.btnLayout
   */
  @NonNull
  public final ConstraintLayout btnLayout;

  /**
   * The id for the FrameLayout is R.id.frameLayout
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The id for the Layout is R.id.frameParent
   */
  @NonNull
  public final ConstraintLayout frameParent;

  /**
   * The id for the FrameLayout is R.id.homeBg
   */
  @NonNull
  public final FrameLayout homeBg;

  /**
   * The id for the FrameLayout is R.id.loadingLayout
   */
  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * The id for the LottieAnimationView is R.id.loadingLottie
   */
  @NonNull
  public final LottieAnimationView loadingLottie;

  /**
   * The id for the TextView is R.id.name
   */
  @NonNull
  public final TextView name;

  /**
   * The id for the ProgressButton is R.id.openAttraction
   */
  @NonNull
  public final ProgressButton openAttraction;

  /**
   * The id for the CardView is R.id.openDressMap
   */
  @NonNull
  public final CardView openDressMap;

  /**
   * The id for the View is R.id.statusBar
   */
  @NonNull
  public final View statusBar;

  /**
   * The id for the LinearLayout is R.id.text_layout
   */
  @NonNull
  public final LinearLayout textLayout;

  /**
   * The id for the TextView is R.id.title
   */
  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking it
   * is non-null. The constructor stores the view references as given.
   */
  private FragmentHomeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarLayout, @NonNull CardView avatarRedPoint,
      @NonNull ConstraintLayout btnLayout, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout frameParent, @NonNull FrameLayout homeBg,
      @NonNull FrameLayout loadingLayout, @NonNull LottieAnimationView loadingLottie,
      @NonNull TextView name, @NonNull ProgressButton openAttraction,
      @NonNull CardView openDressMap, @NonNull View statusBar, @NonNull LinearLayout textLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.avatarRedPoint = avatarRedPoint;
    this.btnLayout = btnLayout;
    this.frameLayout = frameLayout;
    this.frameParent = frameParent;
    this.homeBg = homeBg;
    this.loadingLayout = loadingLayout;
    this.loadingLottie = loadingLottie;
    this.name = name;
    this.openAttraction = openAttraction;
    this.openDressMap = openDressMap;
    this.statusBar = statusBar;
    this.textLayout = textLayout;
    this.title = title;
  }

  /**
   * Returns the view bind received, already narrowed to ConstraintLayout, so callers can use
   * ConstraintLayout methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no parent-generated layout params.
   * The caller must add it to a container.
   */
  @NonNull
  public static FragmentHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static FragmentHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets parent generate layout params for the
    // root. It also keeps the inflated root, not parent, as the view handed to bind, and the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the addView, so a missing view throws after the root has already
    // joined parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each break leaves this block with id still holding the view that was not found. Reaching the
    // return is the only way out on success.
    missingId: {
      // ViewBindings.findChildViewById searches beneath rootView and returns null when the id is
      // absent. The result is cast to the variable's type, so a view of another class at this id
      // fails here with a ClassCastException.
      id = R.id.avatarLayout;
      ConstraintLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatarRedPoint;
      CardView avatarRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (avatarRedPoint == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      ConstraintLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameParent;
      ConstraintLayout frameParent = ViewBindings.findChildViewById(rootView, id);
      if (frameParent == null) {
        break missingId;
      }

      id = R.id.homeBg;
      FrameLayout homeBg = ViewBindings.findChildViewById(rootView, id);
      if (homeBg == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingLottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.openAttraction;
      ProgressButton openAttraction = ViewBindings.findChildViewById(rootView, id);
      if (openAttraction == null) {
        break missingId;
      }

      id = R.id.openDressMap;
      CardView openDressMap = ViewBindings.findChildViewById(rootView, id);
      if (openDressMap == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentHomeHeaderBinding((ConstraintLayout) rootView, avatarLayout,
          avatarRedPoint, btnLayout, frameLayout, frameParent, homeBg, loadingLayout, loadingLottie,
          name, openAttraction, openDressMap, statusBar, textLayout, title);
    }
    // Turns the numeric id into its resource name. For example, if avatarLayout and avatarRedPoint
    // are found but btnLayout is not, id is R.id.btnLayout, and the message ends with a name of
    // the form package:id/btnLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
