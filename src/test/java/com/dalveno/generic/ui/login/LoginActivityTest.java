/*
 * Robolectric tests of the login screen, together with static helpers that the other screen tests
 * import: startLauncher, logIn and await. Before each test StubServer is started and its address
 * is put in the dalveno.server.url system property, and after it both are undone. logIn starts the
 * launcher, fills the id and password fields and clicks the login button. await is the polling
 * loop the tests use to let server answers reach the main looper.
 */
package com.dalveno.generic.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalveno.generic.helper.TokenPrefs;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.rangs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty("dalveno.server.url", StubServer.start(0));
    }

    @After
    public void stopServer() {
        StubServer.stop();
        System.clearProperty("dalveno.server.url");
    }

    /** Starts the activity the merged manifest names as the launcher. */
    public static Activity startLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the merged manifest; getLaunchIntentForPackage returns null
        // when no activity is marked as launcher, hence the assertion before its component is
        // read.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher activity", launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views exist when
        // logIn looks them up.
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    /** Types the id and password into the launcher's form and submits it. */
    public static Activity logIn(String id, String password) throws ClassNotFoundException {
        Activity activity = startLauncher();
        ((EditText) activity.findViewById(R.id.et_login_id)).setText(id);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns at once;
        // otherwise up to 3000 rounds of idling plus a 10 ms sleep give roughly 30 seconds before
        // the final check fails with "timed out".
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void launcherShowsTheLoginFormAndAnEmptyIdSendsNothing() throws Exception {
        Activity activity = logIn("", "secret");
        // Idling lets the validation toast be posted before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_login_id).getVisibility());
        assertEquals(activity.getString(R.string.login_toast_id_mandatory), ShadowToast.getTextOfLatestToast());
        // No dialog at all means no progress dialog opened, so no request was sent for the empty
        // id.
        assertNull("no request is under way", ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aGoodLoginStoresTheTokensAndMovesOnToSync() throws Exception {
        Activity activity = logIn("manager", "manager1");
        // The activity finishes after starting SyncActivity, so isFinishing marks the end of the
        // login round trip.
        await(activity::isFinishing);

        assertEquals(SyncActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(TokenPrefs.getAccessToken(activity));
        assertNotNull(TokenPrefs.getRefreshToken(activity));
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStoresNoToken() throws Exception {
        Activity activity = logIn("manager", "wrong");
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // ProgressDialog is excluded so the wait does not end on a progress dialog, only on
            // the dialog that follows the failed answer.
            return dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog);
        });

        assertNull(TokenPrefs.getAccessToken(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
