/*
 * Holds one drawable name's integer identifier in a static field.
 */
package com.veldevia.faceocr;

public final class R$drawable {
  public static int border_attendance_light_blue = 2131230838;

  private R$drawable() {}
}
