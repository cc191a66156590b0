package com.zendavo.hdcamera2021.function.main.effect.render.filter.config;

import com.zendavo.hdcamera2021.function.main.base.FilterSource;

import java.util.ArrayList;
import java.util.List;

/** A composed effect read from its params.txt: its passes in order and the faces it follows. */
public class FilterConfig {
    public int maxFaces;
    public boolean needFace;
    public final List<FilterSource> sources = new ArrayList<>();
}
