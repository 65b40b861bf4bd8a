package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

/**
 * Generated ViewBinding for {@code activity_splash.xml}.
 * @generated
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final LinearLayout backendLayout;

  @NonNull
  public final TextView backendText;

  @NonNull
  public final TextView buildTime;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout defaultServerLayout;

  @NonNull
  public final TextView defaultServerText;

  @NonNull
  public final EditText edgeServerEditText;

  @NonNull
  public final LinearLayout emailLogin;

  @NonNull
  public final TextView engineVersion;

  @NonNull
  public final TextView flavor;

  @NonNull
  public final LinearLayout virtualLayout;

  @NonNull
  public final TextView virtualText;

  @NonNull
  public final LinearLayout webLayout;

  @NonNull
  public final TextView webText;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appVersion,
      @NonNull LinearLayout backendLayout, @NonNull TextView backendText,
      @NonNull TextView buildTime, @NonNull Button confirmButton,
      @NonNull LinearLayout defaultServerLayout, @NonNull TextView defaultServerText,
      @NonNull EditText edgeServerEditText, @NonNull LinearLayout emailLogin,
      @NonNull TextView engineVersion, @NonNull TextView flavor,
      @NonNull LinearLayout virtualLayout, @NonNull TextView virtualText,
      @NonNull LinearLayout webLayout, @NonNull TextView webText) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.backendLayout = backendLayout;
    this.backendText = backendText;
    this.buildTime = buildTime;
    this.confirmButton = confirmButton;
    this.defaultServerLayout = defaultServerLayout;
    this.defaultServerText = defaultServerText;
    this.edgeServerEditText = edgeServerEditText;
    this.emailLogin = emailLogin;
    this.engineVersion = engineVersion;
    this.flavor = flavor;
    this.virtualLayout = virtualLayout;
    this.virtualText = virtualText;
    this.webLayout = webLayout;
    this.webText = webText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.backend_layout;
      LinearLayout backendLayout = ViewBindings.findChildViewById(rootView, id);
      if (backendLayout == null) {
        break missingId;
      }

      id = R.id.backend_text;
      TextView backendText = ViewBindings.findChildViewById(rootView, id);
      if (backendText == null) {
        break missingId;
      }

      id = R.id.buildTime;
      TextView buildTime = ViewBindings.findChildViewById(rootView, id);
      if (buildTime == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.default_server_layout;
      LinearLayout defaultServerLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultServerLayout == null) {
        break missingId;
      }

      id = R.id.default_server_text;
      TextView defaultServerText = ViewBindings.findChildViewById(rootView, id);
      if (defaultServerText == null) {
        break missingId;
      }

      id = R.id.edgeServerEditText;
      EditText edgeServerEditText = ViewBindings.findChildViewById(rootView, id);
      if (edgeServerEditText == null) {
        break missingId;
      }

      id = R.id.email_login;
      LinearLayout emailLogin = ViewBindings.findChildViewById(rootView, id);
      if (emailLogin == null) {
        break missingId;
      }

      id = R.id.engineVersion;
      TextView engineVersion = ViewBindings.findChildViewById(rootView, id);
      if (engineVersion == null) {
        break missingId;
      }

      id = R.id.flavor;
      TextView flavor = ViewBindings.findChildViewById(rootView, id);
      if (flavor == null) {
        break missingId;
      }

      id = R.id.virtual_layout;
      LinearLayout virtualLayout = ViewBindings.findChildViewById(rootView, id);
      if (virtualLayout == null) {
        break missingId;
      }

      id = R.id.virtual_text;
      TextView virtualText = ViewBindings.findChildViewById(rootView, id);
      if (virtualText == null) {
        break missingId;
      }

      id = R.id.web_layout;
      LinearLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      id = R.id.web_text;
      TextView webText = ViewBindings.findChildViewById(rootView, id);
      if (webText == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, appVersion, backendLayout,
          backendText, buildTime, confirmButton, defaultServerLayout, defaultServerText,
          edgeServerEditText, emailLogin, engineVersion, flavor, virtualLayout, virtualText,
          webLayout, webText);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
