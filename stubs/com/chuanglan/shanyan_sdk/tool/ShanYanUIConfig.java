// Stand-in for the Shanyan one-tap login SDK's screen config (not served): the one-tap screen is
// never shown here, so the settings are taken and dropped.
package com.chuanglan.shanyan_sdk.tool;

public class ShanYanUIConfig {
    public static class Builder {
        public Builder setPrivacyState(boolean a0) {
            return this;
        }

        public Builder setNavText(String a0) {
            return this;
        }

        public Builder setNavTextSize(int a0) {
            return this;
        }

        public Builder setNavTextBold(boolean a0) {
            return this;
        }

        public Builder setNavTextColor(int a0) {
            return this;
        }

        public Builder setLogoOffsetY(int a0) {
            return this;
        }

        public Builder setLogoWidth(int a0) {
            return this;
        }

        public Builder setLogoHeight(int a0) {
            return this;
        }

        public Builder setLogoImgPath(android.graphics.drawable.Drawable a0) {
            return this;
        }

        public Builder setNumFieldOffsetY(int a0) {
            return this;
        }

        public Builder setNumberSize(int a0) {
            return this;
        }

        public Builder setNumberBold(boolean a0) {
            return this;
        }

        public Builder setNumberColor(int a0) {
            return this;
        }

        public Builder setSloganOffsetY(int a0) {
            return this;
        }

        public Builder setSloganTextSize(int a0) {
            return this;
        }

        public Builder setPrivacyOffsetY(int a0) {
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean a0) {
            return this;
        }

        public Builder setPrivacyOffsetX(int a0) {
            return this;
        }

        public Builder setPrivacyTextSize(int a0) {
            return this;
        }

        public Builder setPrivacyTextLineSpacing(float a0, float a1) {
            return this;
        }

        public Builder setCheckBoxWH(int a0, int a1) {
            return this;
        }

        public Builder setUncheckedImgPath(android.graphics.drawable.Drawable a0) {
            return this;
        }

        public Builder setCheckedImgPath(android.graphics.drawable.Drawable a0) {
            return this;
        }

        public Builder setcheckBoxOffsetXY(int a0, int a1) {
            return this;
        }

        public Builder setLogBtnOffsetY(int a0) {
            return this;
        }

        public Builder setLogBtnText(String a0) {
            return this;
        }

        public Builder setLogBtnImgPath(android.graphics.drawable.Drawable a0) {
            return this;
        }

        public Builder setLogBtnBackgroundColor(int a0) {
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
