/*
 * Declares an empty final class with no fields or methods.
 */
package com.zendavo.hdcamera2021.function.main.ui;

public final class Placeholder {}
