/*
 * Holds one color name's integer identifier in a static field.
 */
package com.veldevia.faceocr;

public final class R$color {
  public static int black = 2131099684;

  private R$color() {}
}
