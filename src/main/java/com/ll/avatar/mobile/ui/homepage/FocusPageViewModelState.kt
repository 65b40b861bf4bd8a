/*
 * Maps the focus page's user, squad and flag fields to one of three panel UI states through
 * toUiState. The checks run in order: another user with numberId 0 comes first, then the
 * isSquadPage flag picks the squad panel or the user panel, so each panel gets only the fields it
 * needs.
 */
package com.ll.avatar.mobile.ui.homepage

// FocusPageViewModelState是一个数据类，代表了聚焦页面ViewModel的状态。
data class FocusPageViewModelState(
    val userModel: FocusPanelUIState.FocusUserModel, // 包含用户的聚焦信息
    val userSquadModel: FocusPanelUIState.SquadModel?, // 包含用户战队信息
    val isMe: Boolean, // 确定拥有的用户是否是当前用户
    val isSquadPage: Boolean, // 确定聚焦的页面是否是战队页面
    val iAmOwner: Boolean, // 确定当前用户是否是战队的拥有者
    val muteEnable: Boolean, // 确定静音功能是否启用
    val isMute: Boolean, // 确定静音功能是否开启
    val isShowPanel: Boolean // 确定聚焦面板是否显示
) {
    // toUiState方法将 FocusPageViewModelState 转换为 FocusPanelUIState
    fun toUiState(): FocusPanelUIState {
        // 如果不是当前用户的页面且用户的numberId为0，返回初始聚焦面板UI状态
        return if (!isMe && userModel.numberId == 0L) {
            // Chosen ahead of the page-type check, so isMe=false with numberId=0 returns this
            // state even when isSquadPage is true; only isShowPanel is carried through.
            FocusPanelUIState.InitFocusPanelUIState(isShowPanel)
        } else {
            // 否则，根据是否是战队的页面返回对应状态的聚焦面板UI
            if (isSquadPage) {
                // 如果是战队的页面，返回战队聚焦面板UI状态
                FocusPanelUIState.SquadFocusPanelUIState(userModel, iAmOwner, muteEnable, isMute, isShowPanel)
            } else {
                // 如果是用户的页面，返回用户聚焦面板UI状态
                FocusPanelUIState.UserFocusPanelUIState(userModel, userSquadModel, isShowPanel)
            }
        }
    }
}
