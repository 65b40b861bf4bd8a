/*
 * Holds one shared phone-login AuthFlow, built once at class load from the phone parameter mapper
 * and the registered handlers.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.account.domestic.params.PhoneParams;

public final class PhoneParamsHolder {
    public static final AuthFlow<PhoneParams> PHONE_PARAMS = new AuthFlow<>(PhoneAuthParamsMapper.INSTANCE, HandlerRegistry.getHandlers());


    public static final AuthFlow<PhoneParams> getPhoneParams() {
        return PHONE_PARAMS;
    }
}
