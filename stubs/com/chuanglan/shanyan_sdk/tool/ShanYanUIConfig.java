// Stand-in for the Shanyan one-tap login SDK's screen config (not served): the one-tap screen is
// never shown here, so the settings are taken and dropped.
package com.chuanglan.shanyan_sdk.tool;

public class ShanYanUIConfig {
    public static class Builder {
        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setNavTextSize(int size) {
            return this;
        }

        public Builder setNavTextBold(boolean bold) {
            return this;
        }

        public Builder setNavTextColor(int color) {
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogoWidth(int width) {
            return this;
        }

        public Builder setLogoHeight(int height) {
            return this;
        }

        public Builder setLogoImgPath(android.graphics.drawable.Drawable drawable) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setNumberBold(boolean bold) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            return this;
        }

        public Builder setSloganTextSize(int size) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            return this;
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        public Builder setPrivacyTextLineSpacing(float add, float mult) {
            return this;
        }

        public Builder setCheckBoxWH(int width, int height) {
            return this;
        }

        public Builder setUncheckedImgPath(android.graphics.drawable.Drawable drawable) {
            return this;
        }

        public Builder setCheckedImgPath(android.graphics.drawable.Drawable drawable) {
            return this;
        }

        public Builder setcheckBoxOffsetXY(int x, int y) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnImgPath(android.graphics.drawable.Drawable drawable) {
            return this;
        }

        public Builder setLogBtnBackgroundColor(int color) {
            return this;
        }

        /**
         * Returns a config that holds none of the settings passed to the setters above, whereas
         * the SDK's build gives a config that carries them to its one-tap login screen.
         */
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
