package com.calnetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;

import com.calnetra.activity.LoginActivity;
import com.calnetra.app.AppContext;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.UserUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.tornero.activity.R;

import jokeserver.JokeServer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Base of the app's Robolectric tests: the stub server on a free local port, and the app pointed at it. */
public abstract class AppTest {
    /**
     * All tests of a class share this server, and startClassServer seeds a new one for each class.
     */
    protected static JokeServer server;

    /** Each test class gets a newly seeded server. */
    @BeforeClass
    public static void startClassServer() {
        // Port 0 takes any free port; baseUrl reports the port that was chosen.
        server = JokeServer.start(0);
    }

    @AfterClass
    public static void stopClassServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        // This runs before every test, because answering() or an earlier test may have pointed the
        // static URL elsewhere.
        AppContext.serverUrl = server.baseUrl();
    }

    /** FileProvider keeps the folders of the first test that asked it, and each test has folders of its own. */
    @Before
    public void forgetFileProviderFolders() throws ReflectiveOperationException {
        // This reaches a private static cache by its field name, so it fails with
        // NoSuchFieldException if FileProvider no longer has sCache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Points the app at a server that answers every call with {@code body} (HTTP 200), for broken or empty answers. */
    public static HttpServer answering(String body) throws IOException {
        // This uses loopback on a free port, and the caller must stop the returned server.
        // serverUrl keeps pointing here until the next test's @Before.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // An empty body sends length 0, which HttpServer treats as chunked. Closing the
            // exchange then ends the empty response.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fake.start();
        AppContext.serverUrl = "http://127.0.0.1:" + fake.getAddress().getPort();
        return fake;
    }

    /** Posts to the server as the logged-in user (data the screens then show); answers the reply's data. */
    public static String call(String route, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        // params holds name/value pairs in order. An odd count throws on the last name.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        Request request = new Request.Builder().url(server.baseUrl() + "/" + route).post(form.build())
                .header("Authorization", RequestHeader.getAuthorizationValue(RuntimeEnvironment.getApplication())).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any statusCode other than 200 fails, with the whole reply as the message.
            assertEquals(reply.toString(), 200, reply.get("statusCode").getAsInt());
            // data comes back as JSON text, so a string value keeps its quotes.
            return reply.get("data").toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the user in by user name (password 123456) on the app's login screen. */
    public static void logInByName(String userName) {
        // Clearing the flag first keeps the wait below from passing on an earlier login.
        AppContext.setIsLogin(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping tv_account switches the screen to the user-name tab before the fields are
        // filled.
        login.findViewById(R.id.tv_account).performClick();
        ((EditText) login.findViewById(R.id.edt_username)).setText(userName);
        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.chb_agree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // Both parts must hold, because the login flag alone could still belong to another user.
        waitFor(() -> AppContext.isLogin() && userName.equals(UserUtil.getUser(login).userName));
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The 10 s limit covers the whole wait. Each round runs queued main-thread work, then
        // sleeps 10 ms so replies from background threads can land.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever was posted by the change that satisfied the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // This advances the main looper's clock, running delayed posts that fall due within
        // millis.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The activity that {@code from} started, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Reading the intent consumes it, so a second call sees the next started activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        // setup() takes the activity through create, start, post-create and resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The texts of the shown text views under {@code view}, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Invisible and gone views are skipped together with their whole subtrees.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views are left out. Buttons and edit texts count, since they extend TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

}
