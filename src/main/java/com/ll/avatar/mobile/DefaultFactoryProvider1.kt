/*
 * Zero-argument function returning the activity's default ViewModelProvider.Factory, read from the
 * activity each time it is invoked.
 */
package com.ll.avatar.mobile

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DefaultFactoryProvider1(private val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
