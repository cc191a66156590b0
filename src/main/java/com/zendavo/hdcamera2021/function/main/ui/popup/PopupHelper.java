package com.zendavo.hdcamera2021.function.main.ui.popup;

/**
 * The type of the camera screen's popupHelper field. Nothing in the app assigns that field or calls a member on it,
 * so the class has none.
 */
public class PopupHelper {
}
