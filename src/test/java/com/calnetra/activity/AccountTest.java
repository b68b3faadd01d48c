package com.calnetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetra.AppTest;
import com.calnetra.activity.fragment.JokeFragment;
import com.calnetra.app.AppContext;
import com.calnetra.dao.DataHelperForUsers;
import com.calnetra.db.Users;
import com.calnetra.entity.UserEntity;
import com.calnetra.service.LoginService;
import com.calnetra.utils.DES;
import com.calnetra.utils.UserUtil;
import com.tornero.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Accounts: log in, register, forgot password, auto-login, saved accounts, liking a joke. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /** The app started anew (static state of a new process): launcher, privacy dialog agreed if asked, Home. */
    private static HomeActivity launch() {
        // This resets the statics a new process would start with, since they survive between
        // launches within one test.
        AppContext.setIsLogin(false);
        LoginActivity.isChangeUser = false;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog only appears if it is still showing. Either way, Home must be the next screen
        // started.
        if (dialog != null && dialog.isShowing()) dialog.findViewById(R.id.btn_agreed).performClick();
        return next(welcome, HomeActivity.class);
    }

    /** 我的 → the avatar, logged out: the login screen. */
    private static LoginActivity loginScreen(HomeActivity home) {
        home.findViewById(R.id.img_head).performClick();
        return next(home, LoginActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the shown tab (phone or user name), ticks the privacy box or not, taps 登录. */
    private static void logIn(LoginActivity login, String name, String password, boolean agree) {
        // The helper checks which tab is visible, so it fills the phone fields or the user-name
        // fields to match.
        boolean byName = login.findViewById(R.id.llyt_loginByUserName).getVisibility() == View.VISIBLE;
        ((CheckBox) login.findViewById(R.id.chb_agree)).setChecked(agree);
        type(login, byName ? R.id.edt_username : R.id.edt_mobilePhone, name);
        type(login, byName ? R.id.edt_password : R.id.edt_mobile_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A new account on the server, password 123456: {user name, phone}. */
    private static String[] freshUser() {
        // The last 8 digits of a microsecond clock, e.g. 12345678, give user u12345678 and phone
        // 13712345678, an 11-digit number.
        String n = String.format("%08d", System.nanoTime() / 1000 % 100_000_000);
        server.addUser("u" + n, "137" + n, "123456");
        return new String[]{"u" + n, "137" + n};
    }

    @Test
    public void logInByPhoneAndByUserNameAfterTheChecks() throws Exception {
        HomeActivity home = launch();
        LoginActivity login = loginScreen(home);
        // Both local checks answer with a toast before any request is sent: the privacy box first,
        // then the empty password.
        logIn(login, "13800000000", "123456", false);
        assertEquals("请阅读并同意笑话段子隐私政策!", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000000", "", true);
        assertEquals("手机号码和密码不能为空!", ShadowToast.getTextOfLatestToast());
        // A wrong password is answered by the server, so the test waits for the toast instead of
        // reading it at once.
        logIn(login, "13800000000", "654321", true);
        waitForToast("用户名或密码错误");
        assertFalse(AppContext.isLogin());

        logIn(login, "13800000000", "123456", true);
        waitFor(login::isFinishing);
        assertTrue(AppContext.isLogin());
        UserEntity user = UserUtil.getUser(login);
        assertEquals("test", user.userName);
        assertEquals("123456", DES.decrypt(user.password, DES.DES_KEY));
        // The account that just logged in becomes the default saved account.
        assertEquals(1, new DataHelperForUsers(login).Select().get(0).getIsDefault());
        // 登录后首页收到事件，刷新未读消息数：第二个标签显示红点
        com.flyco.tablayout.CommonTabLayout tabs = home.findViewById(R.id.tab_bottom);
        // Index 1 is the second tab, whose red dot shows the unread count.
        waitFor(() -> tabs.getMsgView(1).getVisibility() == View.VISIBLE);

        // 再次启动（未自动登录）：用户名登录，表单已填好保存的账号
        login = loginScreen(launch());
        login.findViewById(R.id.tv_account).performClick();
        assertEquals("123456", ((EditText) login.findViewById(R.id.edt_password)).getText().toString());
        logIn(login, "alice", "123456", true);
        waitFor(login::isFinishing);
        assertEquals("alice", UserUtil.getUser(login).userName);
    }

    @Test
    public void registeringANewPhoneWithTheSmsCodeLogsItIn() {
        // 136 followed by 8 clock digits gives an 11-digit number that no earlier run has likely
        // registered.
        String phone = String.format("136%08d", System.nanoTime() / 1000 % 100_000_000);
        LoginActivity login = loginScreen(launch());
        login.findViewById(R.id.tv_register).performClick();
        ActivityController<RegisterNewActivity> screen =
                Robolectric.buildActivity(RegisterNewActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        RegisterNewActivity register = screen.get();
        type(register, R.id.edt_mobilePhone, phone);
        TextView getCode = register.findViewById(R.id.tv_getVerityCode);
        getCode.performClick();
        // The countdown only starts after the code request has succeeded.
        waitFor(() -> !getCode.isEnabled());
        assertEquals("60s后重新获取", getCode.getText().toString());
        // Sixty seconds of looper time let the countdown run out.
        idleFor(60_000);
        assertEquals("重新获取验证码", getCode.getText().toString());

        // Prefixing the code with x makes it wrong, which draws the 验证码错误 answer first.
        type(register, R.id.edt_verifyCode, "x" + server.lastSmsCode(phone, "register"));
        type(register, R.id.edt_nickName, "新用户");
        type(register, R.id.edt_password, "abc123");

        register.findViewById(R.id.btn_register).performClick();
        waitForToast("验证码错误");
        type(register, R.id.edt_verifyCode, server.lastSmsCode(phone, "register"));
        register.findViewById(R.id.btn_register).performClick();
        waitForToast("注册成功");
        // Looper time lets the screen's delayed finish run.
        idleFor(1000);
        assertTrue(register.isFinishing());
        screen.pause().stop().destroy();

        // Robolectric doesn't pass results between built activities, so register's result goes to
        // login by hand with request code 1.
        shadowOf(login).callOnActivityResult(1, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        waitFor(login::isFinishing);
        assertEquals(phone, UserUtil.getUser(login).mobilePhone);
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() {
        // A new account means the password change touches only this test's user.
        String[] user = freshUser();
        LoginActivity login = loginScreen(launch());
        login.findViewById(R.id.tv_forgotPassword).performClick();
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        type(forgot, R.id.edt_mobilePhone, user[1]);
        forgot.findViewById(R.id.tv_getVerityCode).performClick();
        waitFor(() -> !forgot.findViewById(R.id.tv_getVerityCode).isEnabled());
        type(forgot, R.id.edt_verifyCode, server.lastSmsCode(user[1], "forgot"));
        type(forgot, R.id.edt_password, "654321");
        forgot.findViewById(R.id.btn_sure).performClick();
        waitFor(forgot::isFinishing);

        // The login screen that opened forgot is reused, now with the new password.
        logIn(login, user[1], "654321", true);
        waitFor(login::isFinishing);
        assertEquals(user[0], UserUtil.getUser(login).userName);
    }

    @Test
    public void aReturningUserIsLoggedInAgainAtStart() {
        LoginActivity login = loginScreen(launch());
        logIn(login, "13800000000", "123456", true);
        waitFor(login::isFinishing);
        String session = UserUtil.getUser(login).sId;

        // The second start skips login. Saved credentials start LoginService, which the test runs
        // by hand.
        launch();
        assertFalse(AppContext.isLogin());
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Robolectric.buildService(LoginService.class, i).create().startCommand(0, 1);
        }
        waitFor(AppContext::isLogin);
        // A different session id shows that a new login took place.
        assertNotEquals(session, UserUtil.getUser(login).sId);
    }

    @Test
    public void savedAccountsSwitchWithOneTapAndDeleteModeRemovesOne() {
        LoginActivity login = loginScreen(launch());
        login.findViewById(R.id.btn_new).performClick();
        ActivityController<LoginManagerActivity> manager =
                Robolectric.buildActivity(LoginManagerActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        for (String name : new String[]{"test", "alice"}) {
            manager.get().findViewById(R.id.llyt_adduser).performClick();
            LoginActivity add = next(manager.get(), LoginActivity.class);
            add.findViewById(R.id.tv_account).performClick();
            logIn(add, name, "123456", true);
            waitFor(add::isFinishing);
            // Pausing and resuming makes the manager reload its list of saved accounts.
            manager.pause().resume();
        }
        ListView list = manager.get().findViewById(R.id.lv_user_manager);
        shadowOf(list).populateItems();
        // Rows show the name followed by "(", so "test(" matches only test's row.
        shadowOf(list).clickFirstItemContainingText("test(");
        waitFor(() -> UserUtil.getUser(login).userName.equals("test"));

        // A second tap on btn_new switches the list to delete mode.
        manager.get().findViewById(R.id.btn_new).performClick();
        shadowOf(list).populateItems();
        shadowOf(list).findItemContainingText("alice(").findViewById(R.id.iv_delete).performClick();
        List<Users> left = new DataHelperForUsers(login).Select();
        assertEquals(1, left.size());
        assertEquals("test", left.get(0).getUserName());
        // Deleting alice leaves test as the only account and still the default.
        assertEquals(1, left.get(0).getIsDefault());
    }

    /** The list of the Home tab showing jokeType {@code type}, once its rows are there. */
    private static RecyclerView jokeList(HomeActivity home, String type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Type "4" is the 推荐 list and "3" the 最近 list.
            if (f instanceof JokeFragment && ((JokeFragment) f).type.equals(type)) {
                RecyclerView list = f.getView().findViewById(R.id.rcly_joke_list);
                // The wait ends once at least one bound row with a like button exists.
                waitFor(() -> list.findViewById(R.id.llyt_good) != null);
                return list;
            }
        }
        throw new AssertionError("no list " + type);
    }

    /** The row of the joke that shows {@code content}, scrolling the list to it. */
    private static View row(RecyclerView list, String content) {
        // The list scrolls one position at a time so each row gets bound and laid out before it is
        // searched.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idleFor(100);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView text = list.getChildAt(c).findViewById(R.id.tv_explain);
                if (text != null && text.getText().toString().equals(content)) return list.getChildAt(c);
            }
        }
        throw new AssertionError("no row " + content);
    }

    @Test
    public void likingAJokeCountsOnceAndAStaleSessionOpensTheLoginScreen() {
        String[] user = freshUser();
        HomeActivity home = launch();
        RecyclerView recommended = jokeList(home, "4"), newest = jokeList(home, "3");
        View first = recommended.findViewById(R.id.llyt_rootView);
        first.findViewById(R.id.llyt_good).performClick();
        // Liking while logged out only shows a toast.
        assertEquals("登录后才可以点赞!", ShadowToast.getTextOfLatestToast());

        LoginActivity login = loginScreen(home);
        logIn(login, user[1], "123456", true);
        waitFor(login::isFinishing);
        TextView count = first.findViewById(R.id.tv_goodNum);
        // An empty count reads as 0.
        int before = count.getText().length() == 0 ? 0 : Integer.parseInt(count.getText().toString());
        first.findViewById(R.id.llyt_good).performClick();
        waitForToast("点赞成功");
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        assertTrue(first.findViewById(R.id.btn_good).isSelected());

        // 最近 was loaded before the like: the server answers 1 (already liked)
        View same = row(newest, ((TextView) first.findViewById(R.id.tv_explain)).getText().toString());
        same.findViewById(R.id.llyt_good).performClick();
        waitForToast("已经赞过了");
        assertTrue(same.findViewById(R.id.btn_good).isSelected());

        // the server no longer knows the session (answer 800): the login screen opens
        UserEntity stale = UserUtil.getUser(home);
        stale.sId = "ended";
        UserUtil.insertUser(home, stale);
        // The search starts from the last shown row and takes the first one not yet liked, so the
        // tap sends a new like with the stale session.
        for (int c = recommended.getChildCount() - 1; c >= 0; c--) {
            View good = recommended.getChildAt(c).findViewById(R.id.btn_good);
            if (good != null && !good.isSelected()) {
                recommended.getChildAt(c).findViewById(R.id.llyt_good).performClick();
                break;
            }
        }
        // The login screen must be the activity started in answer to the rejected session.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        next(home, LoginActivity.class);
    }
}
