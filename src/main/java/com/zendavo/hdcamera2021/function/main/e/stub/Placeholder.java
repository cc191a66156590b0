/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.zendavo.hdcamera2021.function.main.e.stub;

public final class Placeholder {
}
