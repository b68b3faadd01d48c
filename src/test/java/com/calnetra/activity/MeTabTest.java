/*
 * Covers the 我的 tab and each screen it opens. Most tests start with a freshly registered user, so
 * data left by other tests does not show up. Helpers share the home controller: newUserOnMeTab
 * registers and logs in, meTab stores the controller and switches tabs, and tap opens screens from
 * it. Data is seeded on the server through call. Screens are driven by clicks and raw touch
 * events. Results of for-result screens are handed back by hand. Waits poll until OkGo's requests
 * end or expected texts appear.
 */
package com.calnetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnetra.AppTest;
import com.calnetra.activity.fragment.UserFragment;
import com.calnetra.adapter.MessageListAdapter;
import com.calnetra.app.AppContext;
import com.calnetra.entity.MessageEntity;
import com.calnetra.service.LoginService;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;
import com.tornero.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The 我的 tab, the profile, my jokes and collection, posting, my comments, points, binding a phone, messages. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends AppTest {
    /**
     * Image bytes written into every picked file, so code that decodes or uploads it gets a real
     * PNG.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /**
     * Set by meTab; tap and header always act on the screen it holds.
     */
    private ActivityController<HomeActivity> home;
    private String userName;

    // ---- helpers

    /** A new user, registered on the server, logged in through LoginActivity; then home on its 我的 tab. */
    private void newUserOnMeTab() {
        // The nanosecond clock modulo 10^9 gives a name such as me123456789, new on this class's
        // server.
        userName = "me" + System.nanoTime() % 1_000_000_000L;
        // Registers with password 123456, the password logInByName types.
        call("user/register", "userName", userName, "password", "123456", "nickName", "小" + userName);
        logInByName(userName);
        meTab(Robolectric.buildActivity(HomeActivity.class).setup());
    }

    private void meTab(ActivityController<HomeActivity> controller) {
        home = controller;
        ((ViewGroup) home.get().findViewById(R.id.tab_bottom)).getChildAt(2).performClick();
        // A short idle lets the switch run after the tap on child 2 of tab_bottom, the 我的 tab.
        idleFor(10);
    }

    /** Taps a view of the 我的 tab and returns the screen it opened. */
    private <T extends Activity> T tap(int id, Class<T> screen) {
        home.get().findViewById(id).performClick();
        // next() fails if the tap opened a different screen or none.
        return next(home.get(), screen);
    }

    private String header(int id) {
        return ((TextView) home.get().findViewById(id)).getText().toString();
    }

    /** The newest joke on the server. */
    private static JsonObject newestJoke() {
        // Page 1 with page size 1 of jokeType 3 gives exactly one joke, the first of that list.
        String list = call("joke/getJokeListByTypeV2", "jokeType", "3", "pageIndex", "1", "pageSize", "1");
        return JsonParser.parseString(list).getAsJsonArray().get(0).getAsJsonObject();
    }

    private static boolean shows(Activity a, String text) {
        // Matches substrings, so text inside a longer line counts.
        return texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** The list row (its llyt_rootView) under {@code list} that shows {@code text}, or null. */
    private static View row(View list, String text) {
        // Hidden subtrees are skipped, as in AppTest.texts.
        if (list.getVisibility() != View.VISIBLE) return null;
        // The first match in child order wins; from it the search climbs to the enclosing
        // llyt_rootView.
        if (list instanceof TextView && ((TextView) list).getText().toString().contains(text)) {
            while (list.getId() != R.id.llyt_rootView) list = (View) list.getParent();
            return list;
        }
        for (int i = 0; list instanceof ViewGroup && i < ((ViewGroup) list).getChildCount(); i++) {
            View found = row(((ViewGroup) list).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Once the screen's loads have ended, long-presses the row showing {@code text} (down, held, up) and confirms the dialog. */
    private static void longPressAndConfirm(View list, String text) {
        // Waiting for requests first keeps a refresh from replacing the row while it is pressed.
        answered();
        View row = row(list, text);
        // Arguments are downTime, eventTime, action, x, y and metaState: a single touch at (1, 1)
        // inside the row.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moving the looper clock 100 ms past the long-press timeout fires the long press before
        // the up event.
        idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The long press opens a confirmation dialog, and btn_sure confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
    }

    /** Runs the main looper until the app's requests are answered. */
    private static void answered() {
        // The short idle lets calls that were just queued start before runningCallsCount is
        // polled; the count would read zero before they are dispatched.
        idleFor(100);
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** The list shows its first 20 rows; the next page fails to load once, then loads: all {@code rows} show. */
    private static void nextPageAfterAFailure(RecyclerView list, int rows) {
        waitFor(() -> list.getAdapter().getItemCount() == 2 + 20); // refresh header and footer around the page
        // Port 1 on localhost refuses the connection, so loading page 2 fails.
        AppContext.serverUrl = "http://127.0.0.1:1";
        // Showing the last item, the load-more footer, asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        answered();
        AppContext.serverUrl = server.baseUrl();
        // With the server restored, showing the footer again retries the same page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // With 21 rows, for example, 20 from page 1 and 1 from page 2 give 2 + 21 = 23 items.
        waitFor(() -> list.getAdapter().getItemCount() == 2 + rows);
    }

    /** Hands the result of the screen {@code from} started for a result back to it. */
    private static void result(Activity from, Intent started, Intent data) {
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, data);
    }

    /** A picture picked in the PictureSelector (as its result intent), as a file holding a PNG. */
    private static Intent picked() throws Exception {
        File file = File.createTempFile("picked", ".png");
        Files.write(file.toPath(), PNG);
        LocalMedia media = new LocalMedia();
        // The path, real path and cut path all name the same temp file, so whichever one the app
        // reads finds the PNG.
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setCutPath(file.getPath());
        // putIntentResult wraps the list in the kind of intent the picker returns.
        return PictureSelector.putIntentResult(new ArrayList<>(List.of(media)));
    }

    // ---- 1. the 我的 tab

    @Test
    public void meTabShowsTheStoredUserAndEachRowOpensItsScreenWithTheUsersData() {
        // Logged out, the tab shows an empty nickname and the avatar leads to login.
        AppContext.setIsLogin(false);
        meTab(Robolectric.buildActivity(HomeActivity.class).setup());
        assertEquals("", header(R.id.tv_nickName));
        assertEquals(LoginActivity.class, tap(R.id.img_head, LoginActivity.class).getClass());

        newUserOnMeTab();
        JsonObject joke = newestJoke();
        String id = UserUtil.getUser(home.get()).id;
        // A joke, a collection entry and a comment are seeded on the server before any screen
        // loads them.
        call("joke/addJokeV2", "userId", id, "categoryId", joke.get("categoryId").getAsString(), "content", "我的第一个笑话");
        call("joke/addJokeCollect", "userId", id, "jokeId", joke.get("id").getAsString());
        call("comment/addJokeComment", "userId", id, "jokeId", joke.get("id").getAsString(), "content", "评论内容一");
        assertEquals("小" + userName, header(R.id.tv_nickName));
        // The points header shows the integral stored for the logged-in user.
        assertEquals(String.valueOf(UserUtil.getUser(home.get()).integral), header(R.id.tv_integrale));
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.imgv_sex).getVisibility());
        // UserFragment is also hosted in a plain activity's ViewPager, to check that it shows the
        // stored user outside HomeActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host); // the 我的 tab as a pager's first page
        pager.setId(R.id.vp_content);
        host.setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(host.getSupportFragmentManager()) {
            @Override
            public int getCount() { return 1; }

            @Override
            public Fragment getItem(int position) { return UserFragment.getInstance(); }
        });
        // Idling lets the pager attach the fragment before its views are read.
        idleFor(100);
        assertEquals("小" + userName, ((TextView) host.findViewById(R.id.tv_nickName)).getText().toString());

        UserJokeActivity jokes = tap(R.id.llyt_myJoke, UserJokeActivity.class);
        assertTrue(shows(jokes, "我的笑话"));
        // Titles show at once, but list contents need the server's answer, hence the waits.
        waitFor(() -> shows(jokes, "我的第一个笑话"));
        UserJokeActivity collection = tap(R.id.llyt_myCollect, UserJokeActivity.class);
        assertTrue(shows(collection, "我的收藏"));
        waitFor(() -> shows(collection, joke.get("content").getAsString()));
        MyCommentJokeActivity comments = tap(R.id.llyt_myComment, MyCommentJokeActivity.class);
        waitFor(() -> shows(comments, "评论内容一"));
        IntegralDetailsActivity points = tap(R.id.tv_integrale, IntegralDetailsActivity.class);
        // The points history lists entries for the posted joke and for the registration reward.
        waitFor(() -> shows(points, "发布笑话") && shows(points, "注册奖励"));
        PersonInfoActivity profile = tap(R.id.img_head, PersonInfoActivity.class);
        // The profile shows both the user name and the nickname.
        assertTrue(shows(profile, userName) && shows(profile, "小" + userName));
        assertEquals(SettingActivity.class, tap(R.id.llyt_setting, SettingActivity.class).getClass());

        home.get().findViewById(R.id.llyt_show_wxapp).performClick(); // WeChat not installed: nothing opens
        home.get().findViewById(R.id.llyt_show_qqapp).performClick(); // QQ stand-in: the failure toast
    }

    // ---- 2. the profile

    @Test
    public void profileChangesShowOnTheProfileAndTheTabAndStayAfterARestart() throws Exception {
        newUserOnMeTab();
        PersonInfoActivity profile = tap(R.id.img_head, PersonInfoActivity.class);

        profile.findViewById(R.id.lin_nickName).performClick();
        // The for-result intent is taken now so its result can be handed back once the editor
        // closes.
        Intent started = shadowOf(profile).getNextStartedActivityForResult().intent;
        UserInfoEditActivity edit = next(profile, UserInfoEditActivity.class);
        ((EditText) edit.findViewById(R.id.edt_content)).setText(" ");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edt_content)).setText("新昵称");
        // answering points the app at a server that returns an error page, so the save fails.
        HttpServer errorPage = answering("<html><body>502 Bad Gateway</body></html>");
        edit.findViewById(R.id.btn_save).performClick();
        answered();
        assertFalse(edit.isFinishing()); // not saved: the screen stays for another try
        errorPage.stop(0);
        // answering changed the app's server URL, so it is set back to the stub server.
        AppContext.serverUrl = server.baseUrl();
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        // A result with null data is enough; the profile then shows the new nickname.
        result(profile, started, null);
        waitFor(() -> shows(profile, "新昵称"));

        profile.findViewById(R.id.lin_signature).performClick();
        started = shadowOf(profile).getNextStartedActivityForResult().intent;
        UserInfoEditActivity signature = next(profile, UserInfoEditActivity.class);
        ((EditText) signature.findViewById(R.id.edt_content)).setText("新签名");
        signature.findViewById(R.id.btn_save).performClick();
        waitFor(signature::isFinishing);
        result(profile, started, null);
        waitFor(() -> shows(profile, "新签名"));

        profile.findViewById(R.id.lin_sex).performClick();
        // Choosing the woman option in the sex dialog leads the profile to show 女.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman).performClick();
        waitFor(() -> shows(profile, "女"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // the picker is in the manifest
        profile.findViewById(R.id.lin_head).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false); // (not the permission screen)
        started = shadowOf(profile).getNextStartedActivityForResult().intent;
        next(profile, PictureSelectorActivity.class);
        // The picked file goes back as the picker's result, which starts the avatar upload.
        result(profile, started, picked());
        // The upload replaces the head URL with one under /upload/.
        waitFor(() -> UserUtil.getUser(profile).headUrl.contains("/upload/"));
        String headUrl = UserUtil.getUser(profile).headUrl;

        // Pausing and resuming home refreshes the tab header from the stored user.
        home.pause().resume();
        assertEquals("新昵称", header(R.id.tv_nickName));
        assertEquals("新签名", header(R.id.tv_signature));

        // a restart: the launcher, its auto-login service, home on 我的 with what the server sends
        AppContext.setIsLogin(false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agreed).performClick(); // first launch of this test's app
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The auto-login service is only recorded under Robolectric, so it is built and run by
        // hand.
        Robolectric.buildService(LoginService.class, service).create().startCommand(0, 1);
        waitFor(AppContext::isLogin);
        // Home is built from the intent the launcher started.
        meTab(Robolectric.buildActivity(HomeActivity.class, shadowOf(welcome).getNextStartedActivity()).setup());
        assertEquals("新昵称", header(R.id.tv_nickName));
        assertEquals("新签名", header(R.id.tv_signature));
        assertEquals(R.drawable.ic_sex_women,
                shadowOf(((ImageView) home.get().findViewById(R.id.imgv_sex)).getDrawable()).getCreatedFromResId());
        // The head URL stored after the restart matches the uploaded one.
        assertEquals(headUrl, UserUtil.getUser(welcome).headUrl);
    }

    @Test
    public void changedPasswordLogsInFromTheSavedAccounts() {
        newUserOnMeTab();
        PersonInfoActivity profile = tap(R.id.img_head, PersonInfoActivity.class);
        profile.findViewById(R.id.lin_changePassword).performClick();
        ChangePasswordActivity change = next(profile, ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.edt_oldPwd)).setText("654321");
        ((EditText) change.findViewById(R.id.edt_newPwd)).setText("abc789");
        ((EditText) change.findViewById(R.id.edt_newPwdAgain)).setText("abc789");
        // 654321 is the wrong old password for a user registered with 123456; the refusal keeps
        // the screen open.
        change.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        ((EditText) change.findViewById(R.id.edt_oldPwd)).setText("123456");
        // With the right old password the change succeeds and the screen finishes.
        change.findViewById(R.id.btn_save).performClick();
        waitFor(change::isFinishing);

        AppContext.setIsLogin(false);
        LoginManagerActivity accounts = Robolectric.buildActivity(LoginManagerActivity.class).setup().get();
        ListView list = accounts.findViewById(R.id.lv_user_manager);
        // Tapping the first saved account must log in again after the password change.
        list.performItemClick(null, 0, 0);
        waitFor(AppContext::isLogin);
    }

    // ---- 3 and 4. my jokes, posting a joke, my collection

    @Test
    public void jokePostedWithTheAddButtonAppearsInMyJokesAndIsDeleted() throws Exception {
        newUserOnMeTab();
        home.get().findViewById(R.id.llyt_myJoke).performClick();
        ActivityController<UserJokeActivity> mine = Robolectric.buildActivity(UserJokeActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        // A new user has no jokes, so the empty view shows once the list has loaded.
        waitFor(() -> mine.get().findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
        mine.get().findViewById(R.id.iv_addJoke).performClick();
        JokeAddActivity add = next(mine.get(), JokeAddActivity.class);

        // Posting without content is refused with a toast.
        add.btn_new.performClick();
        assertEquals("请输入笑话内容", ShadowToast.getTextOfLatestToast());
        EditText content = add.findViewById(R.id.edt_content);
        content.setText("新用户的笑话");
        // The cursor is moved to the end so the face goes in after the text.
        content.setSelection(content.length());
        add.findViewById(R.id.imgv_face).performClick();
        // Page 0 of the face pager is a GridView whose first item is [微笑].
        ViewPager faces = add.findViewById(R.id.vp_face);
        ((GridView) faces.getAdapter().instantiateItem(faces, 0)).performItemClick(null, 0, 0);
        assertEquals("新用户的笑话[微笑]", content.getText().toString());
        // The counter adds the 6 characters of the text to the 4 of [微笑]: 10 of 1000.
        assertEquals("10/1000", ((TextView) add.findViewById(R.id.tv_text_num)).getText().toString());

        add.findViewById(R.id.tv_categoryName).performClick();
        Intent started = shadowOf(add).getNextStartedActivityForResult().intent;
        CategoryListActivity categories = next(add, CategoryListActivity.class);
        // The category list loads from the server, so its row is waited for.
        waitFor(() -> row(categories.getWindow().getDecorView(), "冷笑话") != null);
        row(categories.getWindow().getDecorView(), "冷笑话").performClick();
        // The picker's result intent is passed back to the add screen by hand.
        result(add, started, shadowOf(categories).getResultIntent());
        assertEquals("冷笑话", ((TextView) add.findViewById(R.id.tv_categoryName)).getText().toString());

        add.findViewById(R.id.iv_sel_picture).performClick();
        started = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), started.getComponent().getClassName());
        result(add, started, picked());
        ((CheckBox) add.findViewById(R.id.chb_anonymity)).setChecked(true);
        // Posts anonymously with a category and a picture; the newest joke on the server then has
        // anonymity 1.
        add.btn_new.performClick();
        waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject posted = newestJoke();
        assertEquals("新用户的笑话[微笑]", posted.get("content").getAsString());
        assertEquals(1, posted.get("anonymity").getAsInt());

        // Pausing and resuming reloads the list, which then includes the new joke.
        mine.pause().resume();
        RecyclerView list = mine.get().findViewById(R.id.rcly_user_joke);
        waitFor(() -> row(list, "新用户的笑话") != null);
        longPressAndConfirm(list, "新用户的笑话");
        waitFor(() -> row(list, "新用户的笑话") == null);
        // After the deletion a reload shows the empty view again.
        mine.pause().resume();
        waitFor(() -> mine.get().findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void uncollectedJokeLeavesMyCollection() {
        newUserOnMeTab();
        JsonObject joke = newestJoke();
        String text = joke.get("content").getAsString();
        // The collection entry is seeded on the server, and the long press removes it.
        call("joke/addJokeCollect", "userId", UserUtil.getUser(home.get()).id, "jokeId", joke.get("id").getAsString());
        UserJokeActivity collection = tap(R.id.llyt_myCollect, UserJokeActivity.class);
        RecyclerView list = collection.findViewById(R.id.rcly_user_joke);
        waitFor(() -> row(list, text) != null);
        longPressAndConfirm(list, text);
        waitFor(() -> row(list, text) == null);
        // Reopening the collection shows that the removal reached the server.
        UserJokeActivity again = tap(R.id.llyt_myCollect, UserJokeActivity.class);
        waitFor(() -> again.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
    }

    // ---- 5. my comments, points

    @Test
    public void myCommentIsLikedOpensItsJokeAndIsDeleted() {
        newUserOnMeTab();
        JsonObject joke = newestJoke();
        String jokeId = joke.get("id").getAsString();
        call("comment/addJokeComment", "userId", UserUtil.getUser(home.get()).id, "jokeId", jokeId, "content", "评论一下");
        MyCommentJokeActivity comments = tap(R.id.llyt_myComment, MyCommentJokeActivity.class);
        RecyclerView list = comments.findViewById(R.id.rcly_comment_list);
        waitFor(() -> row(list, "评论一下") != null);

        // The comment row shows its joke's like count, so one like makes it the joke's count plus
        // 1.
        String likes = String.valueOf(joke.get("goodNum").getAsInt() + 1);
        row(list, "评论一下").findViewById(R.id.iv_good).performClick();
        waitFor(() -> ((TextView) row(list, "评论一下").findViewById(R.id.tv_goodNum)).getText().toString().equals(likes));

        // A plain tap opens the commented joke's detail with the joke's id.
        row(list, "评论一下").performClick();
        Intent detail = shadowOf(comments).getNextStartedActivity();
        assertEquals(JokeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(jokeId, detail.getStringExtra("id"));

        longPressAndConfirm(list, "评论一下");
        waitFor(() -> row(list, "评论一下") == null);
        assertNull(shadowOf(comments).getNextStartedActivity()); // the long press opened no joke
        MyCommentJokeActivity again = tap(R.id.llyt_myComment, MyCommentJokeActivity.class);
        waitFor(() -> again.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myJokesAndCommentsLoadAPageThatFailedOnTheNextTry() {
        newUserOnMeTab();
        String id = UserUtil.getUser(home.get()).id;
        JsonObject joke = newestJoke();
        // 21 jokes and 21 comments are one more than a 20-row page, so each list needs a second
        // page.
        for (int i = 0; i < 21; i++) {
            call("joke/addJokeV2", "userId", id, "categoryId", joke.get("categoryId").getAsString(), "content", "笑话" + i);
            call("comment/addJokeComment", "userId", id, "jokeId", joke.get("id").getAsString(), "content", "评论" + i);
        }
        nextPageAfterAFailure(tap(R.id.llyt_myJoke, UserJokeActivity.class).findViewById(R.id.rcly_user_joke), 21);
        nextPageAfterAFailure(tap(R.id.llyt_myComment, MyCommentJokeActivity.class).findViewById(R.id.rcly_comment_list), 21);
    }

    @Test
    public void pointsHistoryLoadsTheNextPageAtTheEnd() {
        newUserOnMeTab();
        String jokeId = newestJoke().get("id").getAsString();
        // Twenty comments fill the first page, so the registration reward is not on it.
        for (int i = 0; i < 20; i++) {
            call("comment/addJokeComment", "userId", UserUtil.getUser(home.get()).id, "jokeId", jokeId, "content", "第" + i);
        }
        IntegralDetailsActivity points = tap(R.id.tv_integrale, IntegralDetailsActivity.class);
        RecyclerView list = points.findViewById(R.id.rcly_integral_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2 + 20); // refresh header and footer around the page
        assertFalse(shows(points, "注册奖励"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The second page brings the list to 22 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 2 + 22);
        // Scrolling to the end again lays out the last rows, where the registration reward shows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> shows(points, "注册奖励"));
    }

    // ---- messages

    @Test
    public void aMessageWithoutTitleShowsNoOtherMessagesText() {
        MessageEntity titled = new MessageEntity();
        titled.title = "你的笑话已通过审核";
        MessageEntity untitled = new MessageEntity();
        untitled.title = "";
        MessageListAdapter adapter = new MessageListAdapter(RuntimeEnvironment.getApplication(), List.of(titled, untitled), null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1); // the holder is recycled for the next message
        // Binding an untitled message must clear the text left by the titled one.
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString());
    }

    // ---- 6. binding a phone

    @Test
    public void phoneIsBoundWithItsSmsCodeAndStored() {
        newUserOnMeTab();
        String password = UserUtil.getUser(home.get()).password;
        // floorMod keeps the remainder non-negative, so the suffix runs from 10,000,000 to
        // 99,999,998 and the number has 11 digits, for example 13710000005.
        String phone = "137" + (10_000_000 + Math.floorMod(System.nanoTime(), 89_999_999));
        UIHelper.showBindingMobilePhoneActivity(home.get());
        BindingMobilePhoneActivity bind = next(home.get(), BindingMobilePhoneActivity.class);
        ((EditText) bind.findViewById(R.id.edt_mobilePhone)).setText(phone);
        bind.findViewById(R.id.tv_getVerityCode).performClick();
        // The stub server records the code it sends for the binding purpose, and the test types
        // that code.
        waitFor(() -> server.lastSmsCode(phone, "binding") != null);
        ((EditText) bind.findViewById(R.id.edt_verifyCode)).setText(server.lastSmsCode(phone, "binding"));
        bind.findViewById(R.id.btn_register).performClick();
        waitFor(() -> phone.equals(UserUtil.getUser(bind).mobilePhone));
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        assertEquals(password, UserUtil.getUser(bind).password); // auto-login still has it
        // The server finds the same user by the bound phone.
        assertEquals(UserUtil.getUser(bind).id, server.findUserId(phone));
    }
}
