/*
 * Empty marker interface that bounds the receiver of toMap.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

interface RequestModel
