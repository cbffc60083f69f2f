/*
 * Holds one string name's integer identifier in a static field.
 */
package com.veldevia.rximagepicker_support_veldevia;

public final class R$string {
  public static int send_original = 2131886335;

  private R$string() {}
}
