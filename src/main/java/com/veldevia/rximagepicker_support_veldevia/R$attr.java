/*
 * Holds one attribute name's integer identifier in a static field.
 */
package com.veldevia.rximagepicker_support_veldevia;

public final class R$attr {
  public static int original_element_color = 2130969314;

  private R$attr() {}
}
