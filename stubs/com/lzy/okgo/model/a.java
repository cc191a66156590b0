// Stands in for OkGo's Response under its obfuscated name (com.lzy.okgo.model.a): every response the
// OkGo replacement hands out is of this class.
package com.lzy.okgo.model;

public class a<T> extends Response<T> {
}
