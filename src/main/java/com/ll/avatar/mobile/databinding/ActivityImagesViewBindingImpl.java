package com.ll.avatar.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.imui.view.RoundProgressBar;
import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.generated.callback.OnClickListener;
import com.ll.avatar.mobile.ui.imageviewer.ImagesViewActivity;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Generated DataBinding implementation for {@code activity_images_view.xml}.
 * @generated
 */
public class ActivityImagesViewBindingImpl extends ActivityImagesViewBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bannerView, 3);
    sViewsWithIds.put(R.id.downloadLayout, 4);
    sViewsWithIds.put(R.id.downloadProgressLayout, 5);
    sViewsWithIds.put(R.id.picDownLoading, 6);
  }

  @NonNull
  private final android.view.View.OnClickListener mCallback1;

  @NonNull
  private final android.view.View.OnClickListener mCallback2;

  // 0x1: handler changed, 0x2: full rebind
  private long mDirtyFlags = -1L;

  @SuppressWarnings("this-escape")
  public ActivityImagesViewBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @SuppressWarnings("this-escape")
  private ActivityImagesViewBindingImpl(
      @NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
      super(bindingComponent, root, 0, (BannerViewPager) bindings[3], (TextView) bindings[1], (RelativeLayout) bindings[4], (RelativeLayout) bindings[5], (RelativeLayout) bindings[0], (RoundProgressBar) bindings[6], (TextView) bindings[2]
      );
    this.downloadCardView.setTag(null);
    this.mainContentLayout.setTag(null);
    this.privacyIcon.setTag(null);
    setRootTag(root);
    mCallback1 = new OnClickListener(this, 1);
    mCallback2 = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (7 == variableId) {
      setHandler((ImagesViewActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable ImagesViewActivity Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, @NonNull View callbackArg_0) {
      switch(sourceId) {
          case 1: {
              ImagesViewActivity handler = mHandler;
              boolean handlerJavaLangObjectNull = false;

              handlerJavaLangObjectNull = (handler) != (null);
              if (handlerJavaLangObjectNull) {
                  handler.onClickDownload();
              }
              break;
          }
          case 2: {
              ImagesViewActivity handler = mHandler;
              boolean handlerJavaLangObjectNull = false;

              handlerJavaLangObjectNull = (handler) != (null);
              if (handlerJavaLangObjectNull) {
                  handler.privacyPhoto();
              }
              break;
          }
      }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      ImagesViewActivity handler = mHandler;
      if ((dirtyFlags & 0x2L) != 0) {
          this.downloadCardView.setOnClickListener(mCallback1);
          this.privacyIcon.setOnClickListener(mCallback2);
      }
  }
}
