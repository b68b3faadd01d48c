/*
 * Application subclass that holds app-wide static state and sets up the shared OkGo HTTP client
 * when the process starts. onCreate stores the instance and context first, so getInstance,
 * getAppContext and getContext only work after it has run, and getInstance throws before that.
 * init is called separately and fills IMEI and isPushMessage from system settings and stored
 * preferences. The HTTP setup adds an interceptor that sends every request to serverUrl when it is
 * set, then a logging interceptor, 60-second timeouts and a database-backed cookie store. The
 * cache helpers measure and delete files under the app's files and cache directories on a worker
 * thread and report back through a Handler.
 */
package com.calnetra.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import com.calnetra.db.DataKeeperForIsPushMessage;
import com.calnetra.utils.FileUtils;
import com.calnetra.utils.StrUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppContext extends Application {
    /**
     * Set in onCreate and null until the framework creates the Application, which is why
     * getInstance throws rather than returning null.
     */
    private static AppContext instance;

    /**
     * 本地服务地址（如 http://127.0.0.1:8080/），非空时所有 OkGo 请求都改发到这里，只保留
     * 原地址最后两段路径 {module}/{action}；为空时请求发往代码中写明的地址。
     */
    public static String serverUrl = System.getProperty("jokes.server");

    /** 隐私政策已同意后才上报统计 */
    public static boolean isAllowPrivacy = false;
    /**
     * Private behind isLogin/setIsLogin, while getLoggedIn/setLoggedIn read and write this same
     * flag.
     */
    private static boolean isLogin = false;
    /** 登录或切换账号后置为 true */
    public static boolean isChangeUser = false;
    /** 设备标识，请求头中使用，不能为 null */
    public static String IMEI = "";
    public static String pushTokenId = "";
    public static boolean isPushMessage = true;
    /** 推送打开的内容：pushType 为 1 时打开 pushJokeId 的笑话 */
    public static int pushType = 0;
    public static String pushJokeId = "";
    public static String pushUserId = "";

    // 以下为旧版界面（com.telrinia）使用的成员
    public static int retryCount = 0;

    public static boolean statEnabled = false;

    public static boolean firstLaunch = false;

    /**
     * Starts true and is only read, through getNotificationEnabled, in this class.
     */
    private static boolean notificationEnabled = true;

    public static String deviceName;
    public static String appName;

    /**
     * Same object as instance, typed as Context; getAppContext and getContext both return it.
     */
    private static Context context;

    public static AppContext getInstance() {
        if (instance == null) {
            throw new NullPointerException("Application为null");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        instance = this;
        // The client is built here rather than in init, so OkGo is usable before init has been
        // called.
        initHttpClient();
    }

    /**
     * 同意隐私政策后调用（可多次调用）：读取设备标识和推送开关。OkGo 已在 onCreate 中初始化。
     */
    public void init() {
        // Settings.Secure.getString returns null when the value is absent, so null is turned into
        // an empty string.
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        IMEI = id == null ? "" : id;
        // Read again on every call, so a later init picks up a changed stored push preference.
        isPushMessage = new DataKeeperForIsPushMessage(this).getIsPushMessage();
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isLogin() {
        return isLogin;
    }

    public static void setIsLogin(boolean isLogin) {
        AppContext.isLogin = isLogin;
    }

    /** 不显示广告 */
    public static boolean getIsShowAdv() {
        return false;
    }

    public void clearAppCache(Activity activity) {
        // A Handler built without a Looper argument binds to the calling thread's Looper, so
        // clearAppCache must be called from a thread that has one, normally the main thread; the
        // toasts then run there.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Toast.makeText(activity, "成功清除缓存",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "缓存清除失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Deletion runs on a new thread to keep file I/O off the caller's thread; the result comes
        // back as msg.what, 1 for success and -1 when an exception was thrown.
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    AppContext.this.clearAllCache();
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                // The 600 ms delay only postpones the toast; it does not change which result is
                // shown.
                handler.sendMessageDelayed(msg, 600);
            }

        }.start();
    }

    public void clearAllCache() {
        // deleteDatabase returns false rather than throwing when the database is missing, so an
        // absent database does not fail the clear.
        this.deleteDatabase("webview.db");
        this.deleteDatabase("WebViewCache.db");
        // The current time is the cutoff, so every file last modified before this moment is
        // removed, which in practice is the whole directory.
        this.deleteOldFiles(this.getFilesDir(), System.currentTimeMillis());
        this.deleteOldFiles(this.getCacheDir(), System.currentTimeMillis());
    }

    /**
     * 递归删除目录下修改时间早于指定时间的文件，返回删除的数量
     */
    private int deleteOldFiles(File path, long current) {
        int deletedFiles = 0;
        if (path == null || !path.isDirectory())
            return deletedFiles;
        try {
            // listFiles returns null on an I/O error; the exception that follows is caught below
            // and the count reached so far is returned.
            for (File child : path.listFiles()) {
                // Recursing first empties a subdirectory before the check below tries to delete
                // it, because File.delete fails on a non-empty directory; a folder holding two old
                // files adds 2 from the recursion.
                if (child.isDirectory()) {
                    deletedFiles += deleteOldFiles(child, current);
                }
                if (child.lastModified() < current) {
                    if (child.delete()) {
                        deletedFiles++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deletedFiles;
    }

    /**
     * 得到缓存的大小
     */
    public String getCacheFileSize() {
        File filesDir = AppContext.this.getFilesDir();
        File cacheDir = AppContext.this.getCacheDir();
        long size = 0L;
        size += FileUtils.getFolderSize(filesDir);
        size += FileUtils.getFolderSize(cacheDir);

        // A total of 0 skips FileUtils.formatSize and returns the literal "0KB".
        if (size > 0) {
            return FileUtils.formatSize(size);
        } else {
            return "0KB";
        }

    }

    /**
     * Alias for clearAppCache, so the same Looper requirement applies.
     */
    public void clearCache(Activity activity) {
        clearAppCache(activity);
    }

    public String getCacheSize() {
        return getCacheFileSize();
    }

    public static boolean getLoggedIn() {
        return isLogin;
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        setIsLogin(isLoggedIn);
    }

    public static boolean getNotificationEnabled() {
        return notificationEnabled;
    }

    /**
     * Builds one OkHttpClient and installs it in OkGo; interceptors run in the order they are
     * added, so the address rewrite happens before logging and the log shows the final URL.
     */
    private void initHttpClient() {
        HttpHeaders headers = new HttpHeaders();
        // Every OkGo request carries this fixed Host header unless the rewrite interceptor removes
        // it.
        headers.put("Host", "app.example");
        headers.put("Content-Type", "application/json");

        HttpParams params = new HttpParams();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 指向本地服务：换成 serverUrl 的协议、主机、端口（及路径前缀），保留 {module}/{action} 和查询串
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            // serverUrl is read on each request, so a change at run time applies to the next call;
            // a value HttpUrl cannot parse gives null and the request goes out unchanged.
            HttpUrl base = StrUtils.isEmpty(serverUrl) ? null : HttpUrl.parse(serverUrl);
            if (base == null) {
                return chain.proceed(request);
            }
            HttpUrl.Builder url = base.newBuilder().encodedQuery(request.url().encodedQuery());
            List<String> segments = request.url().encodedPathSegments();
            // Only the last two encoded path segments are kept, and with fewer than two Math.max
            // keeps them all. Example: path api/user/login against a serverUrl whose path is just
            // "/" becomes serverUrl + user/login, with the original query string.
            for (String segment : segments.subList(Math.max(0, segments.size() - 2), segments.size())) {
                url.addEncodedPathSegment(segment);
            }
            // 去掉公共头里的 Host，由 OkHttp 按新地址填写
            return chain.proceed(request.newBuilder().url(url.build()).removeHeader("Host").build());
        });
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        // All three timeouts are 60 000 ms.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // DBCookieStore keeps cookies in a database, so they survive process restarts.
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));

        // NO_CACHE with cache time -1 turns off OkGo response caching; the common headers are
        // added to every OkGo request.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3)
                .addCommonHeaders(headers)
                .addCommonParams(params);
    }
}
