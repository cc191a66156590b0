// Stands in for OkGo under its obfuscated class name (com.lzy.okgo.a in the original build, a_2 in these
// sources): a() = OkGo.getInstance(), a(url) = OkGo.get(url).
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public final class a_2 {
    private a_2() {
    }

    public static OkGo a() {
        return OkGo.getInstance();
    }

    public static <T> GetRequest<T> a(String url) {
        return OkGo.get(url);
    }
}
