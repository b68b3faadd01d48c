/*
 * Robolectric tests of com.telrinia.ui fragments and dialogs, each hosted in a bare
 * FragmentActivity. host adds the fragment to android.R.id.content with commitNow, so its view
 * exists on return. rebuildView detaches and attaches a fragment, which destroys its view and
 * makes a new one while the instance lives on. The tests check that clicks, lists and receivers
 * keep working after this. Other tests cover a report dialog's jokeId argument, a share dialog
 * surviving recreate, a second HomeFragment after the first is removed, a list answer without
 * data, and a message load-more retried after going offline.
 */
package com.telrinia.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calnetra.AppTest;
import com.calnetra.activity.JokeAddActivity;
import com.calnetra.app.AppContext;
import com.calnetra.utils.UserUtil;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telrinia.ui.R;
import com.telrinia.ui.dialog.JokeReportDialog;
import com.telrinia.ui.dialog.ShareJokeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The other version's fragments and dialogs, each hosted in a plain FragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionFragmentsTest extends AppTest {

    private static ActivityController<FragmentActivity> host(Fragment fragment) {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow runs the transaction at once, so the fragment's view is ready when the
        // controller is returned.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Detaches and attaches the fragment: the pager's way of destroying its view and making it again. */
    private static void rebuildView(FragmentActivity host, Fragment fragment) {
        // Two separate commitNow calls finish the detach, destroying the view, before the attach
        // creates a new one.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    private static int rows(XRecyclerView list) {
        return list.getAdapter().getItemCount() - 2;
    }

    private static boolean showsJokes(HomeFragment home) {
        XRecyclerView list = home.getView().findViewById(R.id.rcly_joke_list);
        // Returns false while the view has no such list, so it can be checked repeatedly before
        // the list appears.
        return list != null && rows(list) > 0;
    }

    @Test
    public void aReportGoesOutForTheJokeItWasOpenedFor() {
        logInByName("alice");
        // Fetches one jokeType 3 joke as alice, so the dialog is opened for an id the server
        // knows.
        String jokeId = JsonParser.parseString(call("joke/getJokeListByTypeV2", "jokeType", "3", "pageIndex", "1", "pageSize", "1"))
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        JokeReportDialog dialog = new JokeReportDialog();
        Bundle args = new Bundle();
        args.putString("jokeId", jokeId);
        // The id travels in the argument Bundle, so the dialog reads it from its arguments.
        dialog.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(host.getSupportFragmentManager(), "report");
        // Idling lets the show transaction run, so the dialog's view exists.
        idleFor(10);

        // Picks report type 2 and confirms. The success toast must appear and the dialog must be
        // removed.
        dialog.getView().findViewById(R.id.rbtn_report_type2).performClick();
        dialog.getView().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theShareDialogRecreatedWithItsScreenStillCopiesTheJoke() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new ShareJokeDialog(host.get(), "一个笑话", "42", null).show(host.get().getSupportFragmentManager(), "share");
        idleFor(10);
        // recreate destroys the activity and restores the dialog from saved state under the tag
        // share. The restored instance must still know the joke's text and id.
        host.recreate();
        idleFor(10);

        ShareJokeDialog dialog = (ShareJokeDialog) host.get().getSupportFragmentManager().findFragmentByTag("share");
        GridView grid = dialog.getView().findViewById(R.id.gv_share);
        // The clipboard must hold the text, a space and a detail link for jokeId 42 after the
        // click on grid position 2.
        grid.performItemClick(null, 2, 2);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("一个笑话 http://www.laugh-site.example/app/jokeDetail?jokeId=42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void homeMessagesAndUserPagesWorkAfterTheirViewIsRebuilt() {
        logInByName("alice");
        // The nickname is read from the stored user after logging in, so the rebuilt page can be
        // checked against it.
        String nickName = UserUtil.getUser(RuntimeEnvironment.getApplication()).nickName;

        UserFragment user = new UserFragment();
        FragmentActivity host = host(user).get();
        // Two rebuilds check that a view made again from an already rebuilt fragment works too.
        for (int i = 0; i < 2; i++) rebuildView(host, user);
        assertTrue(texts(user.getView()).contains(nickName));

        MessageFragment messages = new MessageFragment();
        host = host(messages).get();
        for (int i = 0; i < 2; i++) rebuildView(host, messages);
        XRecyclerView list = messages.getView().findViewById(R.id.rcly_list);
        // A refresh on the rebuilt view must still fill rows.
        list.refresh();
        waitFor(() -> rows(list) > 0);

        HomeFragment home = new HomeFragment();
        host = host(home).get();
        for (int i = 0; i < 2; i++) rebuildView(host, home);
        // The post button on the rebuilt view must start JokeAddActivity from the host.
        home.getView().findViewById(R.id.iv_post).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(JokeAddActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aNewHomeShowsItsOwnJokePagesAfterTheOldOneIsRemoved() {
        HomeFragment old = new HomeFragment();
        FragmentActivity host = host(old).get();
        waitFor(() -> showsJokes(old));
        // The new HomeFragment is added to the same host after the old one is removed, and it must
        // fill its own list.
        host.getSupportFragmentManager().beginTransaction().remove(old).commitNow();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        waitFor(() -> showsJokes(home));
    }

    @Test
    public void theJokeListStopsLoadingWhenTheServerSendsNoList() throws Exception {
        // The answer has status 200 and a message but no data list; the refresh must still end
        // with the header idle.
        var fake = answering("{\"statusCode\":200,\"message\":\"操作成功\"}");
        try {
            JokeFragment jokes = JokeFragment.newInstance("3");
            host(jokes);
            XRecyclerView list = jokes.getView().findViewById(R.id.rcly_joke_list);
            list.refresh();
            waitFor(() -> texts(list).contains("下拉刷新"));
        } finally {
            fake.stop(0);
        }
    }

    @Test
    public void aFailedLoadMoreOfMessagesIsAskedForAgain() {
        // A new user name for each run keeps earlier runs' messages out of this user's count.
        String name = "m" + System.nanoTime() % 1_000_000_000L;
        server.addUser(name, null, "123456");
        logInByName(name);
        for (int i = 0; i < 30; i++) call("other/insertFeedback", "content", "反馈 " + i, "linkMe", "");
        // The total is read in one page of 100, so the list's final row count can be compared with
        // it.
        int total = JsonParser.parseString(call("message/getMyMessageList", "userId", server.findUserId(name), "pageIndex", "1", "pageSize", "100"))
                .getAsJsonArray().size();

        MessageFragment messages = new MessageFragment();
        host(messages);
        XRecyclerView list = messages.getView().findViewById(R.id.rcly_list);
        waitFor(() -> rows(list) == 20);

        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppContext.serverUrl = "http://127.0.0.1:1";
        // rows + 1 is the footer's position, so this fires load-more while offline and must end in
        // the network error toast.
        list.scrollToPosition(rows(list) + 1);
        waitFor(() -> app.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        AppContext.serverUrl = server.baseUrl();
        // Leaving the bottom and scrolling back down fires load-more again. The count must reach
        // the server's total, so the failed page was asked for again.
        list.scrollToPosition(0);
        idleFor(10);
        list.scrollToPosition(rows(list) + 1);
        waitFor(() -> rows(list) == total);
    }

    @Test
    public void aJokeListRebuiltAndLeftDetachedByThePagerLeavesNoReceiverBehind() {
        JokeFragment jokes = JokeFragment.newInstance("3");
        ActivityController<FragmentActivity> host = host(jokes);
        rebuildView(host.get(), jokes);
        // The fragment is detached after a rebuild and then the host is destroyed. No receiver for
        // action_update_comment_num may remain registered with the application.
        host.get().getSupportFragmentManager().beginTransaction().detach(jokes).commitNow();
        host.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("action_update_comment_num")).isEmpty());
    }
}
