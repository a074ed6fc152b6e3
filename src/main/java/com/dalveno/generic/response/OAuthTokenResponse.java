/*
 * Gson fills these four fields by reflection from the keys in each @SerializedName, and the
 * getters only read them back.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

/**
 * The OAuth 2.0 token endpoint's answer, whose snake_case keys the protocol fixes.
 */
public class OAuthTokenResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("token_type")
    private String tokenType;

    /**
     * As a primitive int, a missing expires_in reads as 0, not null; under OAuth 2.0 the value
     * counts seconds.
     */
    @SerializedName("expires_in")
    private int expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public int getExpiresIn() {
        return expiresIn;
    }
}
