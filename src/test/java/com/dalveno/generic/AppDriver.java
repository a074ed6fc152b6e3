package com.dalveno.generic;

import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static com.dalveno.generic.ui.login.LoginActivityTest.logIn;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.DalvenoDbHelper;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.rangs.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * Drives the app as a user does: the stand-in server on this machine, the launcher's login, the
 * first sync, the home shell, then a menu item's tap (its TabInfo's dest id with its bundle).
 */
public final class AppDriver {

    private static ActivityController<HomeActivity> shell;

    /** The database reads under way: Room runs them on the arch disk threads (see awaitQueries). */
    private static final AtomicInteger queries = new AtomicInteger();
    private static final DefaultTaskExecutor countingExecutor = new DefaultTaskExecutor() {
        @Override
        public void executeOnDiskIO(Runnable runnable) {
            queries.incrementAndGet();
            super.executeOnDiskIO(() -> {
                try {
                    runnable.run();
                } finally {
                    queries.decrementAndGet();
                }
            });
        }
    };

    private AppDriver() {
    }

    /** Starts the stand-in server, points the app at it and grants what the app asks for. */
    public static void startServer() throws Exception {
        startServer(seed());
    }

    /** The same with the given records, e.g. the seed's with a date of today. */
    public static void startServer(JsonObject seed) throws Exception {
        forgetStatics();
        // The stores run one after another, so a read queued after them sees them all.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        ArchTaskExecutor.getInstance().setDelegate(countingExecutor);
        System.setProperty("dalveno.server.url", StubServer.start(0, seed));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    /**
     * The app keeps its database and repositories in statics; a test's app starts without those of
     * the test before it in the same class.
     */
    private static void forgetStatics() throws Exception {
        List<Class<?>> holders = new ArrayList<>(Arrays.asList(AppDatabase.class, DalvenoDbHelper.class));
        File repositories = new File(AppDriver.class.getResource("/com/dalveno/generic/repository").toURI());
        for (String name : repositories.list()) {
            holders.add(Class.forName("com.dalveno.generic.repository." + name.replace(".class", "")));
        }
        for (Class<?> holder : holders) {
            for (Field field : holder.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == holder) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // androidx's view-model factory keeps the first app it was given, with that app's preferences
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // the camera's FileProvider keeps the folders of the first app it served
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    /** The stand-in's seed file. */
    public static JsonObject seed() throws Exception {
        try (Reader in = new InputStreamReader(AppDriver.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    public static void stopServer() {
        // the home shell of the test ends, so its screens no longer react to the next test's data
        if (shell != null) shell.pause().stop().destroy();
        shell = null;
        StubServer.stop();
        System.clearProperty("dalveno.server.url");
        RxJavaPlugins.reset();
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /** The records the stand-in server holds for a resource ("doctorVisit", "site", ...). */
    public static List<JsonObject> records(String resource) {
        return StubServer.store().all(resource);
    }

    /**
     * A location fix as the device gives it: the screen's Play services connection comes up
     * (its onConnected) and its own LocationCallback receives the fix.
     */
    public static void feedLocation(Fragment screen, double latitude, double longitude) throws Exception {
        ((GoogleApiClient.ConnectionCallbacks) screen).onConnected(null);
        Field field = screen.getClass().getDeclaredField("locationCallback");
        field.setAccessible(true);
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        ((LocationCallback) field.get(screen)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }

    /** Answers the gallery request the screen just made with a small JPEG file. */
    public static void pickPhoto(Activity activity) throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the launcher, follows the first sync and opens the home shell. */
    public static HomeActivity home(String id, String password) throws Exception {
        // a second login in one test: the first user's shell ends
        if (shell != null) shell.pause().stop().destroy();
        Activity login = logIn(id, password);
        await(login::isFinishing);
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        await(sync::isFinishing);
        shell = Robolectric.buildActivity(HomeActivity.class, shadowOf(sync).getNextStartedActivity()).setup();
        HomeActivity home = shell.get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Turns the screen: the home shell is made again as a configuration change makes it; the new one. */
    public static HomeActivity turn() {
        shell.recreate();
        ShadowLooper.idleMainLooper();
        return shell.get();
    }

    /** The fragment the nav host shows. */
    public static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A menu item's tap: its dest id with its bundle; waits for the screen of the given type. */
    public static <T extends Fragment> T open(HomeActivity home, int destId, Bundle args, Class<T> type)
            throws InterruptedException {
        Fragment before = shown(home);
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(destId, args);
        await(() -> shown(home) != before && type.isInstance(shown(home)) && shown(home).getView() != null);
        return type.cast(shown(home));
    }

    /** Waits for the answers to the requests just made: until no progress dialog shows. */
    public static void awaitAnswer() throws InterruptedException {
        await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Waits until the database reads under way are answered and the main looper has handled them. */
    public static void awaitQueries() throws InterruptedException {
        await(() -> {
            ShadowLooper.idleMainLooper();
            return queries.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Every visible text under the view, one a line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The first visible view under root whose text is the given one, or null. */
    public static View withText(View root, CharSequence text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The message of the last dialog with one shown since ShadowDialog.reset(), once it shows. */
    public static String dialogMessage() throws InterruptedException {
        String[] message = new String[1];
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                CharSequence text = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : null;
                if (text != null && text.length() > 0) message[0] = text.toString();
            }
            return message[0] != null;
        });
        return message[0];
    }

    /** Taps the view that shows the text, or the clickable view it stands in (a menu row). */
    public static void tap(View root, CharSequence text) {
        View view = withText(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /** Taps the view as a user can: only where it and each of its parents are shown, and it is laid out with a size. */
    public static void tapShown(View view) {
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("laid out " + view.getWidth() + "x" + view.getHeight() + ": " + view, view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** Taps a view that is shown and draws something: an image, text, or a shown child that does. */
    public static void tapDrawn(View view) {
        assertTrue("draws nothing: " + view, draws(view));
        tapShown(view);
    }

    private static boolean draws(View view) {
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE && draws(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return view.getBackground() != null;
    }

    /** Lays a list out at a screen's size so that its rows exist. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Taps a date view and sets the day in the date picker it opens. */
    public static void pickDate(View dateView, LocalDate day) {
        tapDrawn(dateView);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shown screen's filter, opened from its menu. */
    public static View openFilter(HomeActivity home) throws InterruptedException {
        Fragment screen = shown(home);
        shadowOf(home).clickMenuItem(R.id.action_filter);
        await(() -> screen.getChildFragmentManager().findFragmentByTag("filter") != null
                && screen.getChildFragmentManager().findFragmentByTag("filter").getView() != null);
        return screen.getChildFragmentManager().findFragmentByTag("filter").requireView();
    }

    /** Picks the start date, then the end date, each in the field after its label, and sees each there. */
    public static void pickRange(View root, LocalDate start, LocalDate end) {
        pickDate(after(withText(root, "Start date")), start);
        pickDate(after(withText(root, "End date")), end);
        assertTrue(texts(root), texts(root).contains(range(start, end)));
    }

    /** A range as it shows: each date on the line after its label. */
    public static String range(LocalDate start, LocalDate end) {
        return "Start date\n" + start + "\nEnd date\n" + end + "\n";
    }

    /** The view laid out right after the given one in its parent. */
    public static View after(View label) {
        ViewGroup parent = (ViewGroup) label.getParent();
        return parent.getChildAt(parent.indexOfChild(label) + 1);
    }

    /** The first view of the given type under root, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
