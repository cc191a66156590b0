package com.zendavo.hdcamera2021.function.main.effect.util.pool;

import java.util.Stack;

// A pool of reusable objects: obtain() hands out a freed one or a new one; users push objects back on freeItems.
public abstract class ObjectPool<T> {
    public final Stack<T> freeItems = new Stack<>();

    public abstract T create();

    public T obtain() {
        synchronized (freeItems) {
            if (!freeItems.isEmpty()) {
                return freeItems.pop();
            }
        }
        return create();
    }
}
