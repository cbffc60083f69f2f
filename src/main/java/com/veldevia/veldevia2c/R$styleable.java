/*
 * Groups R$attr ids into one int[] per custom view and gives each attribute's position in its
 * array as an int index. Android's obtainStyledAttributes takes such an array and returns a
 * TypedArray laid out in the same order. So reading that TypedArray at ShadowLayout_hl_dx, which
 * is 6, yields the value set for the attribute whose id is ShadowLayout[6]. The index constants
 * and the array contents must therefore change together.
 */
package com.veldevia.veldevia2c;

public final class R$styleable {
  public static int Veldevia_WebView_isSimpleWeb;

  public static int SearchEditText_drawableDel;

  public static int ShadowLayout_hl_bottomShow;

  public static int ShadowLayout_hl_cornerRadius;

  /**
   * From here to ShadowLayout_hl_topShow, each index is set by its initializer and again by the
   * static block, which runs later in textual order. Both give the same number; if they ever
   * differ, the static block's value is the one callers see.
   */
  public static int ShadowLayout_hl_cornerRadius_leftBottom = 2;

  public static int ShadowLayout_hl_cornerRadius_leftTop = 3;

  public static int ShadowLayout_hl_cornerRadius_rightBottom = 4;

  public static int ShadowLayout_hl_cornerRadius_rigthTop = 5;

  public static int ShadowLayout_hl_dx = 6;

  public static int ShadowLayout_hl_dy = 7;

  public static int ShadowLayout_hl_isShowShadow = 8;

  public static int ShadowLayout_hl_isSym = 9;

  public static int ShadowLayout_hl_leftShow = 10;

  public static int ShadowLayout_hl_rightShow = 11;

  public static int ShadowLayout_hl_selectorMode = 12;

  public static int ShadowLayout_hl_shadowBackColor = 13;

  public static int ShadowLayout_hl_shadowBackColorClicked = 14;

  public static int ShadowLayout_hl_shadowColor = 15;

  public static int ShadowLayout_hl_shadowLimit = 16;

  public static int ShadowLayout_hl_topShow = 17;

  public static int TextBannerView_setAnimDuration;

  /**
   * TextBannerView_setDirection through setTypeface get their indices only from these
   * initializers. In this group the static block sets only setAnimDuration, to 0.
   */
  public static int TextBannerView_setDirection = 1;

  public static int TextBannerView_setFlags = 2;

  public static int TextBannerView_setGravity = 3;

  public static int TextBannerView_setInterval = 4;

  public static int TextBannerView_setSingleLine = 5;

  public static int TextBannerView_setTextColor = 6;

  public static int TextBannerView_setTextSize = 7;

  public static int TextBannerView_setTypeface = 8;

  public static int WaveSideBarView_sidebar_lazy_respond;

  /**
   * Likewise, WaveSideBarView_sidebar_max_offset through sidebar_text_color get 1 to 4 only from
   * these initializers.
   */
  public static int WaveSideBarView_sidebar_max_offset = 1;

  public static int WaveSideBarView_sidebar_position = 2;

  public static int WaveSideBarView_sidebar_text_alignment = 3;

  public static int WaveSideBarView_sidebar_text_color = 4;

  public static int[] Veldevia_WebView;

  public static int[] SearchEditText;

  public static int[] ShadowLayout;

  public static int[] TextBannerView;

  public static int[] WaveSideBarView;

  static {
    TextBannerView_setAnimDuration = 0;
    WaveSideBarView_sidebar_lazy_respond = 0;
    Veldevia_WebView_isSimpleWeb = 0;
    SearchEditText_drawableDel = 0;
    ShadowLayout_hl_bottomShow = 0;
    ShadowLayout_hl_cornerRadius = 1;
    ShadowLayout_hl_cornerRadius_leftBottom = 2;
    ShadowLayout_hl_cornerRadius_leftTop = 3;
    ShadowLayout_hl_cornerRadius_rightBottom = 4;
    ShadowLayout_hl_cornerRadius_rigthTop = 5;
    ShadowLayout_hl_dx = 6;
    ShadowLayout_hl_dy = 7;
    ShadowLayout_hl_isShowShadow = 8;
    ShadowLayout_hl_isSym = 9;
    ShadowLayout_hl_leftShow = 10;
    ShadowLayout_hl_rightShow = 11;
    ShadowLayout_hl_selectorMode = 12;
    ShadowLayout_hl_shadowBackColor = 13;
    ShadowLayout_hl_shadowBackColorClicked = 14;
    ShadowLayout_hl_shadowColor = 15;
    ShadowLayout_hl_shadowLimit = 16;
    ShadowLayout_hl_topShow = 17;
    Veldevia_WebView = new int[]{2130969035};
    SearchEditText = new int[]{2130968877};
    // ShadowLayout lists R$attr.hl_bottomShow through hl_topShow, 2130968997 to 2130969014. So
    // element 6, 2130969003, is R$attr.hl_dx and matches ShadowLayout_hl_dx = 6.
    ShadowLayout = new int[]{2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014};
    // Element 7 here, 2130969454, is R$attr.setTextSize, matching TextBannerView_setTextSize = 7.
    TextBannerView = new int[]{2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455};
    WaveSideBarView = new int[]{2130969479, 2130969480, 2130969481, 2130969482, 2130969483};
  }

  private R$styleable() {
  }
}
