package com.dalveno.generic.callback;

import android.content.Context;

import com.dalveno.generic.exception.AuthenticationException;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.net.HttpURLConnection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A retrofit Callback that hands a successful reply to onSuccess and every failure to onError.
 * A 401 refreshes the token first; the failure is shown to the user after onError has run.
 */
public abstract class ApiCallback<T> implements Callback<T> {
    protected final Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Response<T> response);

    public abstract void onError(Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            TokenRefresher.refresh(context);
            fail(new AuthenticationException(context.getString(R.string.common_refresh_token_updated)));
        } else if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            fail(new ResponseException(String.valueOf(response.code()), response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        fail(t);
    }

    private void fail(Throwable t) {
        onError(t);
        DialogUtils.showDialog(context, R.string.dialog_title_error, t.getMessage());
    }
}
