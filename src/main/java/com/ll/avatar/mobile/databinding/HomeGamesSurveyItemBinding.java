/*
 * Gives typed, final references to the views of the home_games_survey_item layout, whose root is a
 * CardView. Both inflate overloads end in bind, which finds each child by ID and passes them to
 * the private constructor, so each instance is tied to one view tree. If any required child is
 * missing, bind throws instead of returning a partial binding.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class HomeGamesSurveyItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as the root view, because bind casts rootView itself here instead of
   * searching for a child.
   */
  @NonNull
  public final CardView cardBg;

  @NonNull
  public final TextView surveyCloseText;

  @NonNull
  public final ConstraintLayout surveyLayout;

  @NonNull
  public final TextView surveyTitleText;

  private HomeGamesSurveyItemBinding(@NonNull CardView rootView, @NonNull CardView cardBg,
      @NonNull TextView surveyCloseText, @NonNull ConstraintLayout surveyLayout,
      @NonNull TextView surveyTitleText) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.surveyCloseText = surveyCloseText;
    this.surveyLayout = surveyLayout;
    this.surveyTitleText = surveyTitleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeGamesSurveyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeGamesSurveyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params. Attaching is
    // done by the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_games_survey_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGamesSurveyItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the ID of the first missing one.
    int id;
    missingId: {
      CardView cardBg = (CardView) rootView;

      id = R.id.survey_close_text;
      TextView surveyCloseText = ViewBindings.findChildViewById(rootView, id);
      if (surveyCloseText == null) {
        break missingId;
      }

      id = R.id.survey_layout;
      ConstraintLayout surveyLayout = ViewBindings.findChildViewById(rootView, id);
      if (surveyLayout == null) {
        break missingId;
      }

      id = R.id.survey_title_text;
      TextView surveyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (surveyTitleText == null) {
        break missingId;
      }

      return new HomeGamesSurveyItemBinding((CardView) rootView, cardBg, surveyCloseText,
          surveyLayout, surveyTitleText);
    }
    // Reached only through a break, so id holds the ID whose lookup failed. For example, it holds
    // survey_layout when the close text was found but the layout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
