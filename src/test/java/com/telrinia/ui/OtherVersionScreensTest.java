/*
 * Robolectric tests of the com.telrinia.ui screens, each built by open from an explicit Intent
 * whose string extras come as name and value pairs. They cover a failed load-more that must fetch
 * the same page again, refusals and answers without data, a malformed message count, back
 * navigation over stacked screens, rating with no store app, and an update install resumed after
 * the settings page. Servers that give one fixed answer are only started once OkGo has no call
 * running or queued. Load-more failures come from a null active network together with an
 * unreachable URL.
 */
package com.telrinia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetra.AppTest;
import com.calnetra.app.AppContext;
import com.calnetra.utils.FileUtils;
import com.calnetra.widget.CommonDialog;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;

import jokeserver.JokeServer;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** The other version's screens (com.telrinia.ui), started by their class as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest extends AppTest {

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read in pairs: ("categoryId", "7", "categoryName", "x") puts two extras. An
        // odd count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the server's answers (and what they start) run for half a second. */
    private static void settle() {
        // The deadline is wall-clock time, so the wait lasts about half a second however often the
        // condition is checked.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Points the app at a server with one fixed answer, once the requests of earlier tests have ended. */
    private static HttpServer answeringAlone(String body) throws IOException {
        Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Running and queued calls must both be zero, so no call started earlier is still open
        // when the app is pointed at the new server.
        waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        return answering(body);
    }

    /** The rows of an XRecyclerView's list (its refresh header and load-more footer left out). */
    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 2;
    }

    /** Loads the next page of {@code list} while the phone is offline, then again once it is back. */
    private static void loadMoreFailsThenSucceeds(RecyclerView list, int total) {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline attempt.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Being offline and pointing at an unreachable port together make the page request fail.
        AppContext.serverUrl = "http://127.0.0.1:1";
        // Counting toasts notices a new one even if its text repeats the latest toast's text.
        int toasts = ShadowToast.shownToastCount();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> ShadowToast.shownToastCount() > toasts); // the failed page's network error

        shadowOf(network).setActiveNetworkInfo(online);
        AppContext.serverUrl = server.baseUrl();
        // Going back to the top and idling lets the list leave the bottom, so scrolling down again
        // fires load-more anew. The final count must equal the server's total, which shows the
        // failed page was loaded once, neither skipped nor duplicated.
        list.scrollToPosition(0);
        idleFor(10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(list) == total);
    }

    @Test
    public void aLoadMoreThatFailedLoadsTheSamePageAgain() throws IOException {
        logInByName("test");
        String categoryId = JsonParser.parseString(call("joke/getJokeCategoryList")).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // Posting 20 jokes makes the category exceed one page of 20. The assertion below also
        // requires more than 20 point entries, so both lists need a second page.
        for (int i = 0; i < 20; i++) {
            call("joke/addJokeV2", "categoryId", categoryId, "content", "分类第" + i + "条", "imageUrl", "",
                    "imageGifUrl", "", "anonymity", "0");
        }
        // pageSize 100 reads each total in one request.
        int inCategory = JsonParser.parseString(call("joke/getJokeListByCategoryIdV2", "categoryId", categoryId, "pageIndex", "1",
                "pageSize", "100")).getAsJsonArray().size();
        int points = JsonParser.parseString(call("user/getIntegralDetail", "pageIndex", "1", "pageSize", "100")).getAsJsonArray().size();
        assertTrue(inCategory > 20 && points > 20);

        CategoryJokeActivity category = open(CategoryJokeActivity.class, "categoryId", categoryId, "categoryName", "冷笑话");
        RecyclerView jokes = category.findViewById(R.id.rcly_joke_list);
        // The category screen's first page is 20 rows before load-more is tried.
        waitFor(() -> rows(jokes) == 20);
        loadMoreFailsThenSucceeds(jokes, inCategory);

        IntegralDetailsActivity details = open(IntegralDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.rcly_integral_list);
        waitFor(() -> rows(list) == 20);
        loadMoreFailsThenSucceeds(list, points);
    }

    @Test
    public void aRefusedPointsPageStopsTheRefreshSpinner() throws IOException {
        // A refusal that carries a message must show that message as a toast and leave the list's
        // header at its idle text.
        HttpServer refusing = answeringAlone("{\"statusCode\":500,\"message\":\"服务器繁忙\"}");
        try {
            IntegralDetailsActivity details = open(IntegralDetailsActivity.class);
            waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(texts(details.findViewById(R.id.rcly_integral_list)).contains("下拉刷新"));
        } finally {
            refusing.stop(0);
        }
    }

    @Test
    public void anAnswerWithoutDataShowsNoJokesInsteadOfCrashing() throws IOException {
        // The answer has status 200 and no data field, for every request.
        HttpServer empty = answeringAlone("{\"statusCode\":200,\"message\":\"\"}");
        try {
            SearchJokeActivity search = open(SearchJokeActivity.class);
            ((EditText) search.findViewById(R.id.edt_search)).setText("笑话");
            // Time passes after the text change; the search must then show view_empty rather than
            // crash.
            idleFor(1000);
            waitFor(() -> search.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);

            // The user id comes from the shared server while the app talks to the empty one; the
            // page only has to load its empty answer without crashing.
            open(UserDetailActivity.class, "userId", server.findUserId("alice"), "nickName", "爱笑的小美");
            settle(); // the user's jokes answered without data end the paging
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void aMalformedMessageCountLeavesHomeOpen() throws IOException {
        logInByName("test");
        HttpServer malformed = answeringAlone("{\"statusCode\":200,\"data\":[]}"); // a list where the count object belongs
        try {
            HomeActivity home = open(HomeActivity.class);
            // After the count's request is answered, HomeActivity must still not be finishing.
            idleFor(800);
            settle();
            assertFalse(home.isFinishing());
        } finally {
            malformed.stop(0);
        }
    }

    @Test
    public void backClosesOnlyTheTopScreen() {
        // Three screens are opened in order, and only the top one's return button is clicked.
        HomeActivity home = open(HomeActivity.class);
        AboutActivity about = open(AboutActivity.class);
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.imgV_return).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(about.isFinishing() || home.isFinishing());
    }

    @Test
    public void ratingWithoutAStoreAppSaysSoInsteadOfCrashing() {
        // With checkActivities(true), starting an intent that no activity can handle throws, so
        // the rating click finds no store app and must show a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AboutActivity about = open(AboutActivity.class);
        about.findViewById(R.id.about_lin_grade).performClick();
        assertEquals("未安装应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUpdateInstallsWhenTheUserComesBackFromAllowingIt() {
        JokeServer own = JokeServer.start(0); // the newer version stays out of the other tests
        try {
            own.addAppVersion("2.6.0", 260, "更新内容：新增夜间模式。");
            AppContext.serverUrl = own.baseUrl();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            packages.setCanRequestPackageInstalls(false);
            new File(FileUtils.getFileRoot(RuntimeEnvironment.getApplication()) + "/jokes/download/").mkdirs(); // made at the start
            HomeActivity home = open(HomeActivity.class);
            idleFor(800);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
            waitFor(() -> shadowOf(home).getLastRequestedPermission() != null);

            // The denial is sent for exactly the permissions the screen asked for, under request
            // code 1001.
            home.onRequestPermissionsResult(1001, shadowOf(home).getLastRequestedPermission().requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            Intent settings = shadowOf(home).getNextStartedActivity();
            // Clearing the started intents leaves only what follows the settings result for the
            // next read.
            shadowOf(home).clearNextStartedActivities();
            packages.setCanRequestPackageInstalls(true); // allowed on the settings page
            shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null); // the settings page's answer
            Intent install = shadowOf(home).getNextStartedActivity();
            // The message names the failure if no install intent was started after returning.
            assertNotNull("nothing went to the installer", install);
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            own.stop();
        }
    }
}
