// Stand-in for OkGo's callback base (com.lzy.okgo.callback), written from the app's calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

import java.io.IOException;

/** All methods but convertResponse run on the main thread: onStart, then onSuccess or onError, then onFinish. */
public abstract class Callback<T> {
    public void onStart() {}

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {}

    public void onFinish() {}

    /** Runs on the network thread. */
    public abstract T convertResponse(okhttp3.Response response) throws IOException;
}
