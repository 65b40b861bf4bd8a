/*
 * Describes three dress requests, each a DataApi that pairs caller-supplied params with a default
 * GET method and a fixed path.
 */
package com.obvivia.kmpozonelayer.domain.dress.api

import com.obvivia.kmpozonelayer.infrastructure.network.DataApi
import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

/**
 * Sealed, so every DressApi is one of the three nested classes and a when over it can be
 * exhaustive.
 */
sealed interface DressApi: DataApi {

    /**
     * method and urlPath are only constructor defaults, so a caller can override either one per
     * instance.
     */
    class TabListApi(
        override val params: Map<String, Any?>,
        override val method: RequestMethod = RequestMethod.GET,
        override val urlPath: String = "/p/avatar/classify/list",
    ): DressApi

    class ResourceListApi(
        override val params: Map<String, Any?>,
        override val method: RequestMethod = RequestMethod.GET,
        override val urlPath: String = "/p/avatar/user/avatar/list",
    ): DressApi

    class DressSetListApi(
        override val params: Map<String, Any?>,
        override val method: RequestMethod = RequestMethod.GET,
        override val urlPath: String = "/p/avatar/suit/recommend",
    ): DressApi

}
