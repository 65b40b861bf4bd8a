/*
 * Declares a class with no members, so it holds no state and performs no work.
 */
package com.obvivia.kmpozonelayer.domain.dress.api

class TabListApi {

}
