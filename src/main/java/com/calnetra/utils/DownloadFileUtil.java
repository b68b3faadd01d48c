/*
 * Downloads a file over HTTP through one shared OkHttpClient held by a lazily created singleton.
 * download names the target file from the URL, enqueues an asynchronous call, streams the body to
 * disk and reports progress, success or failure through OnDownloadListener. Only the invalid-URL
 * failure is reported on the caller's thread; every other callback runs on OkHttp's background
 * thread, so UI work must be posted to the main thread.
 */
package com.calnetra.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载；回调在下载线程中执行
 */
public class DownloadFileUtil {

    private static DownloadFileUtil instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * synchronized keeps two threads from each creating an instance, and so a separate client, on
     * first use.
     */
    public static synchronized DownloadFileUtil get() {
        if (instance == null) {
            instance = new DownloadFileUtil();
        }
        return instance;
    }

    /**
     * 下载 url 到目录 saveDir，文件名取 url 的最后一段
     */
    public void download(String url, String saveDir, OnDownloadListener listener) {
        Request request;
        try {
            // A malformed or null url makes the builder throw; failure is reported at once and
            // nothing is enqueued.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            listener.onDownloadFailed();
            return;
        }
        List<String> segments = request.url().pathSegments();
        String name = segments.get(segments.size() - 1);
        if (name.isEmpty()) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // A name without a dot gets .jpg appended, so photo becomes photo.jpg while a.png stays as
        // it is; an existing file with that name is overwritten.
        final File file = new File(saveDir, name.contains(".") ? name : name + ".jpg");
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status is thrown as an IOException so it takes the same cleanup
                    // path as a read error.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length; then no progress is
                    // reported, only the final result.
                    long total = body.contentLength();
                    long sum = 0;
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Whole percent, e.g. 4096 of 16384 bytes gives 25; multiplying
                                // before dividing keeps small fractions from dropping to 0.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                } catch (IOException e) {
                    // Deleting the partial file means a failed download leaves no truncated file
                    // under the final name.
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                }
                // Runs only after the streams and the body are closed, so the file is complete
                // when the listener receives it.
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
