/*
 * Holds the int ids of the app's styles and themes, assigned once on first use. BottomDialog and
 * BottomDialog_Animation are adjacent at 2131951842 and 2131951843, and all values lie between
 * 2131951625 and 2131952089.
 */
package com.veldevia.veldevia2c;

public final class R$style {
  public static int AppTheme;

  public static int BottomDialog;

  public static int BottomDialog_Animation;

  public static int LoadingDialogStyle;

  public static int PopWindowAnimStyle;

  public static int ShowViewDialogFragment;

  public static int SplashTheme;

  public static int Theme_Veldevia_NoDisplay;

  static {
    AppTheme = 2131951625;
    BottomDialog = 2131951842;
    BottomDialog_Animation = 2131951843;
    LoadingDialogStyle = 2131951886;
    PopWindowAnimStyle = 2131951918;
    ShowViewDialogFragment = 2131951959;
    SplashTheme = 2131951961;
    Theme_Veldevia_NoDisplay = 2131952089;
  }

  private R$style() {
  }
}
