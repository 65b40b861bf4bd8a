/*
 * Integer-coded direction of a message pull, with no reverse lookup.
 */
package com.ll.imlibrary.model

enum class MsgPullDirection(val value: Int) {
    History(1),
    Latest(0);
}
