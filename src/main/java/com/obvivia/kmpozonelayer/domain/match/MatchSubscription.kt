/*
 * Lists five match notification kinds, including success and failure.
 */
package com.obvivia.kmpozonelayer.domain.match

enum class MatchSubscription {
    MATCH_SUCCESS_NTF,
    MATCH_FAILED_NTF,
    MATCH_PLAYER_READY_NTF,
    MATCH_RETURN_QUEUE_NTF,
    PLAY_ASSIGN_NTF
}
