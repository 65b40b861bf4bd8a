/*
 * Declares an empty fragment-scoped view model with no state or behavior.
 */
package com.ll.avatar.mobile.ui.dressup.subv2

import androidx.lifecycle.ViewModel

class SubDressViewModel : ViewModel()
