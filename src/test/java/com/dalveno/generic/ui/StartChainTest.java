/*
 * Runs the start of a session as one chain: login, the first sync, the home dashboard, a manual
 * sync and logout. Each screen is built from the Intent the previous screen started. setUp points
 * the app at a newly started StubServer through the dalveno.server.url property, grants the
 * permissions the screens check, and routes RxJava's io scheduler to a single thread. tearDown
 * undoes all three. countRows queries the app's database on that same scheduler, so a count runs
 * after database work already queued there.
 */
package com.dalveno.generic.ui;

import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static com.dalveno.generic.ui.login.LoginActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.helper.TokenPrefs;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.rangs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * How every user starts: login, the first sync, the home shell with its dashboard, a second sync,
 * logout. One test a class: the app keeps its database, repositories and view-model factory in
 * statics, which outlive a test within one JVM (surefire starts a JVM per class).
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Before
    public void setUp() throws Exception {
        // The stores run one after another, so a count queued after them sees them all.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        // StubServer.start(0) returns the URL the app is pointed at through this property;
        // tearDown clears it again.
        System.setProperty("dalveno.server.url", StubServer.start(0));
        // Granted up front on the shadow application, so permission checks pass without any
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("dalveno.server.url");
        // reset restores RxJava's default io scheduler, undoing the single-thread routing from
        // setUp.
        RxJavaPlugins.reset();
    }

    /** The rows a table of the app's database holds, counted off the main thread. */
    public static int countRows(String table) {
        // Since setUp maps io to Schedulers.single(), this query waits behind any stores already
        // queued on that thread, and blockingGet returns the count to the caller.
        return Single.fromCallable(() -> {
            // The table name is pasted into the SQL, so callers must pass a literal table name.
            try (Cursor cursor = DalveNoApplication.getInstance().getDatabase()
                    .query("SELECT COUNT(*) FROM " + table, null)) {
                // COUNT(*) always yields exactly one row, holding zero for an empty table.
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        }).subscribeOn(Schedulers.io()).blockingGet();
    }

    /** Logs in and opens the screen the login screen moved on to. */
    private static SyncActivity openSync() throws Exception {
        // The login screen finishes once it has moved on; its started Intent is reused so
        // SyncActivity gets the same extras.
        Activity login = logIn("manager", "manager1");
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(SyncActivity.class, next).setup().get();
    }

    private static HomeActivity syncAndOpenHome() throws Exception {
        SyncActivity sync = openSync();
        await(sync::isFinishing);
        Intent next = shadowOf(sync).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The home shell is built from the intent the sync finished with; idling lets the
        // dashboard fill before it is read.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void theFirstSyncFillsTheSessionTheDashboardShowsWhatTheUserMayDoAndLogoutEndsIt()
            throws Exception {
        HomeActivity home = syncAndOpenHome();

        // The first sync must have stored the user's name and turned the doctor-chamber setting
        // on.
        assertEquals("Anika Rahman", UserSession.getUserName(home));
        assertTrue(SettingsHelper.getBooleanSetting(home, ConfigKey.DOCTOR_CHAMBER_REQUIRED));
        LiveData<List<Market>> markets = DalveNoApplication.getInstance().getDatabase().marketDao().getAll();
        // LiveData loads only while it has an active observer, so an empty observer is attached;
        // otherwise getValue would stay null.
        markets.observeForever(list -> { });
        await(() -> markets.getValue() != null && !markets.getValue().isEmpty());

        AdapterView<?> grid = home.findViewById(R.id.gridView);
        Adapter items = grid.getAdapter();
        boolean doctorShown = false;
        // Each item view is built straight from the adapter, so items outside the visible grid
        // count too.
        for (int i = 0; i < items.getCount(); i++) {
            View row = items.getView(i, null, grid);
            TextView title = row.findViewById(R.id.tv_grid_item_title);
            doctorShown |= home.getString(R.string.dashboard_menu_doctor).contentEquals(title.getText());
        }
        assertTrue("the manager's role grants the doctor list", doctorShown);

        // the manual sync from Settings replaces the stored markets
        int marketCount = countRows("markets");
        SyncActivity again = Robolectric.buildActivity(SyncActivity.class).setup().get();
        await(again::isFinishing);
        assertEquals(marketCount, countRows("markets"));

        // onLogout is called directly, with no confirmation dialog. It must start LoginActivity,
        // finish home and clear the access token.
        home.onLogout();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(TokenPrefs.getAccessToken(home));
    }
}
