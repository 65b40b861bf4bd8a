/*
 * Connects a LinearLayout root and four Buttons to click handlers on a ToastTestFragment through
 * AndroidX data binding. setFragment and invalidateAll set bits in mDirtyFlags and ask the base
 * class to rebind. The base class later runs executeBindings, which takes and clears the flags
 * under the lock and, if any bit was set, gives each button a cached listener or null. Each nested
 * listener class holds the fragment and forwards onClick to one of its onClickToast methods. The
 * constructor ends with invalidateAll so that the first binding pass always runs.
 */
package com.ll.avatar.ui.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import com.ll.avatar.ui.BR
import com.ll.avatar.ui.demo.ToastTestFragment

class FragmentToastTestBindingImpl : FragmentToastTestBinding {
    /**
     * Bit 0x1 means the fragment changed and bit 0x2 means everything is invalid. The initial -1
     * is overwritten by invalidateAll in the constructor, so after construction the value is 0x2.
     */
    private var mDirtyFlags = -1L
    /**
     * These four fields cache one listener object per button, so a rebind reuses it and only
     * retargets its fragment. Each field's type calls a different onClickToast method, as noted on
     * the nested classes.
     */
    private var mFragmentOnClickToast3AndroidViewViewOnClickListener: OnClickListenerImpl? = null
    private var mFragmentOnClickToast2AndroidViewViewOnClickListener: OnClickListenerImpl1? = null
    private var mFragmentOnClickToast4AndroidViewViewOnClickListener: OnClickListenerImpl2? = null
    private var mFragmentOnClickToast1AndroidViewViewOnClickListener: OnClickListenerImpl3? = null
    private val mboundView0: LinearLayout
    private val mboundView1: Button
    private val mboundView2: Button
    private val mboundView3: Button
    private val mboundView4: Button

    /**
     * mapBindings walks the inflated view tree and returns 5 slots, the root plus four buttons, in
     * the index order read below. It is given no included layouts and no id-only views.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds))
    private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any>) : super(bindingComponent, view, 0) {
        mboundView0 = bindings[0] as LinearLayout
        // Clears the tag that mapBindings used to find this view, so the tag is not left on the
        // view.
        mboundView0!!.tag = null
        mboundView1 = bindings[1] as Button
        mboundView1!!.tag = null
        mboundView2 = bindings[2] as Button
        mboundView2!!.tag = null
        mboundView3 = bindings[3] as Button
        mboundView3!!.tag = null
        mboundView4 = bindings[4] as Button
        mboundView4!!.tag = null
        // Attaches this binding to the root view, so DataBindingUtil.getBinding can find it from
        // that view.
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Replaces the flags with 0x2 rather than OR-ing into them. That is enough because 0x2 alone
     * already passes the 0x3 mask in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Reports true from a setFragment or invalidateAll call until executeBindings clears the
     * flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    /**
     * Returns false for any id other than BR.fragment, so a caller setting variables by id can
     * tell the value was not taken. A value of the wrong type fails at the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (BR.fragment == variableId) {
            setFragment(variable as ToastTestFragment?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * ORs in 0x1 under the lock, so a flag set by another thread is not lost. requestRebind only
     * schedules the work; the listeners change when executeBindings runs.
     */
    override fun setFragment(fragment: ToastTestFragment?) {
        mFragment = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.fragment)
        super.requestRebind()
    }

    /**
     * Returning false means no field change here ever asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        // These locals stay null when the fragment is null. In that case the later block calls
        // setOnClickListener with null, which removes the buttons' click listeners.
        var fragmentOnClickToast3AndroidViewViewOnClickListener: OnClickListenerImpl? = null
        var fragmentOnClickToast2AndroidViewViewOnClickListener: OnClickListenerImpl1? = null
        var fragmentOnClickToast4AndroidViewViewOnClickListener: OnClickListenerImpl2? = null
        var fragmentOnClickToast1AndroidViewViewOnClickListener: OnClickListenerImpl3? = null

        // batch finished
        var dirtyFlags = 0L
        // Copies and zeroes the flags in one locked step. A setFragment that arrives during this
        // pass then sets a fresh bit and causes another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var fragmentOnClickToast3AndroidViewViewOnClickListenerSetValueAndroidViewViewOnClickListener: OnClickListenerImpl? = null
        var fragmentOnClickToast2AndroidViewViewOnClickListenerSetValueAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
        var fragmentOnClickToast4AndroidViewViewOnClickListenerSetValueAndroidViewViewOnClickListener: OnClickListenerImpl2? = null
        var fragmentOnClickToast1AndroidViewViewOnClickListenerSetValueAndroidViewViewOnClickListener: OnClickListenerImpl3? = null
        val fragment = mFragment
        // Masks both bits. For example, construction gives 0x2 and setFragment makes it 0x3; 0x3
        // and 0x3 is nonzero, so the listeners are rebound.
        val dirtyFlags0 = dirtyFlags and 0x3L
        if (dirtyFlags0 != 0L && fragment != null) {
            // Creates each listener only on the first pass that has a fragment. Later passes reuse
            // it and call setValue to point it at the current fragment.
            if (mFragmentOnClickToast3AndroidViewViewOnClickListener == null) {
                fragmentOnClickToast3AndroidViewViewOnClickListener = OnClickListenerImpl()
                mFragmentOnClickToast3AndroidViewViewOnClickListener = fragmentOnClickToast3AndroidViewViewOnClickListener
            } else {
                fragmentOnClickToast3AndroidViewViewOnClickListener = mFragmentOnClickToast3AndroidViewViewOnClickListener
            }
            // The fragment is non-null inside this block, so setValue returns the same listener
            // object, not null.
            fragmentOnClickToast3AndroidViewViewOnClickListenerSetValueAndroidViewViewOnClickListener = fragmentOnClickToast3AndroidViewViewOnClickListener!!.setValue(fragment)
            if (mFragmentOnClickToast2AndroidViewViewOnClickListener == null) {
                fragmentOnClickToast2AndroidViewViewOnClickListener = OnClickListenerImpl1()
                mFragmentOnClickToast2AndroidViewViewOnClickListener = fragmentOnClickToast2AndroidViewViewOnClickListener
            } else {
                fragmentOnClickToast2AndroidViewViewOnClickListener = mFragmentOnClickToast2AndroidViewViewOnClickListener
            }
            fragmentOnClickToast2AndroidViewViewOnClickListenerSetValueAndroidViewViewOnClickListener = fragmentOnClickToast2AndroidViewViewOnClickListener!!.setValue(fragment)
            if (mFragmentOnClickToast4AndroidViewViewOnClickListener == null) {
                fragmentOnClickToast4AndroidViewViewOnClickListener = OnClickListenerImpl2()
                mFragmentOnClickToast4AndroidViewViewOnClickListener = fragmentOnClickToast4AndroidViewViewOnClickListener
            } else {
                fragmentOnClickToast4AndroidViewViewOnClickListener = mFragmentOnClickToast4AndroidViewViewOnClickListener
            }
            fragmentOnClickToast4AndroidViewViewOnClickListenerSetValueAndroidViewViewOnClickListener = fragmentOnClickToast4AndroidViewViewOnClickListener!!.setValue(fragment)
            if (mFragmentOnClickToast1AndroidViewViewOnClickListener == null) {
                fragmentOnClickToast1AndroidViewViewOnClickListener = OnClickListenerImpl3()
                mFragmentOnClickToast1AndroidViewViewOnClickListener = fragmentOnClickToast1AndroidViewViewOnClickListener
            } else {
                fragmentOnClickToast1AndroidViewViewOnClickListener = mFragmentOnClickToast1AndroidViewViewOnClickListener
            }
            fragmentOnClickToast1AndroidViewViewOnClickListenerSetValueAndroidViewViewOnClickListener = fragmentOnClickToast1AndroidViewViewOnClickListener!!.setValue(fragment)
            fragmentOnClickToast3AndroidViewViewOnClickListener = fragmentOnClickToast3AndroidViewViewOnClickListenerSetValueAndroidViewViewOnClickListener
            fragmentOnClickToast2AndroidViewViewOnClickListener = fragmentOnClickToast2AndroidViewViewOnClickListenerSetValueAndroidViewViewOnClickListener
            fragmentOnClickToast4AndroidViewViewOnClickListener = fragmentOnClickToast4AndroidViewViewOnClickListenerSetValueAndroidViewViewOnClickListener
            fragmentOnClickToast1AndroidViewViewOnClickListener = fragmentOnClickToast1AndroidViewViewOnClickListenerSetValueAndroidViewViewOnClickListener
        }
        if (dirtyFlags0 != 0L) {
            // api target 1
            mboundView1.setOnClickListener(fragmentOnClickToast1AndroidViewViewOnClickListener)
            mboundView2.setOnClickListener(fragmentOnClickToast2AndroidViewViewOnClickListener)
            mboundView3.setOnClickListener(fragmentOnClickToast3AndroidViewViewOnClickListener)
            mboundView4.setOnClickListener(fragmentOnClickToast4AndroidViewViewOnClickListener)
        }
    }

    // Listener Stub Implementations
    class OnClickListenerImpl : View.OnClickListener {
        /**
         * Set through setValue. executeBindings only installs this listener after passing a
         * non-null fragment.
         */
        private var value: ToastTestFragment? = null

        override fun onClick(arg0: View) {
            value!!.onClickToast3(arg0)
        }

        /**
         * Returns itself so the caller can assign the result directly. It returns null for a null
         * fragment, so no listener is installed then.
         */
        fun setValue(value: ToastTestFragment?): OnClickListenerImpl? {
            this.value = value
            // No fragment means no listener
            return if (value == null) null else this
        }

    }

    /**
     * Same pattern as OnClickListenerImpl, but it forwards clicks to onClickToast2.
     */
    class OnClickListenerImpl1 : View.OnClickListener {
        private var value: ToastTestFragment? = null

        override fun onClick(arg0: View) {
            value!!.onClickToast2(arg0)
        }

        fun setValue(value: ToastTestFragment?): OnClickListenerImpl1? {
            this.value = value
            // No fragment means no listener
            return if (value == null) null else this
        }

    }

    /**
     * Same pattern, but it forwards clicks to onClickToast4.
     */
    class OnClickListenerImpl2 : View.OnClickListener {
        private var value: ToastTestFragment? = null

        override fun onClick(arg0: View) {
            value!!.onClickToast4(arg0)
        }

        fun setValue(value: ToastTestFragment?): OnClickListenerImpl2? {
            this.value = value
            // No fragment means no listener
            return if (value == null) null else this
        }

    }

    /**
     * Same pattern, but it forwards clicks to onClickToast1. It is the listener given to
     * mboundView1.
     */
    class OnClickListenerImpl3 : View.OnClickListener {
        private var value: ToastTestFragment? = null

        override fun onClick(arg0: View) {
            value!!.onClickToast1(arg0)
        }

        fun setValue(value: ToastTestFragment?): OnClickListenerImpl3? {
            this.value = value
            // No fragment means no listener
            return if (value == null) null else this
        }

    }

    companion object {
        // included layouts
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
