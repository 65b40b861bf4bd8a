/*
 * Binds the fragment_game_more layout to typed references for its eight named children: two
 * buttons, a tab row with two text tabs, a ViewPager2, a spacer and a divider view. Inflation and
 * binding follow one path: either inflate overload inflates the layout and passes the root to
 * bind. bind resolves every child before creating the object, so a returned binding never holds a
 * null view reference. It also fixes the root type, so getRoot hands back the ConstraintLayout
 * without further casts.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ll.avatar.mobile.R;

public final class FragmentGameMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnQuitGame;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final ViewPager2 pagerMore;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final TextView tvRoomTab;

  @NonNull
  public final TextView tvSettingTab;

  @NonNull
  public final View viewSplit;

  /**
   * Reachable only from bind, which has already confirmed that every argument is non-null.
   */
  private FragmentGameMoreBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnQuitGame, @NonNull LinearLayout llTab, @NonNull ViewPager2 pagerMore,
      @NonNull Space spaceLeft, @NonNull TextView tvRoomTab, @NonNull TextView tvSettingTab,
      @NonNull View viewSplit) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnQuitGame = btnQuitGame;
    this.llTab = llTab;
    this.pagerMore = pagerMore;
    this.spaceLeft = spaceLeft;
    this.tvRoomTab = tvRoomTab;
    this.tvSettingTab = tvSettingTab;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false builds layout params for that parent but
    // keeps the return value as the inflated root. bind needs that root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_game_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameMoreBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the return to the error code below. Because id is updated
    // before each search, it still holds the id of the first view that was absent.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnQuitGame;
      Button btnQuitGame = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitGame == null) {
        break missingId;
      }

      id = R.id.llTab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.pagerMore;
      ViewPager2 pagerMore = ViewBindings.findChildViewById(rootView, id);
      if (pagerMore == null) {
        break missingId;
      }

      id = R.id.spaceLeft;
      Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.tvRoomTab;
      TextView tvRoomTab = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTab == null) {
        break missingId;
      }

      id = R.id.tvSettingTab;
      TextView tvSettingTab = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTab == null) {
        break missingId;
      }

      id = R.id.viewSplit;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // The unchecked cast means bind accepts only a root that is a ConstraintLayout; other view
      // types fail here after all eight children were found.
      return new FragmentGameMoreBinding((ConstraintLayout) rootView, btnBack, btnQuitGame, llTab,
          pagerMore, spaceLeft, tvRoomTab, tvSettingTab, viewSplit);
    }
    // The message carries the resource name rather than the raw integer, which makes a layout
    // mismatch easier to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
