package com.brinelin.imageeditlibrary.editimage.sticker.store;

import android.widget.TextView;

import com.blankj.utilcode.util.ZipUtils;
import com.brinelin.imageeditlibrary.R;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.NumberProgressBar;

import java.io.File;

import okhttp3.Call;

/**
 * Downloads a sticker pack's zip as zipDir/fileName, showing the progress in the store's download dialog, then
 * unpacks its images into unzipDir/key (on the download thread); onSuccess(path of the unpacked pack, call,
 * response) follows on the main thread, OkGo 2.x style. tag is the request's tag (the pack's number).
 */
public class FileDownloadCallback extends FileCallback {
    private final String unzipDir;
    private final String key;
    final Object tag;
    private final TextView content;
    private final NumberProgressBar progressBar;

    public FileDownloadCallback(String zipDir, String fileName, String unzipDir, String key, Object tag,
                                TextView content, NumberProgressBar progressBar) {
        super(zipDir, fileName);
        this.unzipDir = unzipDir;
        this.key = key;
        this.tag = tag;
        this.content = content;
        this.progressBar = progressBar;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File zip = super.convertResponse(response);
        ZipUtils.unzipFile(zip.getAbsolutePath(), new File(unzipDir, key).getAbsolutePath());
        return zip;
    }

    @Override
    public void downloadProgress(Progress progress) {
        int percent = (int) (progress.fraction * 100);
        progressBar.setProgress(percent);
        content.setText(percent + "%");
    }

    @Override
    public void onSuccess(Response<File> response) {
        progressBar.setProgress(100);
        onSuccess(new File(unzipDir, key).getAbsolutePath(), response.getRawCall(), response.getRawResponse());
    }

    public void onSuccess(String path, Call call, okhttp3.Response response) {
    }

    @Override
    public void onError(Response<File> response) {
        super.onError(response);
        content.setText(R.string.store_download_failed);
    }
}
