/*
 * Concrete binding that shows item.getText() in the layout's root TextView. setItem stores the
 * value, sets dirty bit 0x1, notifies property id 8 and requests a rebind. invalidateAll sets bit
 * 0x2 instead. executeBindings reads and clears the flags under the lock and writes the text when
 * either bit is set, so both a new item and a full invalidation refresh the view.
 */
package com.ll.avatar.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ll.avatar.imui.common.ComparableString;

public class ItemPromptListBindingImpl extends ItemPromptListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final TextView mboundView0;
  /**
   * -1 sets every bit, so hasPendingBindings is true before the constructor's invalidateAll
   * replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemPromptListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemPromptListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 stands for a full rebind and is separate from the item bit 0x1; executeBindings
        // tests both with the mask 0x3.
        mDirtyFlags = 0x2L;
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
    // Id 8 is the one this binding uses for item in notifyPropertyChanged. Any other id returns
    // false, telling the caller the variable was not taken.
    if (8 == variableId) {
      setItem((ComparableString) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setItem(@Nullable ComparableString Item) {
    this.mItem = Item;
    synchronized(this) {
      // OR keeps a pending full invalidation (0x2) instead of overwriting it; for example, 0x2
      // becomes 0x3.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then clearing under the lock means a setItem that arrives during the rest of
      // this pass sets fresh bits and schedules another pass, so the change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ComparableString item = mItem;
    java.lang.String itemText = null;

    // Example: after only setItem the flags are 0x1, and 0x1 & 0x3 is 0x1, so the text is read. A
    // null item leaves itemText null, and null is what gets passed to setText.
    if ((dirtyFlags & 0x3L) != 0) {
        // read item != null ? item.getText() : null
        itemText = ((item) != (null)) ? (item.getText()) : (null);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView0, itemText);
    }
  }
}
