/*
 * Drives SyncActivity under Robolectric against a StubServer whose address goes into the
 * dalveno.server.url system property, logging in first to get the intent that starts the sync. One
 * test stops the server before the sync begins and checks the error dialog and the retry button.
 * The other stops the server partway through the sync from inside a global RxJava schedule
 * handler, then restarts it and retries, checking that no product row is stored twice. tearDown
 * must undo the server, the property and that handler after each test.
 */
package com.dalveno.generic.ui.sync;

import static com.dalveno.generic.ui.StartChainTest.countRows;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static com.dalveno.generic.ui.login.LoginActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.reactivex.plugins.RxJavaPlugins;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SyncActivityTest {

    @After
    public void tearDown() {
        // Stopping the server, clearing the URL property and resetting the RxJava hooks keeps a
        // handler that stops the server from firing in a later test.
        StubServer.stop();
        System.clearProperty("dalveno.server.url");
        RxJavaPlugins.reset();
    }

    @Test
    public void aFailedSyncShowsItsErrorAndStaysOnTheSyncScreen() throws Exception {
        // The address StubServer.start returns becomes the server URL used by the login and by the
        // sync.
        System.setProperty("dalveno.server.url", StubServer.start(0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // Logging in finishes the login activity and starts the next one, whose intent is captured
        // to build the sync screen directly.
        Activity login = logIn("manager", "manager1");
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        // With the server stopped before the sync is built, every request the sync makes has
        // nothing to answer it.
        StubServer.stop();

        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, next).setup().get();
        View retry = sync.findViewById(R.id.sync_retry_button);
        // A visible retry button is taken as the sign that the sync has given up.
        await(() -> retry.getVisibility() == View.VISIBLE);

        assertNotNull("the error is shown", ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(sync.isFinishing());
        // No next activity means the failed sync did not move past its own screen.
        assertNull(shadowOf(sync).getNextStartedActivity());
    }

    /** Starts the stand-in with 100 products more than its five (two pages) and logs in; the sync's intent. */
    private static Intent logInWithTwoPagesOfProducts() throws Exception {
        System.setProperty("dalveno.server.url", StubServer.start(0));
        for (int i = 0; i < 100; i++) {
            // 100 rows on top of the five already there give 105 products, which the sync fetches
            // in two pages.
            StubServer.store().insert("product", JsonParser.parseString(
                    "{'Code': 'X" + i + "', 'Name': 'Extra " + i + "', 'Active': true}").getAsJsonObject());
        }
        Activity login = logIn("manager", "manager1");
        await(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void aRetryAfterTheConnectionDropsBetweenTwoPagesStoresEachProductOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, logInWithTwoPagesOfProducts()).setup().get();
        TextView status = sync.findViewById(R.id.sync_status_text);
        // Formats the in-progress status with the arguments 5 and 0 and drops one trailing 0,
        // leaving a prefix the status text starts with whatever its last number is.
        String productStep = sync.getString(R.string.sync_in_progress, 5, 0).replaceAll("0$", "");
        // the connection drops as the products' first page is handed on to be stored
        RxJavaPlugins.setScheduleHandler(run -> {
            // Any task scheduled while the status shows that prefix stops the server; the task
            // itself is returned unchanged and still runs.
            if (status.getText().toString().startsWith(productStep)) StubServer.stop();
            return run;
        });
        View retry = sync.findViewById(R.id.sync_retry_button);
        await(() -> retry.getVisibility() == View.VISIBLE);
        // The handler is removed before the retry so the retry is not cut off as well.
        RxJavaPlugins.setScheduleHandler(null);
        // Only the first page was stored before the drop: 100 of the 105 rows.
        assertEquals(100, countRows("products"));

        // Restarts the server and logs in again; the returned intent is ignored because the sync
        // screen already open does the retry.
        logInWithTwoPagesOfProducts();
        retry.performClick();
        await(sync::isFinishing);
        // 105 rows means the first page, fetched again by the retry, was not added a second time
        // on top of the 100 already stored.
        assertEquals(105, countRows("products"));
    }
}
