/*
 * Maps integer message content type codes to enum constants; the codes are sparse, jumping from 15
 * to 10002.
 */
package com.ll.imlibrary.model

enum class LIMMsgContentType(val value: Int) {
    Unknown(0),
    Text(1),
    Audio(2),
    Image(3),
    RichText(4),
    Notification(5),
    Geo(6),
    EXTEmotion(7),
    Share(10),

    Revoked(15),
    GameInvitation(10002),
    SquadSwitchGame(10003),
    HomesteadInvite(10004),
    ItemNotify(10005);

    companion object {
        /**
         * Linear search over all constants; an unmatched code, such as 8, falls back to Unknown
         * instead of failing.
         */
        fun parseValue(value: Int): LIMMsgContentType {
            for (type in LIMMsgContentType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return Unknown
        }
    }
}
