/*
 * Runs ClientSquadConditionChain over IsAlreadyInCondition and then IsInOtherSquadCondition, for a
 * current squad and a target id, and checks which error code comes back.
 */
package com.ll.avatar.mobile.ui.squad

import com.ll.avatar.mobile.squad.entity.SquadOperaResult
import com.obvivia.kmpozonelayer.domain.squad.api.SquadClass
import com.obvivia.kmpozonelayer.domain.squad.api.SquadData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// The client checks that join and accept run before any request (the codes SquadViewHelper turns into toasts).
class SquadConditionsTest {
    private fun squad(id: String) = SquadData(id, "room", "1", 0L, SquadClass.TEAM_CLASS_GENERAL, gameId = "g1", leaderUserId = "u1", members = emptyList())

    private fun check(current: SquadData?, target: String) = runBlocking {
        ClientSquadConditionChain(listOf(IsAlreadyInCondition(), IsInOtherSquadCondition()), current, target).checkConditions()
    }

    @Test
    fun firstFailingConditionGivesItsCode() {
        // Current s1 and target s1 give 100; current s1 and target s2 give 101; with no current
        // squad, target s2 passes both checks.
        assertEquals(100, (check(squad("s1"), "s1") as SquadOperaResult.Error).code)
        assertEquals(101, (check(squad("s1"), "s2") as SquadOperaResult.Error).code)
        assertTrue(check(null, "s2").isSuccess)
    }
}
