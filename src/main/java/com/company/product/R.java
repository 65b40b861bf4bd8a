package com.company.product;

public final class R {

    private R() {
    }

    public static final class style {
        public static final int BaseUnityTheme = 0x7f150126;
        public static final int UnityThemeSelector = 0x7f15037c;
        public static final int UnityThemeSelector_Translucent = 0x7f15037d;

        private style() {
        }
    }
}
