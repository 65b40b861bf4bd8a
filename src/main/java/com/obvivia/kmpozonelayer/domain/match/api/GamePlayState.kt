/*
 * Game play states: unspecified, pending, running and end.
 */
package com.obvivia.kmpozonelayer.domain.match.api

enum class GamePlayState {
    GP_STATUS_UNSPECIFIED,
    GP_STATUS_PENDING,
    GP_STATUS_RUNNING,
    GP_STATUS_END,
}
