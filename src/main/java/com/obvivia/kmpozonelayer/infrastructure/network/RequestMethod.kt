/*
 * HTTP verbs that RequestLog records for a request.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

enum class RequestMethod {
    GET,
    POST
}
