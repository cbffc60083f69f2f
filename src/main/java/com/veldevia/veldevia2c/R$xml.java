/*
 * Holds the int id of the one xml resource, file_paths, assigned on first use.
 */
package com.veldevia.veldevia2c;

public final class R$xml {
  public static int file_paths;

  static {
    file_paths = 2132082688;
  }

  private R$xml() {
  }
}
