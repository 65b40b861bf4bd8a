/*
 * Carries the seven page URLs of the user_agreement block as plain strings. Each one defaults to
 * the empty string when its key is absent, and nothing here checks that a value is a valid URL.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "user_agreement" block. */
public class UserAgreementBean implements Serializable {
    @SerializedName("term_url")
    public String termUrl = "";

    @SerializedName("privacy_url")
    public String privacyUrl = "";

    @SerializedName("user_rule_url")
    public String userRuleUrl = "";

    /**
     * The key has no underscore inside childsafety, and the field keeps that form as
     * childsafetyUrl.
     */
    @SerializedName("childsafety_url")
    public String childsafetyUrl = "";

    @SerializedName("personal_info_url")
    public String personalInfoUrl = "";

    @SerializedName("third_share_info_url")
    public String thirdShareInfoUrl = "";

    @SerializedName("privacy_outline_url")
    public String privacyOutlineUrl = "";

    /**
     * Returns the stored text as is. An absent key gives the empty string rather than null, so an
     * empty check is enough before using it.
     */
    public String getTermUrl() {
        return termUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getUserRuleUrl() {
        return userRuleUrl;
    }

    public String getChildsafetyUrl() {
        return childsafetyUrl;
    }

    public String getPersonalInfoUrl() {
        return personalInfoUrl;
    }

    public String getThirdShareInfoUrl() {
        return thirdShareInfoUrl;
    }

    public String getPrivacyOutlineUrl() {
        return privacyOutlineUrl;
    }
}
