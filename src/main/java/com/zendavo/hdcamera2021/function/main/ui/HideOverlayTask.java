/*
 * Two static accessors return constant strings naming the rear and front camera video size
 * entries.
 */
package com.zendavo.hdcamera2021.function.main.ui;

public final class HideOverlayTask {
  public static String getRearCameraVideoSizeKey() {
    return "rear_camera_video_size";
  }
  public static String getFrontCameraVideoSizeKey() {
    return "front_camera_video_size";
  }
}
