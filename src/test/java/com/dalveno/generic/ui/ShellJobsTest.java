/*
 * Drives the home shell of a signed-in manager through Robolectric against StubServer, which
 * signIn starts through AppDriver before each test and tearDown stops after it. Each test reaches
 * a menu through More, the Summary destination or the dashboard grid. It then uses the shared
 * await helper to wait until the expected fragment is shown and has a view. Last, it checks the
 * texts, the dialogs raised, the started intents or the records the server keeps. The helpers idle
 * the main looper after opening a screen or clicking a dialog button, so queued UI work has run
 * before the next lookup or assertion. The last test checks how a location fix taken during a
 * tracking upload is kept for the next upload.
 */
package com.dalveno.generic.ui;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.tap;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.dao2.TrackingLocationDao;
import com.dalveno.generic.dto.TrackingLocationDTO;
import com.dalveno.generic.helper.TokenPrefs;
import com.dalveno.generic.service.LocationMonitoringService;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.ui.login.LoginActivityTest;
import com.dalveno.generic.ui.more.MoreFragment;
import com.dalveno.generic.ui.profile.ChangePasswordFragment;
import com.dalveno.generic.ui.profile.ProfileInfoFragment;
import com.dalveno.generic.ui.report.PendingFragment;
import com.dalveno.generic.ui.saved.SavedInfoFragment;
import com.dalveno.generic.ui.settings.SettingsActivity;
import com.dalveno.generic.ui.settings.SettingsFragment;
import com.dalveno.generic.ui.summary.SummaryFragment;
import com.dalveno.seliconPlus.rangs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/**
 * The home shell's menus as a signed-in manager reaches them: More (profile, password, settings,
 * logout), Summary, and the dashboard's Pending and Saved items.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * The activity signIn builds anew before every test; each test drives and asserts on this one
     * instance.
     */
    private HomeActivity home;

    @Before
    public void signIn() throws Exception {
        // The server is started before home is built, so the sign-in made there has a server to
        // reach.
        AppDriver.startServer();
        home = AppDriver.home("manager", "manager1");
    }

    @After
    public void tearDown() {
        // Paired with startServer in signIn, so each test runs against its own server start.
        AppDriver.stopServer();
    }

    private View more() throws InterruptedException {
        // The More fragment is opened by destination id with no arguments; idling afterwards lets
        // its queued UI work run before callers look up its entries by text or id.
        View more = AppDriver.open(home, R.id.dest_more, null, MoreFragment.class).requireView();
        ShadowLooper.idleMainLooper();
        return more;
    }

    private static AlertDialog answered(int button) {
        // Acts on the newest AlertDialog only; if no dialog has been shown yet, this is null and
        // the next line throws.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails before clicking if the dialog does not offer the requested button, for example a
        // message dialog with no negative button.
        assertEquals("the button is offered", View.VISIBLE, dialog.getButton(button).getVisibility());
        // The returned dialog lets callers check whether the click closed it.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** Waits for a message dialog (not the progress dialog, also an AlertDialog) to say it. */
    private static void awaitMessage(String message) throws InterruptedException {
        // The null check must come first because no dialog may exist yet; contentEquals compares
        // the CharSequence message, so a dialog with any other message keeps the wait going.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void logoutAsksFirstAndCanBeDeclined() throws Exception {
        // Declining: the negative button must close the dialog and leave the home activity
        // running.
        more().findViewById(R.id.tv_logout).performClick();
        assertFalse(answered(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertFalse(home.isFinishing());

        // The logout entry is clicked again on the fragment now shown, then confirmed. The
        // activity must finish, LoginActivity must be the next activity started, and the access
        // token must be cleared.
        shown(home).requireView().findViewById(R.id.tv_logout).performClick();
        answered(DialogInterface.BUTTON_POSITIVE);
        await(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, TokenPrefs.getAccessToken(home));
    }

    @Test
    public void theProfileShowsTheMarketsAndAPhotoFromTheCameraIsUploaded() throws Exception {
        // The profile entry is found by its label in the More list; the wait also requires a view,
        // since the fragment can be shown before its view exists.
        tap(more(), home.getString(R.string.dashboard_menu_profile_info));
        await(() -> shown(home) instanceof ProfileInfoFragment && shown(home).getView() != null);
        View profile = shown(home).requireView();
        assertTrue(texts(profile), texts(profile).contains("Dhaka North"));

        // Tapping the capture icon must start an image-capture activity for result; the test reads
        // that intent back and plays the camera itself.
        AppDriver.tapDrawn(profile.findViewById(R.id.iv_capture_image));
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the photo where the shared Uri points
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes to the app's external Pictures directory under the last segment of the
        // shared Uri. This relies on the Uri naming the file by that segment.
        File photo = new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap compressed to JPEG at quality 90 gives the upload a real,
            // decodable image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning RESULT_OK with no data hands control back to the screen, which must end with
        // the success message dialog.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        awaitMessage(home.getString(R.string.profile_image_update_successful));
    }

    @Test
    public void aChangedPasswordIsTheOneTheNextLoginTakes() throws Exception {
        tap(more(), home.getString(R.string.dashboard_menu_profile_info));
        await(() -> shown(home) instanceof ProfileInfoFragment && shown(home).getView() != null);
        // An extra idle after the profile view appears lets its menu settle before the
        // change-password entry is looked up by text.
        ShadowLooper.idleMainLooper();
        tap(shown(home).requireView(), home.getString(R.string.menu_change_password));
        await(() -> shown(home) instanceof ChangePasswordFragment && shown(home).getView() != null);
        // The form is taken as the first child of the fragment's root view.
        ViewGroup form = (ViewGroup) ((ViewGroup) shown(home).requireView()).getChildAt(0);
        String[] input = {"manager1", "secret2", "secret2"};
        // Its first three children are filled in order with the old password, the new one and the
        // confirmation, so reordering the layout breaks this test.
        for (int i = 0; i < input.length; i++) ((TextView) form.getChildAt(i)).setText(input[i]);
        shown(home).requireView().findViewById(R.id.btn_submit).performClick();
        awaitMessage(home.getString(R.string.change_password_successful));

        // A fresh login with the new password must succeed, shown by the login activity finishing.
        Activity login = LoginActivityTest.logIn("manager", "secret2");
        await(login::isFinishing);
    }

    @Test
    public void settingsShowTheAppsVersion() throws Exception {
        tap(more(), home.getString(R.string.dashboard_menu_settings));
        await(() -> shown(home) instanceof SettingsFragment && shown(home).getView() != null);
        String settings = texts(shown(home).requireView());
        // The version text is read from every text in the settings fragment's view.
        assertTrue(settings, settings.contains("version 1.0"));
        // the legacy screen (which nothing starts) names the state each tick box mirrors
        SettingsActivity legacy = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The expected string shows that texts ends each checkbox label with a newline.
        assertEquals("GPS\nMobile data\nWi-Fi\n", texts(legacy.findViewById(R.id.cb_settings_gps))
                + texts(legacy.findViewById(R.id.cb_settings_mobile_data)) + texts(legacy.findViewById(R.id.cb_settings_wifi)));
    }

    @Test
    public void theSummaryMenuOffersTheSummariesTheUserMayRead() throws Exception {
        // Summary is opened directly by destination id rather than through More; after idling, its
        // list must name both the order and doctor-visit summaries.
        View summary = AppDriver.open(home, R.id.dest_summary, null, SummaryFragment.class).requireView();
        ShadowLooper.idleMainLooper();
        String items = texts(summary);
        assertTrue(items, items.contains(home.getString(R.string.order)) && items.contains(home.getString(R.string.doctor_visit)));
    }

    @Test
    public void theDashboardOpensThePendingAndSavedMenus() throws Exception {
        View grid = home.findViewById(R.id.gridView);
        // The grid is laid out before each tap, so its item views exist to be found by label.
        AppDriver.layOut(grid);
        tap(grid, home.getString(R.string.common_pending));
        await(() -> shown(home) instanceof PendingFragment && shown(home).getView() != null);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(shown(home).requireView()).contains(home.getString(R.string.leave_list)));

        // Back returns to the dashboard with a new grid view, so the view is looked up and laid
        // out again instead of reusing the old reference.
        home.onBackPressed();
        await(() -> home.findViewById(R.id.gridView) != null);
        grid = home.findViewById(R.id.gridView);
        AppDriver.layOut(grid);
        tap(grid, home.getString(R.string.saved_info));
        await(() -> shown(home) instanceof SavedInfoFragment && shown(home).getView() != null);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(shown(home).requireView()).contains(home.getString(R.string.order_menu_list)));
    }

    @Test
    public void aFixTakenWhileTheTrackingUploadIsUnderWayWaitsForTheNextUpload() throws Exception {
        DalveNoApplication app = (DalveNoApplication) home.getApplication();
        TrackingLocationDao table = new TrackingLocationDao(app);
        // The first fix, handed to the application, must start LocationMonitoringService.
        app.onLocationChanged(fix(23.81, 90.41));
        Intent tracking = shadowOf(app).getNextStartedService();
        assertEquals(LocationMonitoringService.class.getName(), tracking.getComponent().getClassName());
        // the stand-in answers only after this block, so the second fix comes while the first is sent
        synchronized (StubServer.store()) {
            // The service is built from the very intent the application started and run with start
            // id 1.
            Robolectric.buildService(LocationMonitoringService.class, tracking).create().startCommand(0, 1);
            // The second fix reaches the local table while the first is still being sent.
            app.onLocationChanged(fix(23.70, 90.37));
        }
        // The wait ends only when the server holds the first fix and the local table no longer
        // does; latitudes are compared with == against the literal the test sent.
        await(() -> AppDriver.records("location").stream().anyMatch(l -> l.get("Latitude").getAsDouble() == 23.81)
                && table.listLocations().stream().noneMatch(l -> l.getLatitude() == 23.81));
        List<TrackingLocationDTO> left = table.listLocations();
        // Exactly one row must remain, the second fix, kept for a later upload instead of being
        // cleared with the sent batch.
        assertEquals(1, left.size());
        assertEquals(23.70, left.get(0).getLatitude(), 1e-9);
    }

    private static Location fix(double latitude, double longitude) {
        // Only latitude and longitude are set on a gps-provider fix; no time or accuracy is given.
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }
}
