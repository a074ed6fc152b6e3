package com.dalveno.generic.ui.sync;

import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static com.dalveno.generic.ui.login.LoginActivityTest.logIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveno.seliconPlus.rangs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SyncActivityTest {

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("dalveno.server.url");
    }

    @Test
    public void aFailedSyncShowsItsErrorAndStaysOnTheSyncScreen() throws Exception {
        System.setProperty("dalveno.server.url", StubServer.start(0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Activity login = logIn("manager", "manager1");
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        StubServer.stop();

        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, next).setup().get();
        View retry = sync.findViewById(R.id.sync_retry_button);
        await(() -> retry.getVisibility() == View.VISIBLE);

        assertNotNull("the error is shown", ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(sync.isFinishing());
        assertNull(shadowOf(sync).getNextStartedActivity());
    }
}
