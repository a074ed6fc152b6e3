/*
 * Builds authorization strings: credentials encoded by CryptoHelper, and a bearer header from the
 * access token kept in TokenPrefs.
 */
package com.dalveno.generic.auth;

import android.content.Context;

import com.dalveno.generic.helper.TokenPrefs;

import security.CryptoHelper;

/**
 * Helper for auth
 */
public final class AuthUtils {
    public static String getCredentials() {
        String username = "USERNAME_PLACEHOLDER";
        String password = "PASSWORD_PLACEHOLDER";
        return CryptoHelper.encodeCredentials(username, password);
    }

    public static String getAuthorizationHeader(Context context){
        String token = TokenPrefs.getAccessToken(context);
        // Exactly one space separates the scheme word from the token value.
        return "Bearer "+token;
    }
}
