package com.zendavo.hdcamera2021.function.main.effect.session.state.holder;

// The effect session in use; the camera screen clears it when it is destroyed.
public final class SessionStore {
    public static Object current;

    private SessionStore() {
    }
}
