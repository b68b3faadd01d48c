// Stand-in for OkGo's Response (com.lzy.okgo.model), written from the app's calls.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    /** The converted body; on an error it is the server's body if one came back, else null. */
    public T body() { return body; }

    /** Null on success. */
    public Throwable getException() { return exception; }
}
