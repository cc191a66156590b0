/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.zendavo.hdcamera2021.function.main.base;

public abstract class FilterBase {
}
