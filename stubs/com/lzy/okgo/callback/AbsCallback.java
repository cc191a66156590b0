// Stands in for OkGo's AbsCallback (com.lzy.okgo.callback.AbsCallback). The app overrides the callbacks either
// under their names or under the obfuscated ones: a(Response) = onSuccess, b(Response) = onError,
// b(Progress) = downloadProgress.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onSuccess(Response<T> response) {
        a(response);
    }

    public void a(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        b(response);
    }

    public void b(Response<T> response) {
        if (response.getException() != null) {
            Log.w("OkGo", "request failed", response.getException());
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void downloadProgress(Progress progress) {
        b(progress);
    }

    public void b(Progress progress) {
    }
}
