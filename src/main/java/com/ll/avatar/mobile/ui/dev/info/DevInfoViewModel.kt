/*
 * Declares a ViewModel subclass with no state and no methods of its own.
 */
package com.ll.avatar.mobile.ui.dev.info

import androidx.lifecycle.ViewModel

class DevInfoViewModel : ViewModel() {

}
