/*
 * Empty marker interface with no members.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

interface ResponseModel
