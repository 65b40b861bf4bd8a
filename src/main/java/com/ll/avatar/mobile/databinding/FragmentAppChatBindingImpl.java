/*
 * Keeps the chat header's title, unread badge, member count and squad status text in step with an
 * AppChatViewModel. Three things mark work to do: setting the view model, invalidating, or a
 * change in one of four observed LiveData values. Each ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits, then recomputes and writes only the
 * views whose bits are set. Bits 0x1 to 0x8 belong to the unread count, chat title, member count
 * and squad status title, 0x10 to a new view model and 0x20 to a full invalidation, so the 0x3f
 * mask covers all of them.
 */
package com.ll.avatar.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ll.avatar.mobile.R;
import com.ll.imlibrary.model.LIMConvType;

/**
 * Concrete binding for the chat header layout: the view fields live in FragmentAppChatBinding and
 * are filled through the super constructor from the mapped views array.
 */
public class FragmentAppChatBindingImpl extends FragmentAppChatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each listed layout id to its slot in the 20-slot views array; slots 0 to 4 are
        // absent here because they hold the root and the four text views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 5);
        sViewsWithIds.put(R.id.view_back, 6);
        sViewsWithIds.put(R.id.backButton, 7);
        sViewsWithIds.put(R.id.ivEmojiStatus, 8);
        sViewsWithIds.put(R.id.chat_more_image, 9);
        sViewsWithIds.put(R.id.clStranger, 10);
        sViewsWithIds.put(R.id.tvStranger, 11);
        sViewsWithIds.put(R.id.barrier, 12);
        sViewsWithIds.put(R.id.llAdd, 13);
        sViewsWithIds.put(R.id.tvAdd, 14);
        sViewsWithIds.put(R.id.tvClose, 15);
        sViewsWithIds.put(R.id.llAccept, 16);
        sViewsWithIds.put(R.id.tvAccept, 17);
        sViewsWithIds.put(R.id.tvRefuse, 18);
        sViewsWithIds.put(R.id.fragment_chat, 19);
    }
    /**
     * Pending-work bit set read by executeBindings. It starts at all ones so hasPendingBindings is
     * true before the first pass, and the constructor's invalidateAll then narrows it to 0x20.
     * Every read and write of it in this class happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAppChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 20-element array, slot 0 being the root
        // ConstraintLayout and the others as listed in sViewsWithIds or found through their tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentAppChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed here sizes the observer table for local field ids 0 to 3, the same ids
        // onFieldChange switches on; the cast views follow the base class's parameter order, not
        // slot order.
        super(bindingComponent, root, 4
            , (com.ll.avatar.ui.iconfont.CustomIcon) bindings[7]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (com.ll.avatar.ui.iconfont.CustomIcon) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.fragment.app.FragmentContainerView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clearing these tags removes the markers that were used to locate bound views, so the
        // views are left with no tag.
        this.gameStatus.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberCount.setTag(null);
        this.titleTextView.setTag(null);
        this.tvUnreadCount.setTag(null);
        // setRootTag attaches this binding to root so it can be looked up from the view later.
        setRootTag(root);
        // Schedules a first pass covering every mask, so the views get defaults even before a view
        // model is set: null title, hidden unread badge, invisible member count and hidden squad
        // status.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every mask tested in executeBindings contains 0x20, so
                // any earlier bits would add nothing.
                mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the variable id this binding ties to the view model, the same id setViewModel
        // passes to notifyPropertyChanged; any other id changes nothing and returns false.
        if (17 == variableId) {
            setViewModel((com.ll.avatar.imui.chat.AppChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ll.avatar.imui.chat.AppChatViewModel ViewModel) {
        // The field is written outside the lock, which only guards mDirtyFlags. Bit 0x10 is in
        // every mask, so a new view model makes the next pass reread all four LiveData and move
        // the observers onto them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Dispatches a change from an observed LiveData by the local id it was registered under in
     * executeBindings; returning true asks for a rebind, while unknown ids return false and cause
     * none.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUnReadCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelChatTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMemberCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSquadStatusTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which stands for the whole value changing, marks the bit; the three handlers
     * below follow the same rule with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeViewModelUnReadCount(androidx.lifecycle.LiveData<java.lang.String> ViewModelUnReadCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChatTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelChatTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMemberCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelMemberCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSquadStatusTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSquadStatusTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the pending bits and clears the field in one locked step, so a change arriving
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts null, false or 0 and keeps that value for sections whose bits are
        // unset; the view writes at the end use the same masks, so those defaults never reach a
        // view.
        androidx.lifecycle.LiveData<java.lang.String> viewModelUnReadCount = null;
        int viewModelMemberCountViewVISIBLEViewModelMemberCountViewGONE = 0;
        boolean viewModelMemberCountViewZero = false;
        java.lang.Integer viewModelMemberCountValue = null;
        java.lang.String viewModelUnReadCountValue = null;
        java.lang.String viewModelUnReadCountText = null;
        int viewModelUnReadCountViewGONEViewVISIBLE = 0;
        com.ll.avatar.imui.chat.AppChatViewModel viewModel = mViewModel;
        int viewModelSquadStatusTitleViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChatTitle = null;
        java.lang.String viewModelChatTitleValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSquadStatusTitle = null;
        java.lang.String viewModelSquadStatusTitleValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelMemberCount = null;
        java.lang.String viewModelMemberCountViewViewModelMemberCount = null;
        boolean viewModelMemberCountPositive = false;
        java.lang.String memberCountInParentheses = null;
        boolean viewModelSquadStatusTitleNotEmpty = false;
        boolean convTypeIsSingle = false;
        com.ll.imlibrary.model.LIMConvType viewModelConvUniqueKeyConvType = null;
        com.ll.imlibrary.db.entity.ConvUniqueKey viewModelConvUniqueKey = null;

        // Bits 0x40 to 0x8000 are ORed only into this local copy, to record which side of each
        // condition was taken; they never go back into mDirtyFlags.
        if ((dirtyFlags & 0x3fL) != 0) {

                if ((dirtyFlags & 0x31L) != 0) {
                        // read viewModel.unReadCount
                        if (viewModel != null) {
                            viewModelUnReadCount = viewModel.getUnReadCount();
                        }
                        // Registering under id 0 moves the observer to the current LiveData, or
                        // drops it when the view model or its LiveData is null.
                        updateLiveDataRegistration(0, viewModelUnReadCount);

                        if (viewModelUnReadCount != null) {
                            // read viewModel.unReadCount.getValue()
                            viewModelUnReadCountValue = viewModelUnReadCount.getValue();
                        }
                    // With a null value this text becomes the word null, but
                    // TextUtils.isEmpty(null) is true so the badge is GONE. An empty string also
                    // gives GONE, and a value of 5 gives text 5 and VISIBLE.
                    viewModelUnReadCountText = "" + viewModelUnReadCountValue;

                        // read TextUtils.isEmpty(viewModel.unReadCount.getValue())
                    boolean viewModelUnReadCountEmpty = android.text.TextUtils.isEmpty(viewModelUnReadCountValue);
                    if ((dirtyFlags & 0x31L) != 0) {
                        if(viewModelUnReadCountEmpty) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                        // read TextUtils.isEmpty(viewModel.unReadCount.getValue()) ? View.GONE : View.VISIBLE
                    viewModelUnReadCountViewGONEViewVISIBLE = viewModelUnReadCountEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        // read viewModel.chatTitle
                        if (viewModel != null) {
                            viewModelChatTitle = viewModel.getChatTitle();
                        }
                        // The chat title has no condition attached: its raw value, possibly null,
                        // goes straight to titleTextView.
                        updateLiveDataRegistration(1, viewModelChatTitle);

                        if (viewModelChatTitle != null) {
                            // read viewModel.chatTitle.getValue()
                            viewModelChatTitleValue = viewModelChatTitle.getValue();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                        // read viewModel.memberCount
                        if (viewModel != null) {
                            viewModelMemberCount = viewModel.getMemberCount();
                        }
                        updateLiveDataRegistration(2, viewModelMemberCount);

                        if (viewModelMemberCount != null) {
                            // read viewModel.memberCount.getValue()
                            viewModelMemberCountValue = viewModelMemberCount.getValue();
                        }
                    // safeUnbox turns a null value into 0, so a missing count is handled as zero.
                    int memberCountUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMemberCountValue);

                        // read (viewModel.memberCount) == (0)
                    viewModelMemberCountViewZero = memberCountUnboxed == 0;
                        // read (viewModel.memberCount) > (0)
                    viewModelMemberCountPositive = memberCountUnboxed > 0;
                    if ((dirtyFlags & 0x34L) != 0) {
                        if(viewModelMemberCountViewZero) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    if ((dirtyFlags & 0x34L) != 0) {
                        if(viewModelMemberCountPositive) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }

                        // read (viewModel.memberCount) == (0) ? View.INVISIBLE : View.VISIBLE
                    viewModelMemberCountViewVISIBLEViewModelMemberCountViewGONE = viewModelMemberCountViewZero ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                }
                if ((dirtyFlags & 0x38L) != 0) {
                        // read viewModel.convUniqueKey and viewModel.squadStatusTitle
                        if (viewModel != null) {
                            // convUniqueKey is read as a plain value and never registered for
                            // observation, so a change to it alone is only picked up when a 0x38
                            // bit next forces this section.
                            viewModelConvUniqueKey = viewModel.getConvUniqueKey();
                            viewModelSquadStatusTitle = viewModel.getSquadStatusTitle();
                        }
                        updateLiveDataRegistration(3, viewModelSquadStatusTitle);

                        // read viewModel.convUniqueKey.getConvType()
                        if (viewModelConvUniqueKey != null) {
                            viewModelConvUniqueKeyConvType = viewModelConvUniqueKey.getConvType();
                        }
                        if (viewModelSquadStatusTitle != null) {
                            // read viewModel.squadStatusTitle.getValue()
                            viewModelSquadStatusTitleValue = viewModelSquadStatusTitle.getValue();
                        }

                        // read (viewModel.convUniqueKey.getConvType()) == (LIMConvType.Single)
                    convTypeIsSingle = viewModelConvUniqueKeyConvType == LIMConvType.Single;
                    if ((dirtyFlags & 0x38L) != 0) {
                        if(convTypeIsSingle) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                }
        }

        // Bit 0x80 is set only for Single conversations, so the emptiness check runs only then;
        // otherwise the flag keeps its false default.
        if ((dirtyFlags & 0x80L) != 0) {
            // read !TextUtils.isEmpty(viewModel.squadStatusTitle.getValue())
            viewModelSquadStatusTitleNotEmpty = !android.text.TextUtils.isEmpty(viewModelSquadStatusTitleValue);
        }
        // The parenthesised text is built only when the count is positive, as recorded by bit
        // 0x8000.
        if ((dirtyFlags & 0x8000L) != 0) {
            // read "(" + viewModel.memberCount + ")"
            memberCountInParentheses = ("(") + (viewModelMemberCountValue) + (")");
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // the squad status is only shown in single conversations
            if (!convTypeIsSingle) {
                viewModelSquadStatusTitleNotEmpty = false;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if(viewModelSquadStatusTitleNotEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Example: a Single conversation with a non-empty title gives VISIBLE; a Single one
            // with an empty or null title, or any other type, gives GONE.
            viewModelSquadStatusTitleViewGONEViewVISIBLE = viewModelSquadStatusTitleNotEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // read (viewModel.memberCount) > (0) ? "(" + viewModel.memberCount + ")" : ""
            viewModelMemberCountViewViewModelMemberCount = viewModelMemberCountPositive ? memberCountInParentheses : "";
        }

        // Each write is guarded by the mask of the values it depends on, so views whose inputs did
        // not change are not touched.
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameStatus, viewModelSquadStatusTitleValue);
            this.gameStatus.setVisibility(viewModelSquadStatusTitleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.memberCount.setVisibility(viewModelMemberCountViewVISIBLEViewModelMemberCountViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberCount, viewModelMemberCountViewViewModelMemberCount);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, viewModelChatTitleValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnreadCount, viewModelUnReadCountText);
            this.tvUnreadCount.setVisibility(viewModelUnReadCountViewGONEViewVISIBLE);
        }
    }
}
