/*
 * Zero-argument function yielding the CreationExtras for a ViewModel lookup, built from an
 * optional producer and the activity.
 */
package com.ll.avatar.mobile

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val function0 = extrasProducer
        val result = function0?.invoke()
        // Falls back to the activity's default extras only when no producer was given, since a
        // present producer's result is non-null by type.
        return result ?: activity.defaultViewModelCreationExtras
    }
}
