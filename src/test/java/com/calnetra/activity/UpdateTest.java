/*
 * Robolectric tests of the in-app update against a JokeServer of the class's own that publishes
 * version 2.6.0 with code 260. Each test reaches the offer dialog, either at start through
 * WelcomeActivity and HomeActivity or from AboutActivity's update row. acceptOffer then checks and
 * accepts the offer and returns the DownloadDialog. The tests check the install intent, the
 * folders the download creates, the detour through the unknown-sources settings page when installs
 * are not allowed, and that a download failing midway installs nothing.
 */
package com.calnetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.calnetra.AppTest;
import com.calnetra.app.AppContext;
import com.calnetra.utils.FileUtils;
import com.calnetra.widget.CommonDialog;
import com.calnetra.widget.DownloadDialog;
import com.tornero.activity.R;

import jokeserver.JokeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The update check (UpdateManager): at start from HomeActivity and from About; download and install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTest {

    /** A server of these tests' own, so that the newer version it publishes stays out of other tests. */
    private JokeServer own;

    /**
     * Runs before each test: it registers the newer version and its change notes, points
     * AppContext.serverUrl at this server, marks external storage mounted and allows package
     * installs. Every test therefore starts on the path where download and install can go ahead,
     * and the permission test turns installs off itself.
     */
    @Before
    public void publishNewerVersion() {
        own = JokeServer.start(0);
        own.addAppVersion("2.6.0", 260, "更新内容：新增夜间模式。修复已知问题。");
        AppContext.serverUrl = own.baseUrl();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
    }

    @After
    public void stopServer() {
        // The failure test also stops this server earlier, inside acceptOffer's callback.
        own.stop();
    }

    /** Waits for the offer, checks it names the new version's changes and accepts it; returns the progress dialog. */
    private static Dialog acceptOffer(Runnable beforeAccepting) {
        // The offer only appears after the version check is answered, so the test waits until the
        // latest dialog is a CommonDialog instead of reading it at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(((TextView) offer.findViewById(R.id.tv_content)).getText().toString().contains("新增夜间模式"));
        // The callback runs after the offer has been checked and before the click. The failure
        // test stops the server here, so the version is already known but the download request
        // fails.
        beforeAccepting.run();
        offer.findViewById(R.id.btn_sure).performClick();
        // The click must replace the offer with a showing DownloadDialog at once; no wait is used
        // here.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadDialog && progress.isShowing());
        return progress;
    }

    @Test
    public void atStartANewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws IOException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agreed).performClick();
        HomeActivity home = next(welcome, HomeActivity.class);
        idleFor(800);
        Dialog progress = acceptOffer(() -> { });

        // The install intent is only started once the download ends. By then the progress dialog
        // must be closed with its bar at 100.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertFalse(progress.isShowing());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progb_update_progress)).getProgress());
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the FileProvider authority, and the intent grants read
        // permission on that URI.
        assertEquals("com.tornero.activity.fileprovider", install.getData().getAuthority());
        File apk = new File(FileUtils.getFileRoot(home) + "/jokes/download/jokes.apk");
        assertTrue(install.getData().getPath().endsWith("/jokes/download/jokes.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file starts with the body the local server serves, which proves the download was
        // written and not merely created.
        assertTrue(Files.readString(apk.toPath()).startsWith("placeholder package served by the local joke server"));
    }

    @Test
    public void fromAboutTheDownloadMakesItsFolderWithItsParents() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        File jokes = new File(FileUtils.getFileRoot(about) + "/jokes");
        // The jokes folder must be absent beforehand, so the later check shows that the download
        // created it together with download beneath it.
        assertFalse(jokes.exists());
        about.findViewById(R.id.about_lin_update).performClick();
        acceptOffer(() -> { });

        waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        assertTrue(new File(jokes, "download/jokes.apk").exists());
    }

    @Test
    public void installsAllowedOnTheSettingsPageLetTheInstallGoOnWhenItReturns() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_lin_update).performClick();
        acceptOffer(() -> { });

        // With installs disallowed, the screen asks for a permission. The test answers that
        // request itself with a denial under request code 1001, which must lead to the
        // unknown-sources settings page.
        waitFor(() -> shadowOf(about).getLastRequestedPermission() != null);
        about.onRequestPermissionsResult(1001, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(about).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The user allows it there and comes back; the settings page answers RESULT_CANCELED.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // The install must follow even though the result code is RESULT_CANCELED, because the test
        // has turned the install allowance back on before returning.
        shadowOf(about).receiveResult(settings, Activity.RESULT_CANCELED, null);

        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndInstallsNothing() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_lin_update).performClick();
        // own::stop runs between checking the offer and accepting it, so only the download meets a
        // stopped server.
        Dialog progress = acceptOffer(own::stop);

        waitFor(() -> !progress.isShowing());
        assertNull(shadowOf(about).getNextStartedActivity());
        // A failed download must leave neither an install intent nor a file at the APK's path.
        assertFalse(new File(FileUtils.getFileRoot(about) + "/jokes/download/jokes.apk").exists());
    }
}
