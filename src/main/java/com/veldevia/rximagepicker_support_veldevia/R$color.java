/*
 * Holds integer identifiers for color names in static fields: a dracula_ set of twenty-three, then
 * a veldevia_ set of twenty-six. Each value is one more than the field before it, so the
 * forty-nine values form one unbroken run with no gaps or repeats. The fields are not final, so
 * code that uses them reads them at run time and cannot put them in switch case labels.
 */
package com.veldevia.rximagepicker_support_veldevia;

public final class R$color {
  /**
   * The dracula_ entries mirror the veldevia_ entries name for name. The veldevia_ set has three extra
   * bottom_toolbar_original colors. Keep the two sets in step when names change.
   */
  public static int dracula_album_dropdown_count_text = 2131099768;
  public static int dracula_album_dropdown_thumbnail_placeholder = 2131099769;
  public static int dracula_album_dropdown_title_text = 2131099770;
  public static int dracula_album_empty_view = 2131099771;
  public static int dracula_album_popup_bg = 2131099772;
  public static int dracula_bottom_toolbar_apply = 2131099773;
  public static int dracula_bottom_toolbar_apply_text = 2131099774;
  public static int dracula_bottom_toolbar_apply_text_disable = 2131099775;
  public static int dracula_bottom_toolbar_bg = 2131099776;
  public static int dracula_bottom_toolbar_preview = 2131099777;
  public static int dracula_bottom_toolbar_preview_text = 2131099778;
  public static int dracula_bottom_toolbar_preview_text_disable = 2131099779;
  public static int dracula_capture = 2131099780;
  public static int dracula_item_checkCircle_backgroundColor = 2131099781;
  public static int dracula_item_checkCircle_borderColor = 2131099782;
  public static int dracula_item_placeholder = 2131099783;
  public static int dracula_page_bg = 2131099784;
  public static int dracula_preview_bottom_toolbar_apply = 2131099785;
  public static int dracula_preview_bottom_toolbar_apply_text = 2131099786;
  public static int dracula_preview_bottom_toolbar_apply_text_disable = 2131099787;
  public static int dracula_preview_bottom_toolbar_back_text = 2131099788;
  public static int dracula_primary = 2131099789;
  public static int dracula_primary_dark = 2131099790;
  /**
   * Up to bottom_toolbar_bg, each veldevia_ value is exactly 23 above its dracula_ twin
   * (2131099773 against 2131099796 for bottom_toolbar_apply). After the three original entries the
   * gap is 26 (2131099777 against 2131099803 for bottom_toolbar_preview), so no single fixed
   * offset maps one set onto the other.
   */
  public static int veldevia_album_dropdown_count_text = 2131099791;
  public static int veldevia_album_dropdown_thumbnail_placeholder = 2131099792;
  public static int veldevia_album_dropdown_title_text = 2131099793;
  public static int veldevia_album_empty_view = 2131099794;
  public static int veldevia_album_popup_bg = 2131099795;
  public static int veldevia_bottom_toolbar_apply = 2131099796;
  public static int veldevia_bottom_toolbar_apply_text = 2131099797;
  public static int veldevia_bottom_toolbar_apply_text_disable = 2131099798;
  public static int veldevia_bottom_toolbar_bg = 2131099799;
  /**
   * These three original entries have no dracula_ counterpart, so swapping the prefix from
   * veldevia_ to dracula_ finds no field for them.
   */
  public static int veldevia_bottom_toolbar_original = 2131099800;
  public static int veldevia_bottom_toolbar_original_text = 2131099801;
  public static int veldevia_bottom_toolbar_original_text_disable = 2131099802;
  public static int veldevia_bottom_toolbar_preview = 2131099803;
  public static int veldevia_bottom_toolbar_preview_text = 2131099804;
  public static int veldevia_bottom_toolbar_preview_text_disable = 2131099805;
  public static int veldevia_capture = 2131099806;
  public static int veldevia_item_checkCircle_backgroundColor = 2131099807;
  public static int veldevia_item_checkCircle_borderColor = 2131099808;
  public static int veldevia_item_placeholder = 2131099809;
  public static int veldevia_page_bg = 2131099810;
  public static int veldevia_preview_bottom_toolbar_apply = 2131099811;
  public static int veldevia_preview_bottom_toolbar_apply_text = 2131099812;
  public static int veldevia_preview_bottom_toolbar_apply_text_disable = 2131099813;
  public static int veldevia_preview_bottom_toolbar_back_text = 2131099814;
  public static int veldevia_primary = 2131099815;
  public static int veldevia_primary_dark = 2131099816;

  /**
   * The private constructor blocks instantiation, so only the static fields are meant to be read.
   */
  private R$color() {}
}
