// Stand-in for OkGo's callback base (com.lzy.okgo.callback), written from the app's calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

import java.io.IOException;

/** onSuccess or onError runs on the main thread; convertResponse on the network thread. */
public abstract class Callback<T> {
    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {}

    /** Runs on the network thread. */
    public abstract T convertResponse(okhttp3.Response response) throws IOException;
}
