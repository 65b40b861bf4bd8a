/*
 * Backs the conv_list_item row: it maps the row's sixteen id'd children and its root into an
 * array, hands them to the parent's fields and installs a single click listener on the content
 * layout. mDirtyFlags records pending work, with 0x1 for data, 0x4 for callback and 0x8 for a full
 * invalidation; setters set a bit and request a rebind. executeBindings takes and clears the flags
 * under a lock. Only the 0x8 bit leads to view work, installing the listener, and a click forwards
 * the clicked view and the current data to the callback's itemClick when a callback is set.
 */
package com.ll.avatar.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.generated.callback.OnClickListener;

public class ConvListItemBindingImpl extends ConvListItemBinding implements OnClickListener.Listener {

    /**
     * Null because the row includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each child view id to its slot in the array mapBindings fills; slot 0 is the root, so
     * children use 1 to 16 and 17 slots are passed below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.username_text, 2);
        sViewsWithIds.put(R.id.flEmojiStatus, 3);
        sViewsWithIds.put(R.id.tvEmojiStatus, 4);
        sViewsWithIds.put(R.id.ivEmojiStatus, 5);
        sViewsWithIds.put(R.id.tv_label, 6);
        sViewsWithIds.put(R.id.content_text, 7);
        sViewsWithIds.put(R.id.bottom_line, 8);
        sViewsWithIds.put(R.id.datestring_text, 9);
        sViewsWithIds.put(R.id.content_barrier, 10);
        sViewsWithIds.put(R.id.rightEdge, 11);
        sViewsWithIds.put(R.id.mute_image, 12);
        sViewsWithIds.put(R.id.mute_dot, 13);
        sViewsWithIds.put(R.id.dot_text_bg, 14);
        sViewsWithIds.put(R.id.dot_text, 15);
        sViewsWithIds.put(R.id.group_dot_text, 16);
    }
    /**
     * Created once with source id 1 and reused; its click reaches _internalCallbackOnClick, which
     * reads the current variables at click time.
     */
    @NonNull
    private final View.OnClickListener mCallback4;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ConvListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ConvListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot given in sViewsWithIds; for example, slot 1 is
        // avatar_image and slot 0, the root, becomes contentLayout. The 1 is the count of
        // observable fields watched, the data slot only.
        super(bindingComponent, root, 1
            , (com.ll.avatar.ui.view.AvatarImageView) bindings[1]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[14]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[13]
            , (com.ll.avatar.ui.iconfont.CustomIcon) bindings[12]
            , (android.widget.Space) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the marker tag the layout placed on the root; setRootTag then attaches this
        // binding to the root so it can be found again from the view.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        // Schedules the first binding pass, the only one that installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written under this lock because setters and change notifications
        // may run on other threads than the binding pass.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind has been requested but executeBindings has not yet
            // consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are 9 for item view, 2 for callback and 3 for data; any other id returns false so
        // the caller knows this layout has no such variable. A value of the wrong type throws
        // ClassCastException in the cast.
        if (9 == variableId) {
            setItemview((android.view.View) variable);
        }
        else if (2 == variableId) {
            setCallback((com.ll.avatar.imui.chatlist.ConvListFragment) variable);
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
    public void setItemview(@Nullable android.view.View Itemview) {
        // Only stores the view: no dirty bit, notification or rebind follows.
        this.mItemview = Itemview;
    }
    @Override
    public void setCallback(@Nullable com.ll.avatar.imui.chatlist.ConvListFragment Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x4 marks the callback as changed.
            mDirtyFlags |= 0x4L;
        }
        // Tells property observers of this binding that variable id 2, the callback, changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.ll.avatar.imui.chatlist.data.ConvUIModel Data) {
        // Moves the change listener in local slot 0 to the new model and away from the old one;
        // later changes inside the model arrive through onFieldChange with local id 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the data model, is the only one registered; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.ll.avatar.imui.chatlist.data.ConvUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(com.ll.avatar.imui.chatlist.data.ConvUIModel Data, int fieldId) {
        // Field id 0 means the whole model changed, so only that case marks data dirty and returns
        // true; changes to single properties return false and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a change arriving during this pass
        // sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ll.avatar.imui.chatlist.ConvListFragment callback = mCallback;
        com.ll.avatar.imui.chatlist.data.ConvUIModel data = mData;

        // Only a full invalidation installs the listener; data and callback changes need no view
        // work here because the click handler reads both fields when the click happens.
        if ((dirtyFlags & 0x8L) != 0) {
            this.contentLayout.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callback
        com.ll.avatar.imui.chatlist.ConvListFragment callback = mCallback;
        // data
        com.ll.avatar.imui.chatlist.data.ConvUIModel data = mData;
        boolean callbackJavaUtilObjectsNonNull = false;

        // With no callback set the click is ignored; data may still be null and is passed through
        // as is.
        callbackJavaUtilObjectsNonNull = (callback) != (null);
        if (callbackJavaUtilObjectsNonNull) {
            callback.itemClick(callbackArg_0, data);
        }
    }
}
