/*
 * Robolectric tests of HomeActivity's jokeType 4 and 3 tabs, compared against what the shared test
 * server returns when serverPage queries it directly with OkHttp. They drive paging,
 * pull-to-refresh by raw touch events, a restart with the server down and no network, and a series
 * of broken answers. list finds a tab's list among the activity's fragments by type. rows removes
 * XRecyclerView's header and footer from the adapter count.
 */
package com.calnetra.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.calnetra.AppTest;
import com.calnetra.activity.HomeActivity;
import com.calnetra.app.AppContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;
import com.tornero.activity.R;

import jokeserver.JokeServer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The joke lists of the Home tabs 推荐 (jokeType 4) and 最近 (jokeType 3), and their cached first page. */
@RunWith(RobolectricTestRunner.class)
public class JokeListTest extends AppTest {

    @Test
    public void eachTabShowsItsJokesLoadMoreAddsThePageAndPullingRefreshes() throws IOException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each tab's first page must reach the size of the server's page 1 and contain its first
        // joke.
        for (String type : new String[]{"4", "3"}) {
            XRecyclerView list = list(home, type);
            List<String> page1 = serverPage(type, 1);
            waitFor(() -> rows(list) == page1.size());
            assertTrue(texts(list).contains(page1.get(0)));
        }
        XRecyclerView recent = list(home, "3");
        List<String> page2 = serverPage("3", 2);
        // rows + 1 is the footer's position, because the header takes position 0. Showing the
        // footer must append page 2 after page 1's 20 rows; with a full page 2 the count reaches
        // 40.
        recent.scrollToPosition(rows(recent) + 1);
        waitFor(() -> rows(recent) == 20 + page2.size());
        // Scrolling to the new end binds the last rows so their text can be read.
        recent.scrollToPosition(rows(recent));
        waitFor(() -> texts(recent).contains(page2.get(page2.size() - 1)));

        recent.scrollToPosition(0);
        // Back at the top, the header must be bound and showing its idle text before the drag
        // starts.
        waitFor(() -> texts(recent).contains("下拉刷新"));
        // Each pair is an action and its y, with x fixed at 100. The drag goes from y 100 down to
        // 500 in growing steps, far enough to pull the header into a refresh.
        int[][] pull = {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}};
        for (int[] e : pull) recent.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        // The refresh reloads page 1, so rows fall back to 20, and the header returns to its idle
        // text once it ends.
        waitFor(() -> rows(recent) == 20 && texts(recent).contains("下拉刷新"));
    }

    @Test
    public void theNextStartShowsTheCachedFirstPageWhileTheServerIsDown() throws IOException {
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        List<String> page1 = serverPage("4", 1);
        waitFor(() -> rows(list(first.get(), "4")) == page1.size());
        // Destroying the first activity leaves the cached first page as the only source of jokes
        // for the next start.
        first.pause().stop().destroy();

        // Starting a server and stopping it at once gives a base URL where nothing answers.
        // Together with a null active network, the next start can only show cached jokes.
        JokeServer down = JokeServer.start(0);
        down.stop();
        AppContext.serverUrl = down.baseUrl();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        XRecyclerView list = list(home, "4");
        // The cached rows are checked right away, with no wait, before the network error toast
        // appears.
        assertEquals(page1.size(), rows(list));
        waitFor(() -> app.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(list).contains(page1.get(0)));
    }

    @Test
    public void brokenAnswersEndTheRefreshAndAFailureAfterLeavingShowsNothing() throws IOException {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        XRecyclerView recent = list(controller.get(), "3");
        waitFor(() -> rows(recent) == 20);
        // Four answers the app must survive: success without data, a refusal with a message, an
        // empty body, and non-JSON. Each refresh must still end with the header back at its idle
        // text.
        for (String body : new String[]{"{\"statusCode\":200}", "{\"statusCode\":500,\"message\":\"服务器繁忙\"}", "", "<html>"}) {
            HttpServer broken = answering(body);
            recent.refresh();
            waitFor(() -> texts(recent).contains("下拉刷新"));
            broken.stop(0);
        }

        // Nothing listens on port 1, so this refresh fails after the activity is destroyed. The
        // test waits until no OkGo call is running, so a failure callback reaching the destroyed
        // screen happens within this test.
        AppContext.serverUrl = "http://127.0.0.1:1";
        recent.refresh();
        controller.pause().stop().destroy();
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    private static XRecyclerView list(HomeActivity home, String type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Both tabs use rcly_joke_list, so the fragment's type field tells them apart; a
            // missing tab fails with its type named.
            if (f instanceof JokeFragment && ((JokeFragment) f).type.equals(type)) return f.getView().findViewById(R.id.rcly_joke_list);
        }
        throw new AssertionError("no tab of jokeType " + type);
    }

    /** The list's joke rows: XRecyclerView adds its refresh header and load-more footer. */
    private static int rows(XRecyclerView list) {
        // An empty list has a count of 2, so rows gives 0.
        return list.getAdapter().getItemCount() - 2;
    }

    /** The contents of one page of 20 jokes as the server lists them. */
    private static List<String> serverPage(String jokeType, int pageIndex) throws IOException {
        // pageSize 20 matches the 20 rows the tests expect for each loaded page.
        FormBody form = new FormBody.Builder().add("jokeType", jokeType).add("pageIndex", "" + pageIndex).add("pageSize", "20").build();
        Request request = new Request.Builder().url(server.baseUrl() + "/joke/getJokeListByTypeV2").post(form).build();
        List<String> out = new ArrayList<>();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // Only each joke's content string is kept, in the order of the answer's data array.
            for (JsonElement joke : JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("data")) {
                out.add(joke.getAsJsonObject().get("content").getAsString());
            }
        }
        return out;
    }
}
