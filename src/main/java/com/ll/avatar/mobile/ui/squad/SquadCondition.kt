/*
 * A coded, suspending check evaluated against a condition chain T.
 */
package com.ll.avatar.mobile.ui.squad

/**
 * 条件接口
 */
interface SquadCondition<T : ConditionChain> {
    fun code(): Int
    suspend fun check(chain: T): Boolean
}
