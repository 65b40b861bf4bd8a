/*
 * Creates view models by reflection, handing the stored share type and game info to a constructor
 * that takes exactly those two parameter types.
 */
package com.ll.avatar.mobile.ui.squad.invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ll.avatar.mobile.squad.entity.SquadGameInfoModel

class InviteShareViewModelFactory(private val inviteShareType: InviteShareType, private val gameInfoModel: SquadGameInfoModel) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getConstructor finds only public constructors, so a class without a public
        // (InviteShareType, SquadGameInfoModel) constructor throws NoSuchMethodException.
        return modelClass.getConstructor(InviteShareType::class.java, SquadGameInfoModel::class.java)
            .newInstance(inviteShareType, gameInfoModel)
    }
}
