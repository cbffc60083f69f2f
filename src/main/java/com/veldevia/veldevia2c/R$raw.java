/*
 * Holds the int ids of the raw resources, assigned once on first use. They run from 2131820544 to
 * 2131820559, a range no other resource class here reaches.
 */
package com.veldevia.veldevia2c;

public final class R$raw {
  public static int amount_recevied;

  public static int like_anim;

  public static int opening;

  public static int red_packet_runing;

  public static int ring_app_notice;

  public static int scan_ring;

  public static int upload_record;

  public static int video_smooth_tips;

  static {
    amount_recevied = 2131820544;
    like_anim = 2131820549;
    opening = 2131820551;
    red_packet_runing = 2131820552;
    ring_app_notice = 2131820553;
    scan_ring = 2131820554;
    upload_record = 2131820558;
    video_smooth_tips = 2131820559;
  }

  private R$raw() {
  }
}
