/*
 * Holds integer identifiers for two layout names in static fields.
 */
package com.veldevia.faceocr;

public final class R$layout {
  public static int activity_veldevia_ocr_camera = 2131558439;
  public static int dialog_ocr_timeout = 2131558480;

  private R$layout() {}
}
