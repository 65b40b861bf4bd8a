/*
 * Sends a new squad name to the repository as a squad-info update.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.squad.SquadModule

suspend fun updateSquadName(squadName: String) = SquadModule.squadRepository.updateSquadInfo(squadName)
