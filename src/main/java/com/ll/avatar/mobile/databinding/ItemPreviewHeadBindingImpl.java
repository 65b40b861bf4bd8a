/*
 * Concrete binding for item_preview_head, which has no variables or expressions, so its bind cycle
 * only sets and clears a dirty flag. The public constructor maps the single view, bindings[0],
 * which is also the root. It then marks the binding dirty, so the first rebind runs
 * executeBindings, and that only resets the flag.
 */
package com.ll.avatar.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.ui.view.AvatarImageView;

public class ItemPreviewHeadBindingImpl extends ItemPreviewHeadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  /**
   * Starts at -1, with every bit set, so hasPendingBindings reports true until invalidateAll
   * narrows the flags to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ItemPreviewHeadBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemPreviewHeadBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AvatarImageView) bindings[0]
        );
    // Clears the view's layout tag before setRootTag stores this binding on root, which here is
    // that same view.
    this.ivHead.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes the same lock as invalidateAll and hasPendingBindings, and only clears the flags; no
    // view is written.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
