package com.obvivia.kmpozonelayer.domain.ozoneLayer

/**
 * SDK 事件
 */
sealed interface LayerEvent
