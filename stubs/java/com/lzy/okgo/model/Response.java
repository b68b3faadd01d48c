// Stand-in for OkGo's Response (com.lzy.okgo.model), written from the app's calls.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final int code;
    private final Throwable exception;

    public Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    /** The converted body; on an error it is the server's body if one came back, else null. */
    public T body() { return body; }

    /** The HTTP status, or -1 when no response came back. */
    public int code() { return code; }

    /** Null on success. */
    public Throwable getException() { return exception; }
}
