package com.veldevia.rximagepicker_support_veldevia;

/**
 * Style resource IDs. Each Dracula style has an veldevia counterpart.
 */
public final class R$style {
  public static int Veldevia_Dracula = 2131951847;
  public static int Veldevia_Normal = 2131951848;
  public static int Popup_Dracula = 2131951919;
  public static int Popup_veldevia = 2131951920;
  public static int Toolbar_Dracula = 2131952187;
  public static int Toolbar_veldevia = 2131952188;

  private R$style() {}
}
