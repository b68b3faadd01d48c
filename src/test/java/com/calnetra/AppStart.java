/*
 * Drives the launcher under Robolectric the way the app starts. It accepts the first-launch dialog
 * if one shows. It then keeps running any started services and building the next started activity
 * until none is queued. Finally it lets pending work settle and prints the last screen's class and
 * visible texts. As a subclass of AppTest it runs against the stub server that AppTest sets up.
 */
package com.calnetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;

import com.calnetra.activity.WelcomeActivity;
import com.tornero.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start as its host runs it (README): the launcher, the privacy dialog answered with 同意, the services
 * and screens that it starts, followed until the app rests; then that screen is printed. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTest {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog, or one no longer showing, the launcher is followed as it is.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + texts(dialog.getWindow().getDecorView()));
            dialog.findViewById(R.id.btn_agreed).performClick();
        }
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            // Services are drained before each next screen, so their work, such as logging in, has
            // started by the time that screen builds.
            runServices();
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        runServices();
        long end = System.currentTimeMillis() + 3000;
        // Idles the main looper for 3 s of wall time so answers from other threads are delivered;
        // idleFor then moves the looper clock on a further second for delayed posts.
        waitFor(() -> System.currentTimeMillis() > end);
        idleFor(1000);
        System.out.println("== screen: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) System.out.println("   " + text);
    }

    @SuppressWarnings("unchecked")
    private static void runServices() {
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Each queued service is created and given one start command with flags 0 and start id
            // 1.
            Robolectric.buildService((Class<? extends Service>) load(service), service).create().startCommand(0, 1);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        return (Class<? extends Activity>) load(intent);
    }

    private static Class<?> load(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A started component whose class cannot be loaded fails the run.
            throw new AssertionError(e);
        }
    }
}
