/*
 * A single shared SquadEvent instance, constructed with the value 2.
 */
package com.ll.avatar.mobile.squad.entity

object WelcomeEvent : SquadEvent(2)
