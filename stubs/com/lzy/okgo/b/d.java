// Stands in for OkGo's StringCallback under its obfuscated name (com.lzy.okgo.b.d): a(response) = onSuccess.
package com.lzy.okgo.b;

import com.lzy.okgo.callback.StringCallback;

public abstract class d extends StringCallback {
}
