/*
 * Holds the int ids of two array resources, assigned on first use. R$id declares both names again
 * with different values.
 */
package com.veldevia.veldevia2c;

public final class R$array {
  public static int sp_env;

  public static int sp_server;

  static {
    sp_env = 2130903042;
    sp_server = 2130903043;
  }

  private R$array() {
  }
}
