/*
 * Names three squad kinds: unspecified, public and private.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

enum class SquadType {
    TEAM_TYPE_UNSPECIFIED,
    TEAM_TYPE_PUBLIC,
    TEAM_TYPE_PRIVATE
}
