/*
 * Holds one global static flag, which is on by default, and an empty preparation hook.
 */
package com.calrito.ad.net;

public final class Toggles {

  public static boolean enabled = true;

  public static void prepare() {
  }
}
