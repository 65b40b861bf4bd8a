/*
 * Turns ConvUIModel state into view state: the content view's selected flag follows selectConv,
 * and mboundView1 is shown only while unread_count is positive. Setters and observable-field
 * callbacks record changes as bits in mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits and updates only the views whose inputs are flagged. The data
 * model is registered as local observable field 0, so its change notifications arrive through
 * onFieldChange. The view model is stored, but no binding expression reads it.
 */
package com.ll.avatar.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;

public class ItemConvBriefListBindingImpl extends ItemConvBriefListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps avatar_image to slot 2 of the array that mapBindings fills; slots 0 and 1 hold the
        // root and mboundView1.
        sViewsWithIds.put(R.id.avatar_image, 2);
    }
    // views
    @NonNull
    private final android.view.View mboundView1;

    public ItemConvBriefListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemConvBriefListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.ll.avatar.ui.view.AvatarImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.content.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies within both the 0xd and 0x9 masks, so the next executeBindings
                // refreshes both bound views.
                mDirtyFlags = 0x8L;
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
        // Id 17 is routed to setViewModel and id 3 to setData. Any other id returns false so the
        // caller knows the variable was not handled.
        if (17 == variableId) {
            setViewModel((com.ll.avatar.imui.chat.GameChatViewModel) variable);
        }
        else if (3 == variableId) {
            setData((com.ll.avatar.imui.chatlist.data.ConvUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ll.avatar.imui.chat.GameChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setData(@Nullable com.ll.avatar.imui.chatlist.data.ConvUIModel Data) {
        // Moves the change listener from the previous model to Data at field slot 0, so later
        // changes in Data reach onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 3 is the same id that setVariable routes to setData.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.ll.avatar.imui.chatlist.data.ConvUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(com.ll.avatar.imui.chatlist.data.ConvUIModel Data, int fieldId) {
        // fieldId 0 means all properties changed, so it sets 0x1 like a new model. fieldId 12 sets
        // 0x4, which only the 0xd mask tests, so it refreshes the selected state but not
        // mboundView1's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a change flagged while bindings
            // run is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ll.avatar.imui.chatlist.data.ConvUIModel data = mData;
        boolean dataSelectConv = false;
        int dataUnreadCount = 0;
        int dataUnreadCountViewVISIBLEViewGONE = 0;
        boolean dataUnreadCountGreaterThanZero = false;

        if ((dirtyFlags & 0xdL) != 0) {
            // Only bits 0x1 or 0x8 recompute visibility. For example, unread_count 3 gives
            // VISIBLE, while 0 or a null data gives GONE.
            if((dirtyFlags & 0x9L) != 0) {
                if (data != null) {
                    // read data.unread_count
                    dataUnreadCount = data.getUnread_count();
                }

                // read data.unread_count > 0
                dataUnreadCountGreaterThanZero = (dataUnreadCount) > (0);
                if(dataUnreadCountGreaterThanZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // read data.unread_count > 0 ? View.VISIBLE : View.GONE
                dataUnreadCountViewVISIBLEViewGONE = ((dataUnreadCountGreaterThanZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // selectConv stays false when data is null, so the content view is then deselected.
            if (data != null) {
                // read data.selectConv
                dataSelectConv = data.getSelectConv();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.ll.avatar.mobile.utils.BindingAdapters.setSelected(this.content, dataSelectConv);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setVisibility(dataUnreadCountViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
