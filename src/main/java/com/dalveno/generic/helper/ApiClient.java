/*
 * Builds Retrofit instances for the server API, using Gson with upper-camel field naming and an
 * OkHttp client with five-minute timeouts. Interceptors run in the order they are added.
 * HeaderInterceptor first stamps each request with auth, device, app and user headers.
 * NetworkInterceptor then rejects the request if the device was offline when the client was built.
 * In debuggable builds, body logging runs last. Every call to getClient or createRetrofit builds a
 * new client.
 */
package com.dalveno.generic.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.exception.NoInternetException;
import com.dalveno.generic.util.AppInfo;
import com.dalveno.generic.util.DeviceInfo;
import com.dalveno.generic.util.NetworkUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import io.reactivex.Observable;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.Request;

public class ApiClient {
    /**
     * Body logging is installed only when this switch is on and the app is debuggable; it is read
     * only while a client is being built.
     */
    private static boolean loggingEnabled = true;

    /**
     * The server's address: the system property "dalveno.server.url" when set, else the
     * production address.
     */
    public static String getBaseUrl() {
        return System.getProperty("dalveno.server.url", "https://server.example:8080/pharmaws/");
    }

    public static Retrofit getClient(Context context) {
        // Delegates to createRetrofit, so each call builds a fresh Retrofit and OkHttp client
        // rather than reusing one.
        return ApiClient.createRetrofit(context);
    }

    public static Retrofit createRetrofit(Context context) {
        // UPPER_CAMEL_CASE maps a Java field such as customerId to the JSON key CustomerId, for
        // both request and response bodies.
        Gson gson
                = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .create();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(getBaseUrl());
        builder.addConverterFactory(GsonConverterFactory.create(gson));

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // 300 seconds, that is five minutes, for each of connect, read and write.
        httpClient.connectTimeout(300, TimeUnit.SECONDS);
        httpClient.readTimeout(300, TimeUnit.SECONDS);
        httpClient.writeTimeout(300, TimeUnit.SECONDS);

        // intercept every request and add necessary headers
        HeaderInterceptor headerInterceptor = new HeaderInterceptor(context);
        httpClient.addInterceptor(headerInterceptor);

        // intercept network calls
        Observable<Boolean> networkStatusSource = Observable.just(NetworkUtils.isNetworkConnected(context));
        // Observable.just captures connectivity once, here. The value stays fixed for the life of
        // this client, so a client built while offline rejects every request until a new client is
        // built.
        NetworkInterceptor networkInterceptor = new NetworkInterceptor(networkStatusSource);
        httpClient.addInterceptor(networkInterceptor);

        // logging interceptor, added last
        if (loggingEnabled && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Added after the other interceptors, so the log shows the request with all headers
            // already set.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.d("BizApi", message);
                }
            });
            // BODY level logs headers and full request and response bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(loggingInterceptor);
        }
        builder.client(httpClient.build());
        return builder.build();
    }

    static class HeaderInterceptor implements Interceptor {
        /**
         * The context is kept so that auth, device and user details are read afresh for every
         * request.
         */
        private Context context;

        public HeaderInterceptor(Context context) {
            this.context = context;
        }

        /**
         * Adds the necessary headers to each request
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder();
            // addHeader appends, so any header of the same name already on the request is kept
            // alongside this one. Every value is computed per call, so the Authorization value
            // reflects the state at send time.
            requestBuilder.addHeader("Authorization", AuthUtils.getAuthorizationHeader(context));
            requestBuilder.addHeader("client_type", "MOBILE");
            requestBuilder.addHeader("client_uuid", DeviceInfo.getClientUuid(context));
            requestBuilder.addHeader("os", "Android");
            requestBuilder.addHeader("os_version", DeviceInfo.getOsVersion());
            requestBuilder.addHeader("app_version", AppInfo.getVersionCode());
            requestBuilder.addHeader("app_version_name", AppInfo.getVersionName());
            requestBuilder.addHeader("device_info", DeviceInfo.getDeviceModel());
            requestBuilder.addHeader("battery_status", DeviceInfo.getBatteryLevelText(context));
            requestBuilder.addHeader("gps_enabled", Boolean.toString(DeviceInfo.isGpsEnabled(context)));
            requestBuilder.addHeader("user_info", UserSession.describeUser(context));
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    }

    static class NetworkInterceptor implements Interceptor {
        private boolean networkActive;

        public NetworkInterceptor(Observable<Boolean> networkActiveObservable) {
            // The subscription happens at construction. With the Observable.just source from
            // createRetrofit, the value arrives synchronously, so networkActive is set before the
            // constructor returns. If the source errors instead, the flag keeps its default false
            // and every request is rejected.
            networkActiveObservable
                    .subscribe(this::setNetworkActive,
                            e -> Log.e("BizApi", "NetworkActive error " + e.getMessage()));
        }

        private void setNetworkActive(Boolean value) {
            networkActive = value;
        }

        /**
         * Interceptor class to check for network connection
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            // When the flag is false, the request never reaches the server and the caller receives
            // NoInternetException.
            if (networkActive) {
                Request request = chain.request();
                return chain.proceed(request);
            } else {
                throw sneakyThrow(new NoInternetException());
            }
        }

        // rethrows a checked exception that the overridden method does not declare
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site, so the compiler accepts the
            // throw. The cast is erased at runtime, so the original exception is thrown unchanged
            // and the method never actually returns.
            throw (T) thrown;
        }
    }
}
