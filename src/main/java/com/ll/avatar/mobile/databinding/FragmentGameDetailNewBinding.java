/*
 * Binds the views of the fragment_game_detail_new layout to typed fields, so callers can reach
 * them without repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind. bind looks up each required child by id in a fixed order and fails with the first one that
 * is absent. The root ConstraintLayout is held twice: as the private root returned by getRoot and
 * as the public content field. The loading area is wrapped in its own nested binding rather than
 * kept as a raw view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.NavBar;
import com.ll.avatar.ui.view.ProgressButton;
import com.lzy.imagepicker.view.VerticalViewPager;

/**
 * Holds one final reference per required view, all set once in the private constructor, so an
 * instance exists only when bind has found every view.
 */
public final class FragmentGameDetailNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addTeamButton;

  /**
   * Same object as the root, because bind casts rootView itself here instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout layoutButtons;

  /**
   * A nested binding for an included layout; the views inside it are reached through this object's
   * own fields.
   */
  @NonNull
  public final GameDetailLoadingLayoutBinding layoutLoading;

  @NonNull
  public final LinearLayout layoutMask;

  @NonNull
  public final View mainGradual;

  @NonNull
  public final View mainMask;

  @NonNull
  public final ProgressButton openButton;

  @NonNull
  public final NavBar topBar;

  @NonNull
  public final TextView upPageIcon;

  @NonNull
  public final VerticalViewPager viewPager;

  /**
   * Private, so bind is the only way to build an instance, and only after every lookup has passed.
   */
  private FragmentGameDetailNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addTeamButton, @NonNull ConstraintLayout content,
      @NonNull LinearLayout layoutButtons, @NonNull GameDetailLoadingLayoutBinding layoutLoading,
      @NonNull LinearLayout layoutMask, @NonNull View mainGradual, @NonNull View mainMask,
      @NonNull ProgressButton openButton, @NonNull NavBar topBar,
      @NonNull TextView upPageIcon, @NonNull VerticalViewPager viewPager) {
    this.rootView = rootView;
    this.addTeamButton = addTeamButton;
    this.content = content;
    this.layoutButtons = layoutButtons;
    this.layoutLoading = layoutLoading;
    this.layoutMask = layoutMask;
    this.mainGradual = mainGradual;
    this.mainMask = mainMask;
    this.openButton = openButton;
    this.topBar = topBar;
    this.upPageIcon = upPageIcon;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the parent only supplies layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_game_detail_new, parent, false);
    // Passing true with a null parent fails here with a NullPointerException, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameDetailNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so on any break out of this block, id names the
    // view that was not found. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.addTeamButton;
      TextView addTeamButton = ViewBindings.findChildViewById(rootView, id);
      if (addTeamButton == null) {
        break missingId;
      }

      // No lookup happens for content; if the layout's root is not a ConstraintLayout, this cast
      // throws ClassCastException.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // The raw included view is replaced by its own binding type, and only that binding is stored
      // in the field.
      GameDetailLoadingLayoutBinding binding_layoutLoading = GameDetailLoadingLayoutBinding.bind(layoutLoading);

      id = R.id.layoutMask;
      LinearLayout layoutMask = ViewBindings.findChildViewById(rootView, id);
      if (layoutMask == null) {
        break missingId;
      }

      id = R.id.mainGradual;
      View mainGradual = ViewBindings.findChildViewById(rootView, id);
      if (mainGradual == null) {
        break missingId;
      }

      id = R.id.mainMask;
      View mainMask = ViewBindings.findChildViewById(rootView, id);
      if (mainMask == null) {
        break missingId;
      }

      id = R.id.openButton;
      ProgressButton openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.topBar;
      NavBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.upPageIcon;
      TextView upPageIcon = ViewBindings.findChildViewById(rootView, id);
      if (upPageIcon == null) {
        break missingId;
      }

      id = R.id.view_pager;
      VerticalViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again, to the same type used for
      // content.
      return new FragmentGameDetailNewBinding((ConstraintLayout) rootView, addTeamButton, content,
          layoutButtons, binding_layoutLoading, layoutMask, mainGradual, mainMask, openButton,
          topBar, upPageIcon, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
