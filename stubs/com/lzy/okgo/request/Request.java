// Stands in for OkGo's request base class (com.lzy.okgo.request.base.Request): a tagged request that runs over
// the okhttp3 client of OkGo, retried on time-outs, with its callbacks delivered on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected int retryCount;

    protected Request(String url) {
        this.url = url;
        this.retryCount = OkGo.getInstance().getRetryCount();
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    /** Starts the request; onStart now, then onSuccess or onError and onFinish on the main thread. */
    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        final okhttp3.Request request;
        try {
            request = generateRequest(new okhttp3.Request.Builder().url(url).tag(tag));
        } catch (final IllegalArgumentException e) {
            deliverError(callback, null, null, e);
            return;
        }
        enqueue(request, callback, 0);
    }

    private void enqueue(final okhttp3.Request request, final Callback<T> callback, final int attempt) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (e instanceof SocketTimeoutException && attempt < retryCount) {
                    enqueue(request, callback, attempt + 1);
                    return;
                }
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(callback, call, response,
                            new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    deliverSuccess(callback, call, response, body);
                } catch (Throwable t) {
                    if (!call.isCanceled()) {
                        deliverError(callback, call, response, t);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverSuccess(final Callback<T> callback, final Call call, final okhttp3.Response raw, final T body) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                callback.onSuccess(Response.success(body, call, raw));
                callback.onFinish();
            }
        });
    }

    private void deliverError(final Callback<T> callback, final Call call, final okhttp3.Response raw, final Throwable e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) {
                    return;
                }
                callback.onError(Response.<T>error(call, raw, e));
                callback.onFinish();
            }
        });
    }
}
