/*
 * Describes the violation-report endpoint as a POST to a fixed path, carrying caller-supplied
 * parameters.
 */
package com.obvivia.kmpozonelayer.domain.im

import com.obvivia.kmpozonelayer.infrastructure.network.RequestMethod

class ReportViolationApi(
    override val params: Map<String, Any?>
) : IMApi() {
    override val method: RequestMethod = RequestMethod.POST
    override val urlPath: String = "/p/x/complaint/im/create"
}
