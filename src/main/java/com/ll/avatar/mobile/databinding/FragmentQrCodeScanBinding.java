/*
 * Gives typed access to fourteen children of R.layout.fragment_qr_code_scan. These are the head
 * bar with its title and back text, the album and my-QR-code entries with their labels, the camera
 * PreviewView, a mask view, a shimmer image, a loading row and icon, a status bar view and a
 * ConstraintLayout Group. inflate builds the tree unattached, optionally adds it to the parent,
 * and passes it to bind. bind checks each child in a fixed order and either constructs the holder
 * or throws, naming the first absent id.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentQrCodeScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final FrameLayout cvAlbum;

  @NonNull
  public final FrameLayout cvMyQRCode;

  @NonNull
  public final LinearLayout llScanLoading;

  @NonNull
  public final TextView loadingIcon;

  @NonNull
  public final View maskView;

  /**
   * Group is a ConstraintLayout helper, so it is found by id like a view, and its visibility
   * applies to the views it references.
   */
  @NonNull
  public final Group optionsGroup;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView scanShimmer;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvMyQRCode;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance passes through bind's null checks.
   */
  private FragmentQrCodeScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHead, @NonNull FrameLayout cvAlbum,
      @NonNull FrameLayout cvMyQRCode, @NonNull LinearLayout llScanLoading,
      @NonNull TextView loadingIcon, @NonNull View maskView, @NonNull Group optionsGroup,
      @NonNull PreviewView previewView, @NonNull ImageView scanShimmer, @NonNull View statusBar,
      @NonNull TextView tvAlbum, @NonNull TextView tvBack, @NonNull TextView tvMyQRCode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clHead = clHead;
    this.cvAlbum = cvAlbum;
    this.cvMyQRCode = cvMyQRCode;
    this.llScanLoading = llScanLoading;
    this.loadingIcon = loadingIcon;
    this.maskView = maskView;
    this.optionsGroup = optionsGroup;
    this.previewView = previewView;
    this.scanShimmer = scanShimmer;
    this.statusBar = statusBar;
    this.tvAlbum = tvAlbum;
    this.tvBack = tvBack;
    this.tvMyQRCode = tvMyQRCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root that bind expects. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_qr_code_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeScanBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error message. The first absent id in this sequence is reported;
    // for example, with both tvBack and tvTitle missing, the message names tvBack.
    missingId: {
      id = R.id.clHead;
      ConstraintLayout clHead = ViewBindings.findChildViewById(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.cvAlbum;
      FrameLayout cvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (cvAlbum == null) {
        break missingId;
      }

      id = R.id.cvMyQRCode;
      FrameLayout cvMyQRCode = ViewBindings.findChildViewById(rootView, id);
      if (cvMyQRCode == null) {
        break missingId;
      }

      id = R.id.llScanLoading;
      LinearLayout llScanLoading = ViewBindings.findChildViewById(rootView, id);
      if (llScanLoading == null) {
        break missingId;
      }

      // The resource id is loading_icon while the field is loadingIcon, and the id, not the field
      // name, is what an error reports.
      id = R.id.loading_icon;
      TextView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.maskView;
      // Found as a plain View, so a view of any type carrying this id satisfies the lookup.
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.optionsGroup;
      Group optionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionsGroup == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.scanShimmer;
      ImageView scanShimmer = ViewBindings.findChildViewById(rootView, id);
      if (scanShimmer == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvAlbum;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvMyQRCode;
      TextView tvMyQRCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMyQRCode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException instead of the missing-id error.
      return new FragmentQrCodeScanBinding((ConstraintLayout) rootView, clHead, cvAlbum, cvMyQRCode,
          llScanLoading, loadingIcon, maskView, optionsGroup, previewView, scanShimmer, statusBar,
          tvAlbum, tvBack, tvMyQRCode, tvTitle);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into the package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
