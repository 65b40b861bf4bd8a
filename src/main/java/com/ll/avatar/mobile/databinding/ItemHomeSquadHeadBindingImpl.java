/*
 * Concrete binding whose layout holds a LinearLayout root and three id-mapped views. mapBindings
 * fills four slots. Slot 0, the root, is kept here, and slots 1 to 3 (the AvatarImageView, the
 * plain View and the TextView) go to ItemHomeSquadHeadBinding in that order. invalidateAll at the
 * end of construction marks the binding dirty and asks for a rebind, which executeBindings answers
 * by clearing the flags.
 */
package com.ll.avatar.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;

/**
 * This layout declares no variables: each view is found by its id, and the dirty mask is the only
 * state to track.
 */
public class ItemHomeSquadHeadBindingImpl extends ItemHomeSquadHeadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ivHead, 1);
    sViewsWithIds.put(R.id.line, 2);
    // ivHead is 1, line is 2 and tvEmpty is 3; the private constructor casts each slot to the
    // matching type.
    sViewsWithIds.put(R.id.tvEmpty, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ItemHomeSquadHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemHomeSquadHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.ll.avatar.ui.view.AvatarImageView) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Removes the tag that mapBindings read on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the -1L start value with the single dirty bit.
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
    // No variables exist, so every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
