/*
 * Robolectric tests of three screens reached from the home activity's menus: the target report and
 * its month filter, the new-notice prompt leading to a notice's details, and a training's comment
 * thread. Each test starts StubServer, the target test with a changed seed, and tearDown stops it.
 * Menu entries are tapped by their text, and each step waits until shown(home) is the expected
 * fragment and its loaded text appears.
 */
package com.dalveno.generic.ui.notice;

import static com.dalveno.generic.AppDriver.shown;
import static com.dalveno.generic.AppDriver.tap;
import static com.dalveno.generic.AppDriver.texts;
import static com.dalveno.generic.ui.login.LoginActivityTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.AppDriver;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.more.MoreFragment;
import com.dalveno.generic.ui.report.ReportFragment;
import com.dalveno.generic.ui.targetAndAchievement.TargetAchievementFragment;
import com.dalveno.generic.ui.training.TrainingDetailsFragment;
import com.dalveno.generic.ui.training.TrainingListFragment;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** Notices, trainings and the sales target screen, reached from the home screen's menus. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTrainingTargetJobsTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void theReportMenuShowsThisMonthsTargetsAndTheFilterPicksAnotherMonth() throws Exception {
        JsonObject seed = AppDriver.seed();
        Calendar now = Calendar.getInstance();
        // Every sales target in the seed is moved to the current month and year; Calendar.MONTH is
        // zero-based, so the +1 gives the 1 to 12 month the records hold.
        for (String table : new String[]{"marketSalesTarget", "marketProductSalesTarget"}) {
            for (JsonElement target : seed.getAsJsonObject("Records").getAsJsonArray(table)) {
                target.getAsJsonObject().addProperty("Month", now.get(Calendar.MONTH) + 1);
                target.getAsJsonObject().addProperty("Year", now.get(Calendar.YEAR));
            }
        }
        AppDriver.startServer(seed);
        HomeActivity home = AppDriver.home("manager", "manager1");

        View menu = AppDriver.open(home, R.id.dest_report, null, ReportFragment.class).requireView();
        tap(menu, home.getString(R.string.menu_target_achievement));
        // Waiting for a market name as well as the fragment ensures the targets have loaded, not
        // just the screen.
        await(() -> shown(home) instanceof TargetAchievementFragment
                && texts(shown(home).requireView()).contains("Banani"));
        String screen = texts(shown(home).requireView());
        // both markets' targets, each under its market, and the product target in quantities
        assertTrue(screen, screen.contains("Gulshan") && screen.contains("50000")
                && screen.contains("40000") && screen.contains("Cardiol 10mg Tab") && screen.contains("2,000"));

        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        DialogFragment filter = (DialogFragment) shown(home).getChildFragmentManager().findFragmentByTag("filter");
        ((Spinner) filter.requireView().findViewById(R.id.spinner)).setSelection((now.get(Calendar.MONTH) + 1) % 12);
        filter.requireView().findViewById(R.id.btn_done).performClick();
        await(() -> !texts(shown(home).requireView()).contains("Banani"));
        // Once the market is gone, the product target must be gone as well.
        assertFalse(texts(shown(home).requireView()).contains("Cardiol"));
    }

    @Test
    public void theDashboardsNewNoticePromptLeadsToTheNoticeAndItsText() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("manager", "manager1");

        // The prompt appears only after the dashboard loads; its message is a CharSequence, so
        // contentEquals compares it with the string resource.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && home.getString(R.string.new_notice_available)
                .contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shown(home) instanceof NoticeListFragment && shown(home).getView() != null);
        // The notice list fragment's root view is the RecyclerView itself.
        RecyclerView list = (RecyclerView) shown(home).requireView();
        await(() -> list.getAdapter().getItemCount() > 0);
        AppDriver.layOut(list);
        assertTrue(texts(list), texts(list).contains("Cycle meeting"));

        list.getChildAt(0).performClick();
        await(() -> shown(home) instanceof NoticeDetailsFragment
                && texts(shown(home).requireView()).contains("first Saturday"));
    }

    @Test
    public void aTrainingOfTheTeamOpensFromTheMoreMenuAndTakesAComment() throws Exception {
        AppDriver.startServer();
        HomeActivity home = AppDriver.home("manager", "manager1");

        View more = AppDriver.open(home, R.id.dest_more, null, MoreFragment.class).requireView();
        // Idling lets the more menu draw its items before one is tapped by text.
        ShadowLooper.idleMainLooper();
        tap(more, home.getString(R.string.menu_training));
        await(() -> shown(home) instanceof TrainingListFragment && shown(home).getView() != null);
        RecyclerView list = (RecyclerView) shown(home).requireView();
        await(() -> list.getAdapter().getItemCount() > 0);
        AppDriver.layOut(list);
        assertTrue(texts(list), texts(list).contains("Detailing Cardiol"));

        list.getChildAt(0).performClick();
        await(() -> shown(home) instanceof TrainingDetailsFragment && shown(home).getView() != null);
        // The details content sits in the first child of the fragment's root.
        ViewGroup details = (ViewGroup) ((ViewGroup) shown(home).requireView()).getChildAt(0);
        AppDriver.first(details, EditText.class).setText("Clear and useful");
        details.findViewById(R.id.btn_comment).performClick();
        // the comment is stored with the training: the details come back with it
        await(() -> AppDriver.withText(details, "Comments: 1") != null);
        // the reloaded comments show at once, with no tap on the count
        RecyclerView comments = details.findViewById(R.id.recycler_view);
        await(() -> comments.getAdapter().getItemCount() > 0);
        tap(details, "Comments: 1");
        // After the count is tapped the list must still have rows, so tapping does not empty the
        // reloaded comments.
        await(() -> comments.getAdapter().getItemCount() > 0);
        AppDriver.layOut(comments);
        assertTrue(texts(comments), texts(comments).contains("Clear and useful"));
    }
}
