/*
 * Drives the settings screen end to end under Robolectric, opening it from the home activity's
 * settings row and then clicking through cache clearing, help, about, terms, privacy, share,
 * account switching, feedback, account write-off and logout. Tests that need a signed-in user
 * first call logIn, which fills in the real login form, and the write-off test registers a
 * throwaway phone account over HTTP against the test server before that. Results are checked in
 * the UI, in toasts, in started intents and in the server's recorded feedback and users.
 */
package com.calnetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calnetra.AppTest;
import com.calnetra.app.AppContext;
import com.calnetra.dao.DataHelperForUsers;
import com.calnetra.service.LoginService;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UserUtil;
import com.calnetra.widget.CommonDialog;
import com.tornero.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** 我的 → 设置: cache, about / help / terms / privacy, share, switch account, feedback, write-off, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTest {

    /**
     * Kept as a field so a test can still read home's views, or pause and resume it, after
     * settings has been opened on top of it.
     */
    private ActivityController<HomeActivity> home;

    /** 我的 → 设置, as the user opens it. */
    private SettingActivity openSettings() {
        // setup() takes home through create, start and resume, so its settings row is clickable at
        // once.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.llyt_setting).performClick();
        return next(home.get(), SettingActivity.class);
    }

    /**
     * Fails unless the newest dialog is a CommonDialog that is still showing, then presses its
     * confirm button; every action that asks first needs this before it runs.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in on the app's login screen with phone and password 123456. */
    private static void logIn(String phone) {
        // Cleared first so the waitFor below cannot pass on a flag left over from an earlier test
        // and has to wait for this login.
        AppContext.setIsLogin(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_mobilePhone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_mobile_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.chb_agree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(AppContext::isLogin);
    }

    /** A new account registered on the server by phone (password 123456). */
    private static String newPhoneUser() throws IOException {
        // The remainder always fits eight zero-padded digits, giving an 11-digit number: a
        // remainder of 42 yields 13900000042, so each run almost always gets a phone the server
        // has not seen.
        String phone = String.format("139%08d", System.nanoTime() % 100_000_000);
        OkHttpClient http = new OkHttpClient();
        // The register code is requested first so that lastSmsCode has a code for this phone; both
        // responses are closed to release their connections.
        http.newCall(new Request.Builder().url(server.baseUrl() + "/verifyCode/sendRegisterCode")
                .post(new FormBody.Builder().add("mobilePhone", phone).build()).build()).execute().close();
        // The password is posted as StrUtils.MD5 of 123456, while logIn later types the plain
        // 123456 into the form.
        http.newCall(new Request.Builder().url(server.baseUrl() + "/user/registerByMobilePhone")
                .post(new FormBody.Builder().add("mobilePhone", phone).add("password", StrUtils.MD5("123456"))
                        .add("verificationCode", server.lastSmsCode(phone, "register")).build()).build()).execute().close();
        return phone;
    }

    @Test
    public void cacheSizeIsShownAndClearingMakesItDrop() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        // 3 << 20 is 3,145,728 bytes, or 3 MiB, enough for the size label to be shown in MB.
        Files.write(cached.toPath(), new byte[3 << 20]);
        SettingActivity settings = openSettings();
        // Polled rather than asserted, because the label may only be filled in after setup
        // returns.
        waitFor(() -> text(settings, R.id.setting_tv_cacheSize).endsWith("MB"));

        settings.findViewById(R.id.setting_lin_cache).performClick();
        confirm();
        // The file's deletion is awaited before the toast, and the toast check idles 100 ms on
        // each poll so queued toasts can appear.
        waitFor(() -> !cached.exists());
        idleFor(800);
        waitFor(() -> { idleFor(100); return "成功清除缓存".equals(ShadowToast.getTextOfLatestToast()); });
        // Once the cache file is gone the label no longer reads in MB, which shows that the size
        // was read again.
        waitFor(() -> !text(settings, R.id.setting_tv_cacheSize).endsWith("MB"));
    }

    @Test
    public void helpAboutTermsAndPrivacyPagesShowTheirContent() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_lin_help).performClick();
        // Every text in the help page's view tree is collected, so both the title and a string
        // resource can be looked for.
        List<String> help = texts(next(settings, HelpActivity.class).getWindow().getDecorView());
        assertTrue(help.containsAll(List.of("帮助中心", settings.getString(R.string.help_login_details_1))));

        settings.findViewById(R.id.setting_lin_about).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        assertEquals("笑话段子V2.5.0", text(about, R.id.about_tv_version));
        about.findViewById(R.id.about_tv_clause).performClick();
        List<String> terms = texts(next(about, ClauseActivity.class).getWindow().getDecorView());
        assertTrue(terms.containsAll(List.of("软件使用条款", about.getString(R.string.agreement_1_1))));

        about.findViewById(R.id.tv_privacy).performClick();
        BrowserActivity privacy = next(about, BrowserActivity.class);
        assertEquals("隐私政策", text(privacy, R.id.tv_title));
        // The privacy page is a WebView, so the check uses the URL its shadow last loaded rather
        // than any text on screen.
        assertEquals("https://www.sample-app.example/privacy",
                shadowOf((WebView) privacy.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    @Test
    public void aboutSaysUpToDateWhenTheServerHasNoNewerVersion() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_lin_about).performClick();
        next(settings, AboutActivity.class).findViewById(R.id.about_lin_update).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // No CommonDialog means no update prompt was raised alongside the up-to-date toast.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }

    @Test
    public void shareOpensTheShareSheetAndSwitchAccountTheSavedAccounts() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_lin_share).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT carries the actual ACTION_SEND intent, so
        // that inner intent is unwrapped before its text is checked.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(StrUtils.downloadUrl));

        settings.findViewById(R.id.llyt_changeuser).performClick();
        next(settings, LoginManagerActivity.class);
    }

    @Test
    public void feedbackReachesTheServer() {
        // Feedback is sent as a logged-in user so that the server can tie it to an account.
        logIn("13800000000");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_lin_feedback).performClick();
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        // nanoTime makes the content unique, so the stream match below finds only this run's
        // entry.
        String content = "希望多一些冷笑话 " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.feedback_edt_content)).setText(content);
        ((EditText) feedback.findViewById(R.id.feedback_edt_lineMe)).setText("13800000000");
        feedback.findViewById(R.id.btn_new).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback().stream().anyMatch(f -> f.content().equals(content)
                && f.userId().equals(server.findUserId("test")) && f.linkMe().equals("13800000000")));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        // The count is taken first, so an unchanged size afterwards shows that nothing was sent.
        int before = server.feedback().size();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_edt_content)).setText("   ");
        feedback.findViewById(R.id.btn_new).performClick();
        idleFor(500);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertEquals(before, server.feedback().size());
    }

    @Test
    public void writingOffRemovesTheAccountOnTheServerAndThePhone() throws IOException {
        // A fresh account is used because write-off deletes it, which would break the shared
        // 13800000000 login used by other tests.
        String phone = newPhoneUser();
        logIn(phone);
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.llyt_writeOffUser).performClick();
        // Write-off asks for confirmation before its page opens.
        confirm();
        WriteOffActivity writeOff = next(settings, WriteOffActivity.class);
        assertEquals(phone, text(writeOff, R.id.tv_mobilePhone));
        writeOff.findViewById(R.id.tv_getVerityCode).performClick();
        // The code is only read once the server has recorded one for this phone under "writeoff".
        waitFor(() -> server.lastSmsCode(phone, "writeoff") != null);
        ((EditText) writeOff.findViewById(R.id.edt_verifyCode)).setText(server.lastSmsCode(phone, "writeoff"));
        writeOff.findViewById(R.id.btn_sure).performClick();
        waitFor(writeOff::isFinishing);

        // The account must be gone on the server, logged out in the app, its stored user blanked,
        // and its entry removed from the local saved-accounts table.
        assertNull(server.findUserId(phone));
        assertFalse(AppContext.isLogin());
        assertEquals("", UserUtil.getUser(writeOff).userName);
        assertTrue(new DataHelperForUsers(writeOff).Select().stream().noneMatch(u -> phone.equals(u.getUserName())));
    }

    @Test
    public void loggingOutLastsOverTheNextStart() {
        logIn("13800000000");
        SettingActivity settings = openSettings();
        // The nickname is checked while still logged in, so the empty value after logout shows a
        // real change.
        assertEquals("测试用户", text(home.get(), R.id.tv_nickName));
        settings.findViewById(R.id.btn_logout).performClick();
        confirm();
        assertTrue(settings.isFinishing());
        assertFalse(AppContext.isLogin());
        // Pausing and resuming home makes it refresh its header from the logged-out state.
        home.pause().resume();
        assertEquals("", text(home.get(), R.id.tv_nickName));
        assertEquals("0", text(home.get(), R.id.tv_integrale));

        // Starting LoginService imitates the next app launch; once it stops itself, the user must
        // still be logged out.
        ServiceController<LoginService> start = Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
        waitFor(() -> shadowOf(start.get()).isStoppedBySelf());
        assertFalse(AppContext.isLogin());
    }
}
