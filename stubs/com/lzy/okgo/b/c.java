// Stands in for OkGo's FileCallback under its obfuscated name (com.lzy.okgo.b.c): a(response) = onSuccess,
// b(response) = onError, b(progress) = downloadProgress, with the obfuscated response class model.a.
package com.lzy.okgo.b;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

public abstract class c extends FileCallback {
    public c(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }

    @Override
    public final void a(Response<File> response) {
        a((com.lzy.okgo.model.a<File>) response);
    }

    public void a(com.lzy.okgo.model.a<File> response) {
    }

    @Override
    public final void b(Response<File> response) {
        b((com.lzy.okgo.model.a<File>) response);
    }

    public void b(com.lzy.okgo.model.a<File> response) {
        super.b((Response<File>) response);
    }
}
