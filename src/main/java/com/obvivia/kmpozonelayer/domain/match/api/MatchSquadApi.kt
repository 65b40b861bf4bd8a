/*
 * Describes the match and game endpoints as request objects. Each subclass fills in the HTTP
 * method and URL path that DataApi requires through default constructor values, while the caller
 * passes the request parameters. Because the class is sealed, a when over MatchSquadApi can cover
 * every subclass without an else branch.
 */
package com.obvivia.kmpozonelayer.domain.match.api

import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * Method and urlPath are ordinary constructor parameters, so a caller that passes them by name
 * replaces the defaults.
 */
sealed class MatchSquadApi : DataApi {

    class TeamMatch(
        override val params: Map<String, Any?>?,
        override val method: RequestMethod = RequestMethod.POST,
        override val urlPath: String = "/p/play/teammatch",
    ) : MatchSquadApi()


    class TeamCancelMatch(
        override val params: Map<String, Any?>?,
        override val method: RequestMethod = RequestMethod.POST,
        override val urlPath: String = "/p/play/teammatchleave",
    ) : MatchSquadApi()


    class MatchSquad(
        override val params: Map<String, Any?>?,
        override val method: RequestMethod = RequestMethod.POST,
        override val urlPath: String = "/p/play/matchplay",
    ) : MatchSquadApi()

    class CancelMatchSquad(
        override val params: Map<String, Any?>?,
        override val method: RequestMethod = RequestMethod.POST,
        override val urlPath: String = "/p/play/matchleave",
    ) : MatchSquadApi()



    /**
     * MatchStatus requires params: the map type is non-null with non-null values, so callers
     * cannot leave it out.
     */
    class MatchStatus(
        override val params: Map<String, Any>,
        override val method: RequestMethod = RequestMethod.GET,
        override val urlPath: String = "/p/play/assignment",
    ) : MatchSquadApi()

    class MatchReady(
        override val params: Map<String, Any?>?,
        override val method: RequestMethod = RequestMethod.POST,
        override val urlPath: String = "/p/play/matchready",
    ) : MatchSquadApi()

    class PlayGame(
        override val params: Map<String, Any?>?,
        override val method: RequestMethod = RequestMethod.POST,
        override val urlPath: String = "/p/play/playgame",
    ) : MatchSquadApi()

    class LeaveGame(
        override val params: Map<String, Any?>?,
        override val method: RequestMethod = RequestMethod.POST,
        override val urlPath: String = "/p/play/leavegame",
    ) : MatchSquadApi()

    class JoinGame(
        override val params: Map<String, Any?>?,
        override val method: RequestMethod = RequestMethod.POST,
        override val urlPath: String = "/p/play/joingame",
    ) : MatchSquadApi()

    /**
     * Here params comes last and defaults to null, so CurrentPlaying() needs no arguments. A
     * positional first argument binds to method, unlike in the other subclasses.
     */
    class CurrentPlaying(
        override val method: RequestMethod = RequestMethod.GET,
        override val urlPath: String = "/p/play/playing",
        override val params: Map<String, Any>? = null
    ) : MatchSquadApi()

}
