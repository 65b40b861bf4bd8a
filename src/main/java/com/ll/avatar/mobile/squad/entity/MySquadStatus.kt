/*
 * Holds a single ready flag, which is false unless set at construction.
 */
package com.ll.avatar.mobile.squad.entity

data class MySquadStatus(val ready: Boolean = false)
