package com.galnotra.sdk;

/** Checks of what the user typed on the login screens. */
public final class InputValidator {
    private InputValidator() {
    }

    public static boolean isValidPhoneNumber(String phone) {
        return CommonWidgetUtils.INSTANCE.isValidPhoneNumber(phone);
    }
}
