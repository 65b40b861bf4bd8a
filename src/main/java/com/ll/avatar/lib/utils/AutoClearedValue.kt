package com.ll.avatar.lib.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value delegate to be used by Fragments to allow them to clean up references to the views
 * held by ViewBinding at destruction time instead of leaking them.
 */
class AutoClearedValue<T : Any>(
    private val destroyCallback: ((T) -> Unit)? = null
) : ReadWriteProperty<Fragment, T>, LifecycleEventObserver {
    private var _value: T? = null // backing field for the current value
    private var _lifecycle: Lifecycle? = null

    /**
     * Reading before the first set, or after the view is destroyed, throws CancellationException.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = _value
        ?: throw CancellationException("Trying to call an auto-cleared value outside of the lifecycle.")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Detach from any earlier view lifecycle so a recreated view does not keep a stale
        // observer.
        _lifecycle?.removeObserver(this)
        _lifecycle = null
        // viewLifecycleOwner throws when the fragment has no view, so set only between
        // onCreateView and onDestroyView.
        if (thisRef.viewLifecycleOwner.lifecycle.currentState > Lifecycle.State.DESTROYED) {
            _value = value
            thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
            _lifecycle = thisRef.viewLifecycleOwner.lifecycle
        } else {
            throw IllegalAccessException("Lifecycle already destroyed ")
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Acts only once the view lifecycle reaches DESTROYED; destroyCallback sees the value
        // before it is dropped.
        if (_lifecycle?.currentState?.let { it <= Lifecycle.State.DESTROYED } == true) {
            _value?.let { destroyCallback?.invoke(it ) }
            _value = null
            _lifecycle?.removeObserver(this)
            _lifecycle = null
        }
    }
}
