package com.base.common.helper;

/** Base of the app's helpers; the camera screen keeps a reference but calls no member of it. */
public class BaseHelper {
}
