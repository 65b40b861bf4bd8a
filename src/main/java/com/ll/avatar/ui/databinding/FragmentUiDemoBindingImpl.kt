/*
 * Binds a fragment layout's root LinearLayout and three buttons to a UIDemoFragment, so each
 * button click is forwarded to one of the fragment's handler methods. Changes are tracked in a bit
 * field: setFragment marks bit 0x1, invalidateAll marks bit 0x2, and the initial value -1 marks
 * every bit. executeBindings takes and clears those bits under a lock, then reattaches the click
 * listeners if either bit was set. Each listener is created once, kept in a field and pointed at
 * the current fragment on every rebind.
 */
package com.ll.avatar.ui.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.ll.avatar.ui.BR
import com.ll.avatar.ui.demo.UIDemoFragment

open class FragmentUiDemoBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) :
    FragmentUiDemoBinding(component, view, 0) {

    /**
     * mapBindings looks for four views; with no includes and no id map, they are found by their
     * binding tags and returned in tag order, indices 0 to 3.
     */
    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds))

    private var mBoundView0: LinearLayout? = null
    private var mboundView1: Button? = null
    private var mboundView2: Button? = null
    private var mboundView3: Button? = null
    /**
     * Starts at -1 (all bits set), so the first executeBindings always sees 0x3 as dirty, even
     * before invalidateAll runs.
     */
    private var mDirtyFlags: Long = -1

    // 生成 listener 的 impl
    private var mFragmentOnClickNavBarAndroidViewViewOnClickListener: OnClickListenerImpl? = null
    private var mFragmentOnClickToastAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
    private var mFragmentOnClickAvatarAndroidViewViewOnClickListener: OnClickListenerImpl2? = null

    /**
     * The casts follow the tag order from mapBindings: index 0 is the root layout and indices 1 to
     * 3 are the buttons.
     */
    init {
        val mBoundView0 = bindings[0] as LinearLayout?
        this.mBoundView0 = mBoundView0

        val mboundView1 = bindings[1] as Button?
        this.mboundView1 = mboundView1

        val mboundView2 = bindings[2] as Button?
        this.mboundView2 = mboundView2

        val mboundView3 = bindings[3] as Button?
        this.mboundView3 = mboundView3

        // The binding tags are cleared once the views have been found, so they are not left on the
        // views afterwards.
        mBoundView0!!.tag = null
        this.mboundView1!!.tag = null

        this.mboundView2!!.tag = null

        this.mboundView3!!.tag = null

        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first bind.
        setRootTag(view)
        invalidateAll()
    }

    /**
     * This assignment replaces the flags with 0x2 rather than adding to them, which still passes
     * the 0x3 test in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    /**
     * Locked to match the writers, so a flag set on another thread is seen here.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Only BR.fragment is accepted; any other id returns false and changes nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            BR.fragment -> {
                setFragment(variable as UIDemoFragment?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    /**
     * Sets bit 0x1, then notifies observers and requests a rebind, so the listeners pick up the
     * new fragment on the next executeBindings.
     */
    override fun setFragment(fragment: UIDemoFragment?) {
        mFragment =fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.fragment)
        super.requestRebind()
    }

    override fun executeBindings() {
        var fragment0OnClickAvatarAndroidViewViewOnClickListener: OnClickListenerImpl2? = null
        var fragment0OnClickToastAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
        var oldValue: Long
        var fragment: UIDemoFragment?
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a change made during the bind
            // sets fresh bits and causes another pass.
            oldValue = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        fragment = mFragment
        // Example: after setFragment(f), oldValue is 0x1; 0x1 and 0x3 is nonzero, so all three
        // listeners are bound to f.
        val fragment0OnClickNavBarAndroidViewViewOnClickListener: OnClickListenerImpl?
        if ((oldValue and 0x3L != 0L)) {
            // A null fragment leaves all three listeners null, so the setOnClickListener calls
            // below remove the buttons' click handlers.
            if (fragment != null) {
                fragment0OnClickNavBarAndroidViewViewOnClickListener =
                    (if (mFragmentOnClickNavBarAndroidViewViewOnClickListener == null) {
                        OnClickListenerImpl().also {
                            mFragmentOnClickNavBarAndroidViewViewOnClickListener = it
                        }
                    } else {
                        mFragmentOnClickNavBarAndroidViewViewOnClickListener
                    })?.setValue(fragment)

                fragment0OnClickToastAndroidViewViewOnClickListener =
                    (if (this.mFragmentOnClickToastAndroidViewViewOnClickListener == null) {
                        OnClickListenerImpl1().also {
                            this.mFragmentOnClickToastAndroidViewViewOnClickListener = it
                        }
                    } else {
                        this.mFragmentOnClickToastAndroidViewViewOnClickListener
                    })?.setValue(fragment)

                fragment0OnClickAvatarAndroidViewViewOnClickListener =
                    (if (this.mFragmentOnClickAvatarAndroidViewViewOnClickListener == null) {
                        OnClickListenerImpl2().also {
                            this.mFragmentOnClickAvatarAndroidViewViewOnClickListener = it
                        }
                    } else {
                        this.mFragmentOnClickAvatarAndroidViewViewOnClickListener
                    })?.setValue(fragment)

            } else {
                fragment0OnClickNavBarAndroidViewViewOnClickListener = null
            }
        } else {
            fragment0OnClickNavBarAndroidViewViewOnClickListener = null
        }
        // When neither bit is set, the buttons keep the listeners they already have.
        if (oldValue and 0x3L != 0L) {
            mboundView1!!.setOnClickListener(fragment0OnClickNavBarAndroidViewViewOnClickListener)
            mboundView2!!.setOnClickListener(fragment0OnClickToastAndroidViewViewOnClickListener)
            mboundView3!!.setOnClickListener(fragment0OnClickAvatarAndroidViewViewOnClickListener)
        }
    }

    /**
     * Returns false because this binding observes no fields.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        return false
    }
    //接口实现类会生成一个内部类
    open class OnClickListenerImpl : View.OnClickListener {
        private var value: UIDemoFragment? = null
        /**
         * Returns null when given null, so a null fragment yields a null listener instead of one
         * with nothing to call.
         */
        fun setValue(
            value: UIDemoFragment?
        ): OnClickListenerImpl? {
            this.value = value
            return if (value == null) null else this

        }

        /**
         * Passes the clicked view to the fragment's nav bar handler.
         */
        override fun onClick(view: View?) {
            value!!.onClickNavBar(view!!)
        }
    }

    /**
     * Handles the toast button in the same way, calling onClickToast.
     */
    open class OnClickListenerImpl1 : View.OnClickListener {
        private var value: UIDemoFragment? = null

        fun setValue(
            value: UIDemoFragment?
        ): OnClickListenerImpl1? {
            this.value = value
            return if (value == null) null else this

        }

        override fun onClick(view: View?) {
            value!!.onClickToast(view!!)
        }
    }

    /**
     * Handles the avatar button in the same way, calling onClickAvatar.
     */
    open class OnClickListenerImpl2 : View.OnClickListener {
        private var value: UIDemoFragment? = null

        fun setValue(value: UIDemoFragment?): OnClickListenerImpl2? {
            this.value = value
            if (value == null) {
                return null
            } else {
                return this
            }
        }

        override fun onClick(view: View?) {
            value!!.onClickAvatar(view!!)
        }
    }

    /**
     * Both are null: the layout has no included layouts and no views looked up by id.
     */
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
