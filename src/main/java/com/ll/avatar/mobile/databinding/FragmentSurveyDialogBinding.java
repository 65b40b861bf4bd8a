/*
 * Binds the fragment_survey_dialog layout: its root ConstraintLayout plus seven descendants, a
 * CardView, a FrameLayout, a nested ConstraintLayout and four TextViews. Layout ids in snake case,
 * such as survey_title_text, are exposed as camel-case fields such as surveyTitleText. inflate
 * builds the tree, and bind resolves each id in order, returning a binding only when all seven are
 * present and otherwise throwing with the first missing id's resource name.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentSurveyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CardView from androidx.cardview, so the layout must use that class, or a subclass of
   * it, under this id.
   */
  @NonNull
  public final CardView cardBg;

  @NonNull
  public final FrameLayout smileLayout;

  @NonNull
  public final TextView surveyCloseText;

  @NonNull
  public final TextView surveyContentText;

  /**
   * A nested ConstraintLayout, separate from the private rootView, which is reached only through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout surveyLayout;

  @NonNull
  public final TextView surveyOpenText;

  @NonNull
  public final TextView surveyTitleText;

  /**
   * Private, so the only way to get an instance is through bind or the inflate methods that call
   * it.
   */
  private FragmentSurveyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardBg, @NonNull FrameLayout smileLayout,
      @NonNull TextView surveyCloseText, @NonNull TextView surveyContentText,
      @NonNull ConstraintLayout surveyLayout, @NonNull TextView surveyOpenText,
      @NonNull TextView surveyTitleText) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.smileLayout = smileLayout;
    this.surveyCloseText = surveyCloseText;
    this.surveyContentText = surveyContentText;
    this.surveyLayout = surveyLayout;
    this.surveyOpenText = surveyOpenText;
    this.surveyTitleText = surveyTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent to produce its LayoutParams; the caller adds it
    // to a container or to a dialog window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root and not the parent, which is
    // what bind expects to receive.
    View root = inflater.inflate(R.layout.fragment_survey_dialog, parent, false);
    // A true flag with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cardBg;
      CardView cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      // Field smileLayout is looked up under the snake-case id smile_layout, so renaming the id in
      // the layout changes the name shown in the exception.
      id = R.id.smile_layout;
      FrameLayout smileLayout = ViewBindings.findChildViewById(rootView, id);
      if (smileLayout == null) {
        break missingId;
      }

      id = R.id.survey_close_text;
      TextView surveyCloseText = ViewBindings.findChildViewById(rootView, id);
      if (surveyCloseText == null) {
        break missingId;
      }

      id = R.id.survey_content_text;
      TextView surveyContentText = ViewBindings.findChildViewById(rootView, id);
      if (surveyContentText == null) {
        break missingId;
      }

      // The search covers the whole subtree below rootView, so this nested layout and any views
      // inside it are both found from the root.
      id = R.id.survey_layout;
      ConstraintLayout surveyLayout = ViewBindings.findChildViewById(rootView, id);
      if (surveyLayout == null) {
        break missingId;
      }

      id = R.id.survey_open_text;
      TextView surveyOpenText = ViewBindings.findChildViewById(rootView, id);
      if (surveyOpenText == null) {
        break missingId;
      }

      id = R.id.survey_title_text;
      TextView surveyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (surveyTitleText == null) {
        break missingId;
      }

      // Reached only if all seven lookups returned non-null; the cast of rootView can still throw
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSurveyDialogBinding((ConstraintLayout) rootView, cardBg, smileLayout,
          surveyCloseText, surveyContentText, surveyLayout, surveyOpenText, surveyTitleText);
    }
    // For example, if survey_open_text is missing, six lookups succeed before it and the message
    // ends in ":id/survey_open_text"; survey_title_text is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
