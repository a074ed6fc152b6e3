/*
 * Requests a new token pair using the stored refresh token and, when the server replies with a
 * usable access token, writes the new values into TokenPrefs. refresh only enqueues the call and
 * returns at once. Callers therefore cannot rely on the new tokens being stored by the time
 * refresh returns.
 */
package com.dalveno.generic.callback;

import android.content.Context;
import android.util.Log;

import com.dalveno.generic.api.OAuthTokenApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.TokenPrefs;
import com.dalveno.generic.response.OAuthTokenResponse;
import com.dalveno.generic.util.CommonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for new tokens with the stored refresh token (refresh-token grant) and stores them, so the
 * next request goes out with a valid access token.
 */
public final class TokenRefresher {

    private TokenRefresher() {
    }

    /**
     * A fresh client is built through ApiClient on every call. Refused or failed refreshes are
     * only logged and never reported back to the caller.
     */
    public static void refresh(Context context) {
        OAuthTokenApi api = ApiClient.createRetrofit(context).create(OAuthTokenApi.class);
        Call<OAuthTokenResponse> call = api.refreshToken(AuthUtils.getCredentials(), "refresh_token",
                TokenPrefs.getRefreshToken(context));
        call.enqueue(new Callback<OAuthTokenResponse>() {
            @Override
            public void onResponse(Call<OAuthTokenResponse> call, Response<OAuthTokenResponse> response) {
                OAuthTokenResponse body = response.body();
                // A reply counts only if it is 2xx, has a body, and carries an access token that
                // CommonUtils.isNotEmpty accepts; anything else leaves every stored token as it
                // was.
                if (response.isSuccessful() && body != null && CommonUtils.isNotEmpty(body.getAccessToken())) {
                    save(context, body);
                } else {
                    Log.w("TokenRefresher", "Token refresh refused: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<OAuthTokenResponse> call, Throwable t) {
                Log.w("TokenRefresher", "Token refresh failed", t);
            }
        });
    }

    private static void save(Context context, OAuthTokenResponse body) {
        TokenPrefs.setAccessToken(context, body.getAccessToken());
        TokenPrefs.setTokenType(context, body.getTokenType());
        // The stored refresh token is overwritten only when the reply brings one, so an omitted
        // refresh token keeps the old one in use. The token type and expiry are written as given.
        if (CommonUtils.isNotEmpty(body.getRefreshToken())) {
            TokenPrefs.setRefreshToken(context, body.getRefreshToken());
        }
        TokenPrefs.setExpiresIn(context, body.getExpiresIn());
    }
}
