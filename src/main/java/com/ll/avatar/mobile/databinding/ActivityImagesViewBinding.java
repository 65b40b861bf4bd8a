package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.imui.view.RoundProgressBar;
import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.ui.imageviewer.ImagesViewActivity;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Generated DataBinding stub for {@code activity_images_view.xml}.
 * @generated
 */
public abstract class ActivityImagesViewBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final TextView downloadCardView;

  @NonNull
  public final RelativeLayout downloadLayout;

  @NonNull
  public final RelativeLayout downloadProgressLayout;

  @NonNull
  public final RelativeLayout mainContentLayout;

  @NonNull
  public final RoundProgressBar picDownLoading;

  @NonNull
  public final TextView privacyIcon;

  @Bindable
  protected ImagesViewActivity mHandler;

  protected ActivityImagesViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerView, TextView downloadCardView, RelativeLayout downloadLayout,
      RelativeLayout downloadProgressLayout, RelativeLayout mainContentLayout,
      RoundProgressBar picDownLoading, TextView privacyIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.downloadCardView = downloadCardView;
    this.downloadLayout = downloadLayout;
    this.downloadProgressLayout = downloadProgressLayout;
    this.mainContentLayout = mainContentLayout;
    this.picDownLoading = picDownLoading;
    this.privacyIcon = privacyIcon;
  }

  public abstract void setHandler(@Nullable ImagesViewActivity handler);

  @Nullable
  public ImagesViewActivity getHandler() {
    return mHandler;
  }

  @NonNull
  public static ActivityImagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImagesViewBinding>inflateInternal(inflater, R.layout.activity_images_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImagesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityImagesViewBinding>inflateInternal(inflater, R.layout.activity_images_view, null, false, component);
  }

  public static ActivityImagesViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImagesViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityImagesViewBinding)bind(component, view, R.layout.activity_images_view);
  }
}
