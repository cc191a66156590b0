package com.zendavo.hdcamera2021.function.main.ui.adapter;

/**
 * The type of the camera screen's modeAdapter field. Nothing in the app assigns that field or calls a member on it
 * (the mode strip is indicator.IndicatorView, the More menu MoreAdapter), so the class has none.
 */
public class ModeAdapter {
}
