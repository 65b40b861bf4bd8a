@file:JvmName("IdentifyParams")
package com.galnotra.sdk.compliance.identify.bean

import com.galnotra.sdk.compliance.identify.interfaces.IIdentifyParams

/** Real name and ID card number (domestic). */
class DomesticIdentifyParams(override val name: String, override val idNumber: String) : IIdentifyParams

/** Identity details (abroad). */
class AbroadIdentifyParams(
    override val name: String?,
    val birth: String?,
    override val idNumber: String?,
    val sex: String?,
    val idNumber_place: String?,
    val idNumber_date: String?,
    val email: String?,
    val phone: String?,
) : IIdentifyParams
