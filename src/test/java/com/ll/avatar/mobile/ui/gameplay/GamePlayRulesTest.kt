/*
 * Checks two rules as plain functions under Robolectric. createOzoneGameMenuConfig hides every
 * in-game menu item until the Unity state reaches GameRunning, and from then on returns the game's
 * requested config. GameLoadingViewModelState.toUIState picks the tutorial UI state only when
 * tutorial pages exist, and flags landscape games as expanded.
 */
package com.ll.avatar.mobile.ui.gameplay

import android.app.Application
import com.galnotra.avatar.unity.models.GamePlaySetConfig
import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.mobile.squad.cache.GameTutorialModel
import com.ll.avatar.mobile.unity.model.GameOrientation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GamePlayRulesTest {

    /** The in-game menu shows nothing until the game runs, then what the game asked for. */
    @Test
    fun menuStaysHiddenUntilTheGameRuns() {
        val asked = GamePlaySetConfig(showMenu = true, showMicrophone = false, showChatItems = true)
        // While the game loads, the result is the all-false config, whatever was asked for.
        assertEquals(GamePlaySetConfig(false, false, false, false), createOzoneGameMenuConfig(UnityState.GameLoad, asked))
        // Once the game runs, the asked config comes back equal to what was passed in.
        assertEquals(asked, createOzoneGameMenuConfig(UnityState.GameRunning, asked))
    }

    /** Loading pages through the game's tutorial when it has one; landscape games get the wide layout. */
    @Test
    fun loadingShowsTutorialsOnlyWhenTheGameHasThem() {
        // An empty tutorial list with portrait orientation gives the default state, not expanded.
        val plain = GameLoadingViewModelState(10, "g", "1", emptyList(), GameOrientation.Portrait).toUIState()
        assertTrue(plain is GameLoadingDefaultUIState && !plain.isExpandedScreen)
        val pages = listOf(GameTutorialModel("a.png", "step one", 1080, 1920))
        // One tutorial page with landscape orientation gives the tutorial state, carrying those
        // same pages and the expanded layout.
        val tutorial = GameLoadingViewModelState(10, "g", "1", pages, GameOrientation.Landscape).toUIState()
        assertEquals(pages, (tutorial as GameLoadingTutorialUIState).tutorials)
        assertTrue(tutorial.isExpandedScreen)
    }
}
