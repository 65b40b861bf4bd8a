/*
 * Holds typed references to the child views of the fragment_script_detail layout, so callers read
 * fields instead of searching the view tree. Both inflate overloads inflate that layout and end in
 * bind, and bind can also be called directly on an existing view tree. bind looks up thirty-two
 * child views by resource ID in a fixed order and stops at the first one that is absent, throwing
 * with that ID's name. A binding object therefore exists only when every view is present, and
 * getRoot returns the ConstraintLayout it was built on.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.imui.view.ZoomInScrollView;
import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.NavBar;

/**
 * Each public field is final and assigned once in the private constructor, so a binding keeps
 * pointing at the same view objects for its whole life; to work with another view tree, bind that
 * tree and use the new object.
 */
public final class FragmentScriptDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clContainer;

  @NonNull
  public final ConstraintLayout clCreateRoom;

  @NonNull
  public final ConstraintLayout clFastIn;

  @NonNull
  public final ConstraintLayout detailContainer;

  @NonNull
  public final ImageView gameBg;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final ConstraintLayout layoutExpand;

  @NonNull
  public final LinearLayout llGameLicense;

  @NonNull
  public final LinearLayout llGameTags;

  @NonNull
  public final LinearLayout llRoomsAndReviews;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final RecyclerView rvScreenShots;

  @NonNull
  public final ZoomInScrollView scrollView;

  @NonNull
  public final NavBar topBar;

  @NonNull
  public final View topBarCover;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCreateRoom;

  @NonNull
  public final TextView tvDiffculty;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvFastIn;

  @NonNull
  public final TextView tvGameDesc;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final TextView tvPlayed;

  @NonNull
  public final TextView tvRoles;

  @NonNull
  public final TextView tvScreenShots;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTag3;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewTransparent;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null; many parameters share a type, so the order here must match the argument
   * list in bind, because a swap would still compile.
   */
  private FragmentScriptDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clContainer, @NonNull ConstraintLayout clCreateRoom,
      @NonNull ConstraintLayout clFastIn, @NonNull ConstraintLayout detailContainer,
      @NonNull ImageView gameBg, @NonNull ImageView gameIcon,
      @NonNull ConstraintLayout layoutExpand, @NonNull LinearLayout llGameLicense,
      @NonNull LinearLayout llGameTags, @NonNull LinearLayout llRoomsAndReviews,
      @NonNull RecyclerView rvMembers, @NonNull RecyclerView rvScreenShots,
      @NonNull ZoomInScrollView scrollView, @NonNull NavBar topBar, @NonNull View topBarCover,
      @NonNull TextView tvAuthor, @NonNull TextView tvBack, @NonNull TextView tvCreateRoom,
      @NonNull TextView tvDiffculty, @NonNull TextView tvExpand, @NonNull TextView tvFastIn,
      @NonNull TextView tvGameDesc, @NonNull TextView tvGameName, @NonNull TextView tvMembers,
      @NonNull TextView tvPlayed, @NonNull TextView tvRoles, @NonNull TextView tvScreenShots,
      @NonNull TextView tvTag1, @NonNull TextView tvTag2, @NonNull TextView tvTag3,
      @NonNull TextView tvTime, @NonNull View viewTransparent) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clCreateRoom = clCreateRoom;
    this.clFastIn = clFastIn;
    this.detailContainer = detailContainer;
    this.gameBg = gameBg;
    this.gameIcon = gameIcon;
    this.layoutExpand = layoutExpand;
    this.llGameLicense = llGameLicense;
    this.llGameTags = llGameTags;
    this.llRoomsAndReviews = llRoomsAndReviews;
    this.rvMembers = rvMembers;
    this.rvScreenShots = rvScreenShots;
    this.scrollView = scrollView;
    this.topBar = topBar;
    this.topBarCover = topBarCover;
    this.tvAuthor = tvAuthor;
    this.tvBack = tvBack;
    this.tvCreateRoom = tvCreateRoom;
    this.tvDiffculty = tvDiffculty;
    this.tvExpand = tvExpand;
    this.tvFastIn = tvFastIn;
    this.tvGameDesc = tvGameDesc;
    this.tvGameName = tvGameName;
    this.tvMembers = tvMembers;
    this.tvPlayed = tvPlayed;
    this.tvRoles = tvRoles;
    this.tvScreenShots = tvScreenShots;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.tvTime = tvTime;
    this.viewTransparent = viewTransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentScriptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so the inflated root is left detached and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScriptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but
    // attach is always false here; any attaching happens only in the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_script_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding share one path, so an inflated layout that lacks a required ID fails
    // the same way as a view passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static FragmentScriptDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    // Every failed check breaks out of this labeled block, skipping the return and reaching the
    // throw after it; control can leave the block normally only through that return.
    missingId: {
      // id is set before each lookup, so when a lookup fails it still holds the ID that failed by
      // the time control reaches the throw.
      id = R.id.clContainer;
      // findChildViewById searches the views below rootView; if a view of another class carries
      // this ID, the assignment throws ClassCastException instead of breaking out.
      LinearLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.clCreateRoom;
      ConstraintLayout clCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (clCreateRoom == null) {
        break missingId;
      }

      id = R.id.clFastIn;
      ConstraintLayout clFastIn = ViewBindings.findChildViewById(rootView, id);
      if (clFastIn == null) {
        break missingId;
      }

      id = R.id.detailContainer;
      ConstraintLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.gameBg;
      ImageView gameBg = ViewBindings.findChildViewById(rootView, id);
      if (gameBg == null) {
        break missingId;
      }

      id = R.id.gameIcon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.layoutExpand;
      ConstraintLayout layoutExpand = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpand == null) {
        break missingId;
      }

      id = R.id.llGameLicense;
      LinearLayout llGameLicense = ViewBindings.findChildViewById(rootView, id);
      if (llGameLicense == null) {
        break missingId;
      }

      id = R.id.llGameTags;
      LinearLayout llGameTags = ViewBindings.findChildViewById(rootView, id);
      if (llGameTags == null) {
        break missingId;
      }

      id = R.id.llRoomsAndReviews;
      LinearLayout llRoomsAndReviews = ViewBindings.findChildViewById(rootView, id);
      if (llRoomsAndReviews == null) {
        break missingId;
      }

      // Only the RecyclerView reference is bound here; this class sets no adapter or layout
      // manager on it.
      id = R.id.rvMembers;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.rvScreenShots;
      RecyclerView rvScreenShots = ViewBindings.findChildViewById(rootView, id);
      if (rvScreenShots == null) {
        break missingId;
      }

      // scrollView and topBar are typed as the app's own view classes, so the layout must use
      // those exact classes or the typed assignment fails.
      id = R.id.scrollView;
      ZoomInScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topBar;
      NavBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBarCover;
      View topBarCover = ViewBindings.findChildViewById(rootView, id);
      if (topBarCover == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvCreateRoom;
      TextView tvCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateRoom == null) {
        break missingId;
      }

      // Field and ID are both spelled tvDiffculty, and the lookup depends only on R.id.tvDiffculty
      // existing in the layout.
      id = R.id.tvDiffculty;
      TextView tvDiffculty = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffculty == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tvFastIn;
      TextView tvFastIn = ViewBindings.findChildViewById(rootView, id);
      if (tvFastIn == null) {
        break missingId;
      }

      id = R.id.tvGameDesc;
      TextView tvGameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvMembers;
      TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tvPlayed;
      TextView tvPlayed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayed == null) {
        break missingId;
      }

      id = R.id.tvRoles;
      TextView tvRoles = ViewBindings.findChildViewById(rootView, id);
      if (tvRoles == null) {
        break missingId;
      }

      id = R.id.tvScreenShots;
      TextView tvScreenShots = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenShots == null) {
        break missingId;
      }

      // The three tag views are separate required IDs, so a layout with fewer than three of them
      // fails here instead of binding a partial set.
      id = R.id.tvTag1;
      TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tvTag2;
      TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tvTag3;
      TextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag3 == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every child was found, so none of
      // the public fields is null.
      id = R.id.viewTransparent;
      View viewTransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other view that happens to
      // contain all the IDs throws ClassCastException here.
      return new FragmentScriptDetailBinding((ConstraintLayout) rootView, clContainer,
          clCreateRoom, clFastIn, detailContainer, gameBg, gameIcon, layoutExpand, llGameLicense,
          llGameTags, llRoomsAndReviews, rvMembers, rvScreenShots, scrollView, topBar, topBarCover,
          tvAuthor, tvBack, tvCreateRoom, tvDiffculty, tvExpand, tvFastIn, tvGameDesc, tvGameName,
          tvMembers, tvPlayed, tvRoles, tvScreenShots, tvTag1, tvTag2, tvTag3, tvTime,
          viewTransparent);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing tvTag2
    // gives a message ending in id/tvTag2.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers never receive a half-filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
