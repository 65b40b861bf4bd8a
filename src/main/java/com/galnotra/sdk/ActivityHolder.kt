/*
 * Holds an Activity through a SoftReference, alongside one value of type T.
 */
package com.galnotra.sdk

import android.app.Activity
import java.lang.ref.SoftReference

internal open class ActivityHolder<T> {
    var activityRef: SoftReference<Activity?>? = null
        private set(value) {
            field = value
        }

    var activity: Activity?
    get() {
        return activityRef?.get()
    }
    set(value) {
        // Passing null throws at !!. The getter returns null once the referent is cleared.
        activityRef = SoftReference<Activity?>(value!!)
    }


    var data: T? = null
}
