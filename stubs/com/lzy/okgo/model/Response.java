// Stands in for OkGo's Response (com.lzy.okgo.model.Response). The app reads it under its names (body(),
// isSuccessful()) and under the obfuscated ones (field a = body, c() = isSuccessful()).
package com.lzy.okgo.model;

import okhttp3.Call;

public class Response<T> {
    public T a;
    private Throwable exception;
    private Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new com.lzy.okgo.model.a<>();
        response.a = body;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Call rawCall, okhttp3.Response rawResponse, Throwable exception) {
        Response<T> response = new com.lzy.okgo.model.a<>();
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        response.exception = exception;
        return response;
    }

    public T body() {
        return a;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public boolean c() {
        return isSuccessful();
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public Throwable getException() {
        return exception;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
