package com.zendavo.hdcamera2021.function.main.effect.render.filter.config;

import com.zendavo.hdcamera2021.function.main.base.FilterSource;

/** The chain of a composed effect: the passes its params.txt lists, following the faces it asks for. */
public class FilterSourceWithConfig extends BasicFilterChain {

    public FilterSourceWithConfig(String path, FilterConfig config) {
        setFaceMode(config.maxFaces, config.needFace);
        for (FilterSource source : config.sources) {
            addSource(source);
        }
    }
}
