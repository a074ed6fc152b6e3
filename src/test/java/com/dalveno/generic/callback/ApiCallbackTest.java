/*
 * Checks that an ApiCallback subclass sends a Retrofit logout reply to onSuccess or to onError. It
 * points the client from ApiClient.createRetrofit at a local MockWebServer through the
 * "dalveno.server.url" system property. Each test queues one canned reply, fires logout, and polls
 * with await, which idles Robolectric's main looper so that callbacks posted there are delivered.
 * The two AtomicReferences record which callback ran. setUp must set the property before any
 * client is built, and tearDown clears it again.
 */
package com.dalveno.generic.callback;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalveno.generic.api.UserApi;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseSuccessResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Held in AtomicReferences so that a value set on the callback's thread is seen by the test
     * thread; JUnit builds a fresh instance per test, so both start null.
     */
    private final AtomicReference<Throwable> error = new AtomicReference<>();
    private final AtomicReference<Response<BaseSuccessResponse>> success = new AtomicReference<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // server.url("/") is the server's root address ending in a slash, which Retrofit requires
        // of a base URL.
        System.setProperty("dalveno.server.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // System properties are process-wide, so clearing here keeps this server's address out of
        // later tests in the same run.
        System.clearProperty("dalveno.server.url");
        server.shutdown();
    }

    /**
     * Builds a new Retrofit on every call, so it picks up whatever server property is set at that
     * moment.
     */
    private void logout() {
        ApiClient.createRetrofit(context).create(UserApi.class).logout()
                .enqueue(new ApiCallback<BaseSuccessResponse>(context) {
                    @Override
                    public void onSuccess(Response<BaseSuccessResponse> response) {
                        success.set(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        error.set(t);
                    }
                });
    }

    /**
     * Tries up to 500 rounds of about 10 ms, roughly five seconds, and runs pending main-looper
     * work in each round; if the condition still fails, the assertion reports that the callback
     * never arrived.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("the callback arrives", condition.getAsBoolean());
    }

    @Test
    public void aServerErrorReachesOnErrorNotOnSuccess() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        logout();
        await(() -> error.get() != null);
        // The test expects the error's message to carry the status code.
        assertTrue(error.get().getMessage().contains("500"));
        assertNull(success.get());
    }

    @Test
    public void aSuccessfulReplyReachesOnSuccess() throws Exception {
        // No response code is set, so MockWebServer answers 200 with this body.
        server.enqueue(new MockResponse().setBody("{\"Data\":{\"Success\":true}}"));
        logout();
        await(() -> success.get() != null);
        assertNotNull(success.get().body());
        assertNull(error.get());
    }

    @Test
    public void withoutAServerSettingTheProductionAddressIsReachedOverHttps() {
        // Removes the property set in setUp so createRetrofit falls back to its built-in base URL,
        // of which only the scheme is checked.
        System.clearProperty("dalveno.server.url");
        assertTrue(ApiClient.createRetrofit(context).baseUrl().isHttps());
    }
}
