/*
 * Leaves the current squad through the repository and returns its result.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.squad.SquadModule

suspend fun quiteSquad() = SquadModule.squadRepository.leaveSquad()
