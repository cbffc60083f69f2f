/*
 * Holds integer identifiers for three layout names in static fields.
 */
package com.veldevia.rximagepicker_support_veldevia;

public final class R$layout {
  public static int activity_camre_layout = 2131558432;
  public static int activity_picler_veldevia = 2131558448;
  public static int fragment_picker_veldevia = 2131558503;

  private R$layout() {}
}
