package com.dalveno.generic;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.dalveno.generic.ui.login.LoginActivityTest;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the stand-in server on this
 * machine, points the app at it and opens the launcher activity that the merged manifest names
 * under Robolectric, then prints the texts the screen shows. With -Dstart.login=id:password it
 * logs in and follows the app from screen to screen (sync, home), printing each and the dialogs
 * it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.setProperty("dalveno.server.url", StubServer.start(0));
        try {
            Activity activity = LoginActivityTest.startLauncher();
            ShadowLooper.idleMainLooper();
            System.out.println("Started " + activity.getClass().getName() + " against " + StubServer.getBaseUrl());
            print(activity.getWindow().getDecorView(), "  ");
            Set<Dialog> printed = new HashSet<>();
            printDialogs(printed);
            String login = System.getProperty("start.login");
            if (login != null) {
                String[] idPassword = login.split(":", 2);
                shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
                activity = LoginActivityTest.logIn(idPassword[0], idPassword[1]);
                for (int screen = 0; screen < 3; screen++) {
                    Activity current = activity;
                    // a screen that neither finishes nor starts another within the wait is where the app rests
                    for (int wait = 0; wait < 1000 && !current.isFinishing()
                            && shadowOf(current).peekNextStartedActivity() == null; wait++) {
                        ShadowLooper.idleMainLooper();
                        Thread.sleep(10);
                    }
                    printDialogs(printed);
                    Intent next = shadowOf(current).getNextStartedActivity();
                    if (next == null) {
                        System.out.println("Rests on " + current.getClass().getName());
                        break;
                    }
                    activity = Robolectric.buildActivity(
                            (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                            .setup().get();
                    ShadowLooper.idleMainLooper();
                    System.out.println("Moved on to " + activity.getClass().getName());
                    print(activity.getWindow().getDecorView(), "  ");
                }
            }
        } finally {
            StubServer.stop();
        }
    }

    /** Prints the texts of each dialog on screen not printed yet, as a screen's are printed. */
    private static void printDialogs(Set<Dialog> printed) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && printed.add(dialog)) {
                System.out.println("Dialog shown:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
