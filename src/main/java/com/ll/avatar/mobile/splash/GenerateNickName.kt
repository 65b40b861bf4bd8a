/*
 * Builds a random player name by adding four random digits to a fixed prefix. New digits are drawn
 * until the string contains none of the listed substrings.
 */
package com.ll.avatar.mobile.splash

import kotlin.random.Random

object GenerateNickName {
    fun randomPlayerName(): String{
        return "派对玩家${validNumber()}"
    }

    private fun validNumber(): String {
        var str = randomNumber()
        while (!legal(str)) {
            str = randomNumber()
        }
        return str
    }

    /**
     * Digits can repeat and can start with zero, e.g. "0427".
     */
    private fun randomNumber(len: Int = 4) = (1..len).fold(""){
            acc: String, _: Int -> acc + IntRange(0, 9).random(Random)
    }

    private fun legal(str: String): Boolean {
        val list = listOf("64", "513", "535", "731", "732", "6731", "918", "8341", "1989")
        // A match anywhere in the string rejects it, so "1640" is drawn again.
        return list.all { !str.contains(it) }
    }
}
