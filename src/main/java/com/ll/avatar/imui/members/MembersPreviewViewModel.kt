/*
 * An empty ViewModel for the member preview that holds no state.
 */
package com.ll.avatar.imui.members

import androidx.lifecycle.ViewModel

class MembersPreviewViewModel : ViewModel() {

}
