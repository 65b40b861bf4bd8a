/*
 * Defines the two outcomes a share proxy reports to its callback.
 */
package com.ll.avatar.common

import androidx.annotation.Keep

sealed class OnShareEvent {
    @Keep
    data object Failed : OnShareEvent()
    @Keep
    data object Finished : OnShareEvent()
}
