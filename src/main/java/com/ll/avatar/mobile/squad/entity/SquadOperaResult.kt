/*
 * Represents the outcome of a squad operation as either Success, which carries data of type T, or
 * Error, which carries an integer code and an optional message. isSuccess and isFailure report
 * which of these two subclasses an instance is.
 */
package com.ll.avatar.mobile.squad.entity

sealed class SquadOperaResult<out T> {

    class Success<out T>(val data: T) : SquadOperaResult<T>()

    /**
     * code defaults to ERR_UNKNOWN. msg is mutable and may be null.
     */
    class Error<out T>(val code: Int = ERR_UNKNOWN, var msg: String? = "") : SquadOperaResult<T>()

    val isSuccess: Boolean get() = this is Success

    val isFailure: Boolean get() = this is Error

    companion object{
        const val ERR_NO_SUCCESS_RESULT = 0

        const val ERR_UNKNOWN = -1

        const val ERR_YOU_ARE_SQUAD_OWNER = 102

        const val ERR_OBTAIN_SQUAD_INFO = 103

        const val ERR_NO_MORE_SQUAD_TO_JOIN = 97

        const val ERR_IN_OTHER_SQUAD = 101

        const val ERR_SQUAD_GAME_LOCKED = 104

        const val ERR_YOU_ARE_IN_TARGET_SQUAD = 100

        const val ERR_UPDATE_ENGINE = 99

        const val ERR_YOU_ARE_PLAYING_GAME = 98

        const val ERR_YOU_ARE_IN_MATCH = 105
    }
}
