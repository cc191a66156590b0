package com.zendavo.hdcamera2021.function.main.effect.render.filter.config;

import com.zendavo.hdcamera2021.function.main.base.FilterChain;

/** The plain effect chain: the sources added to it, drawn in order (with none it copies its input). */
public class BasicFilterChain extends FilterChain {
    public BasicFilterChain() {
        super();
    }
}
