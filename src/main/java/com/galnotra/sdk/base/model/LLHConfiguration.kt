package com.galnotra.sdk.base.model

import com.galnotra.sdk.common.constant.AreaCodeType
import com.galnotra.sdk.common.constant.PublisherType
import java.util.Locale

/** The game's SDK setup: config environment, region, publisher and language. */
class LLHConfiguration(val envId: String) {
    var areaCodeType: AreaCodeType = AreaCodeType.TYPE_DOMESTIC
    var publisherType: PublisherType = PublisherType.TYPE_LILITH
    var locale: Locale? = null
}
