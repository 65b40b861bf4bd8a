/*
 * Forwards a graphics quality request to the Unity game service without returning a result.
 */
package com.ll.avatar.mobile.ui.gameplay

import com.ll.avatar.mobile.unity.UnityModule

fun GamePlayViewModel.requestGraphicsQuality() {
    UnityModule.gameService.requestGraphicsQuality()
}
