/*
 * Assigns an int id to each custom view attribute, set once by the static block on first use.
 * R$styleable copies these same numbers into its per-view int arrays. Each value here must
 * therefore equal the array element at the index R$styleable names for it.
 */
package com.veldevia.veldevia2c;

public final class R$attr {
  public static int drawableDel;

  public static int hl_bottomShow;

  public static int hl_cornerRadius;

  public static int hl_cornerRadius_leftBottom;

  public static int hl_cornerRadius_leftTop;

  public static int hl_cornerRadius_rightBottom;

  public static int hl_cornerRadius_rigthTop;

  public static int hl_dx;

  public static int hl_dy;

  public static int hl_isShowShadow;

  public static int hl_isSym;

  public static int hl_leftShow;

  public static int hl_rightShow;

  public static int hl_selectorMode;

  public static int hl_shadowBackColor;

  public static int hl_shadowBackColorClicked;

  public static int hl_shadowColor;

  public static int hl_shadowLimit;

  public static int hl_topShow;

  public static int isSimpleWeb;

  public static int setAnimDuration;

  public static int setDirection;

  public static int setFlags;

  public static int setGravity;

  public static int setInterval;

  public static int setSingleLine;

  public static int setTextColor;

  public static int setTextSize;

  public static int setTypeface;

  public static int sidebar_lazy_respond;

  public static int sidebar_max_offset;

  public static int sidebar_position;

  public static int sidebar_text_alignment;

  public static int sidebar_text_color;

  static {
    drawableDel = 2130968877;
    // hl_bottomShow through hl_topShow run from 2130968997 to 2130969014 without gaps, in the same
    // order as R$styleable.ShadowLayout. For example, hl_dx (2130969003) is element 6 of that
    // array.
    hl_bottomShow = 2130968997;
    hl_cornerRadius = 2130968998;
    hl_cornerRadius_leftBottom = 2130968999;
    hl_cornerRadius_leftTop = 2130969000;
    hl_cornerRadius_rightBottom = 2130969001;
    hl_cornerRadius_rigthTop = 2130969002;
    hl_dx = 2130969003;
    hl_dy = 2130969004;
    hl_isShowShadow = 2130969005;
    hl_isSym = 2130969006;
    hl_leftShow = 2130969007;
    hl_rightShow = 2130969008;
    hl_selectorMode = 2130969009;
    hl_shadowBackColor = 2130969010;
    hl_shadowBackColorClicked = 2130969011;
    hl_shadowColor = 2130969012;
    hl_shadowLimit = 2130969013;
    hl_topShow = 2130969014;
    // isSimpleWeb is the only entry of R$styleable.Veldevia_WebView, just as drawableDel is the only
    // entry of R$styleable.SearchEditText.
    isSimpleWeb = 2130969035;
    // setAnimDuration through setTypeface, 2130969447 to 2130969455, are the elements of
    // R$styleable.TextBannerView in this order.
    setAnimDuration = 2130969447;
    setDirection = 2130969448;
    setFlags = 2130969449;
    setGravity = 2130969450;
    setInterval = 2130969451;
    setSingleLine = 2130969452;
    setTextColor = 2130969453;
    setTextSize = 2130969454;
    setTypeface = 2130969455;
    // The five sidebar_ values, 2130969479 to 2130969483, make up R$styleable.WaveSideBarView in
    // the same order.
    sidebar_lazy_respond = 2130969479;
    sidebar_max_offset = 2130969480;
    sidebar_position = 2130969481;
    sidebar_text_alignment = 2130969482;
    sidebar_text_color = 2130969483;
  }

  private R$attr() {
  }
}
