/*
 * Declares a ViewModel that holds no state and defines no methods.
 */
package com.ll.avatar.mobile.splash_new.server

import androidx.lifecycle.ViewModel

class ChooseServerViewModel : ViewModel() {

}
