package com.zendavo.hdcamera2021.function.main.effect.render.filter.blend;

/** The same as PassThroughFilter (effect kind 6 where PassThroughFilter is kind 5). */
public class IdentityFilter extends PassThroughFilter {
}
