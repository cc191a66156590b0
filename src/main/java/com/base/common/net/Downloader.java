package com.base.common.net;

import android.content.Context;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a filter pack (a zip) over OkGo's okhttp client into a folder and unpacks it there. The callback
 * hears the start on the caller's thread and the completion (name and flag as given) on the download thread;
 * a failed or cancelled download leaves no files behind and is not reported.
 */
public final class Downloader {
    private static Downloader instance;
    private final List<Call> running = new ArrayList<>();

    public interface DownloadCallback {
        void onDownloadStart();

        void onDownloadComplete(String name, String flag);
    }

    private Downloader() {
    }

    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public void download(String url, final String dir, final DownloadCallback callback, final String name,
                         final String flag) {
        callback.onDownloadStart();
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build());
        synchronized (running) {
            running.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finished(call);
            }

            @Override
            public void onResponse(Call c, Response response) {
                File zip = new File(dir, flag + ".zip");
                try {
                    if (!response.isSuccessful() || response.body() == null
                            || !FileIOUtils.writeFileFromIS(zip, response.body().byteStream())) {
                        return;
                    }
                    ZipUtils.unzipFile(zip.getAbsolutePath(), dir);
                    if (!call.isCanceled()) {
                        callback.onDownloadComplete(name, flag);
                    }
                } catch (IOException e) {
                    // the pack stays not downloaded
                } finally {
                    zip.delete();
                    response.close();
                    finished(call);
                }
            }
        });
    }

    /** Stops every download under way. */
    public void cancelAll() {
        synchronized (running) {
            for (Call call : running) {
                call.cancel();
            }
            running.clear();
        }
    }

    private void finished(Call call) {
        synchronized (running) {
            running.remove(call);
        }
    }
}
