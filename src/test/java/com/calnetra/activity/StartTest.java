/*
 * Robolectric tests of the consent dialog on WelcomeActivity's first launch. Agreeing opens
 * HomeActivity with three bottom tabs, and a later launch goes straight to Home with no dialog.
 * Declining finishes the activity, starts nothing and shows the dialog again on the next launch.
 */
package com.calnetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.calnetra.AppTest;
import com.tornero.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /**
     * Runs WelcomeActivity through setup and stores it in welcome[0] so the caller can reach it.
     * It returns the latest dialog after asserting that it is showing.
     */
    private Dialog launchFirstTime(WelcomeActivity[] welcome) {
        welcome[0] = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeingOpensHomeWithItsTabsAndLaterLaunchesSkipTheDialog() {
        WelcomeActivity[] welcome = new WelcomeActivity[1];
        launchFirstTime(welcome).findViewById(R.id.btn_agreed).performClick();
        HomeActivity home = next(welcome[0], HomeActivity.class);
        List<String> texts = texts(home.findViewById(R.id.tab_bottom));
        assertEquals(List.of("推荐", "最近", "我的"), texts);

        // Clearing the recorded dialogs means the null check below proves that this second launch
        // showed none.
        ShadowDialog.reset();
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        next(again, HomeActivity.class);
    }

    @Test
    public void decliningClosesTheAppAndAsksAgainNextTime() {
        WelcomeActivity[] welcome = new WelcomeActivity[1];
        launchFirstTime(welcome).findViewById(R.id.btn_notAgreed).performClick();
        assertTrue(welcome[0].isFinishing());
        assertNull(shadowOf(welcome[0]).getNextStartedActivity());
        // Relaunching asserts that the dialog shows again, so declining kept no consent.
        launchFirstTime(welcome);
    }
}
