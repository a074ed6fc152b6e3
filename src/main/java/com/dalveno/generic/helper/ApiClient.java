package com.dalveno.generic.helper;

import android.content.Context;
import android.util.Log;

import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.exception.NoInternetException;
import com.dalveno.generic.util.AppInfo;
import com.dalveno.generic.util.DeviceInfo;
import com.dalveno.generic.util.NetworkUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static boolean loggingEnabled = true;

    public static r.u getClient(Context context) {
        return ApiClient.createRetrofit(context);
    }

    public static r.u createRetrofit(Context context) {
        Gson gson
                = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .create();
        r.u.b builder = new r.u.b();
        builder.b("http://server.example:8080/pharmaws/");
        builder.a(r.z.a.a.f(gson));

        p.c0.a httpClient = new p.c0.a();
        httpClient.e(300, TimeUnit.SECONDS);
        httpClient.J(300, TimeUnit.SECONDS);
        httpClient.K(300, TimeUnit.SECONDS);

        // intercept every request and add necessary headers
        HeaderInterceptor headerInterceptor = new HeaderInterceptor(context);
        httpClient.a(headerInterceptor);

        // intercept network calls
        m.a.c<Boolean> networkStatusSource = m.a.c.b(NetworkUtils.isNetworkConnected(context));
        NetworkInterceptor networkInterceptor = new NetworkInterceptor(networkStatusSource);
        httpClient.a(networkInterceptor);

        // logging interceptor, added last
        if (loggingEnabled) {
            p.l0.a loggingInterceptor = new p.l0.a(new p.l0.a.b() {
                @Override
                public void a(String message) {
                    Log.d("BizApi", message);
                }
            });
            loggingInterceptor.d(p.l0.a.a_2.BODY);
            httpClient.a(loggingInterceptor);
        }
        builder.f(httpClient.b());
        return builder.d();
    }

    static class HeaderInterceptor implements p.z {
        private Context context;

        public HeaderInterceptor(Context context) {
            this.context = context;
        }

        /**
         * Adds the necessary headers to each request
         */
        @Override
        public p.g0 a(a chain) {
            p.e0 original = chain.a();

            // Request customization: add request headers
            p.e0.a requestBuilder = original.i();
            requestBuilder.a("Authorization", AuthUtils.getAuthorizationHeader(context));
            requestBuilder.a("client_type", "MOBILE");
            requestBuilder.a("client_uuid", DeviceInfo.getClientUuid(context));
            requestBuilder.a("os", "Android");
            requestBuilder.a("os_version", DeviceInfo.getOsVersion());
            requestBuilder.a("app_version", AppInfo.getVersionCode());
            requestBuilder.a("app_version_name", AppInfo.getVersionName());
            requestBuilder.a("device_info", DeviceInfo.getDeviceModel());
            requestBuilder.a("battery_status", DeviceInfo.getBatteryLevelText(context));
            requestBuilder.a("gps_enabled", Boolean.toString(DeviceInfo.isGpsEnabled(context)));
            requestBuilder.a("user_info", UserSession.describeUser(context));
            p.e0 request = requestBuilder.b();
            return chain.b(request);
        }
    }

    static class NetworkInterceptor implements p.z {
        private boolean networkActive;

        public NetworkInterceptor(m.a.c<Boolean> networkActiveObservable) {
            networkActiveObservable
                    .d(this::setNetworkActive,
                            e -> Log.e("BizApi", "NetworkActive error " + e.getMessage()));
        }

        private void setNetworkActive(Boolean value) {
            networkActive = value;
        }

        /**
         * Interceptor class to check for network connection
         */
        @Override
        public p.g0 a(a chain) {
            if (networkActive) {
                p.e0 request = chain.a();
                return chain.b(request);
            } else {
                throw sneakyThrow(new NoInternetException());
            }
        }

        // rethrows a checked exception that the overridden method does not declare
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
