/*
 * Maps 132 color resource names to integer IDs, which callers pass to platform color lookups such
 * as Resources.getColor to get the actual color. Every value shares the upper bits 0x7f06, and the
 * IDs rise by exactly one per field in ASCII order of the names, so declaration order and numeric
 * order agree. Each ID is positive as an int because its top byte, 0x7f, is below 0x80.
 */
package com.welririx.libstyle;

public final class R$color {
  /**
   * 0x7f0600a8 is the lowest color ID, and the run ends at 0x7f06012b. Like every field here it is
   * static but not final, so it is not a constant expression: it cannot label a switch case or
   * fill an annotation value, and each use reads the field at run time.
   */
  public static int fn_bg_accent=0x7f0600a8;

  public static int fn_bg_accent_hovered=0x7f0600a9;

  public static int fn_bg_anti=0x7f0600aa;

  public static int fn_bg_black=0x7f0600ab;

  public static int fn_bg_brand=0x7f0600ac;

  public static int fn_bg_brand_hovered=0x7f0600ad;

  public static int fn_bg_brand_light=0x7f0600ae;

  public static int fn_bg_brand_light_hovered=0x7f0600af;

  public static int fn_bg_container=0x7f0600b0;

  public static int fn_bg_container_bright=0x7f0600b1;

  public static int fn_bg_container_brightest=0x7f0600b2;

  public static int fn_bg_container_dim=0x7f0600b3;

  public static int fn_bg_container_dimmest=0x7f0600b4;

  public static int fn_bg_date_switch=0x7f0600b5;

  public static int fn_bg_date_switch_on=0x7f0600b6;

  public static int fn_bg_dropdown=0x7f0600b7;

  public static int fn_bg_error=0x7f0600b8;

  public static int fn_bg_error_hovered=0x7f0600b9;

  public static int fn_bg_error_light=0x7f0600ba;

  public static int fn_bg_error_light_hovered=0x7f0600bb;

  public static int fn_bg_mc_btn_default=0x7f0600bc;

  public static int fn_bg_mc_btn_secondary=0x7f0600bd;

  public static int fn_bg_mc_detail_overlay=0x7f0600be;

  public static int fn_bg_mc_fill_1=0x7f0600bf;

  public static int fn_bg_mc_overlay_1=0x7f0600c0;

  public static int fn_bg_mc_overlay_2=0x7f0600c1;

  public static int fn_bg_mc_overlay_3=0x7f0600c2;

  public static int fn_bg_mc_overlay_4=0x7f0600c3;

  /**
   * fn_bg_mc_overlay_anti_1 at 0x7f0600c5 follows this entry because the digit '5' sorts below
   * 'a'. The fn_bg_music_ names then come after fn_bg_mc_placeholder because 'c' is below 'u'.
   */
  public static int fn_bg_mc_overlay_5=0x7f0600c4;

  public static int fn_bg_mc_overlay_anti_1=0x7f0600c5;

  public static int fn_bg_mc_overlay_anti_2=0x7f0600c6;

  public static int fn_bg_mc_overlay_anti_3=0x7f0600c7;

  public static int fn_bg_mc_placeholder=0x7f0600c8;

  public static int fn_bg_music_brand=0x7f0600c9;

  public static int fn_bg_music_brand_hovered=0x7f0600ca;

  public static int fn_bg_music_brand_light=0x7f0600cb;

  public static int fn_bg_music_brand_light_hovered=0x7f0600cc;

  public static int fn_bg_overlay=0x7f0600cd;

  public static int fn_bg_overlay_anti=0x7f0600ce;

  public static int fn_bg_overlay_media=0x7f0600cf;

  public static int fn_bg_progress=0x7f0600d0;

  public static int fn_bg_progress_secondary=0x7f0600d1;

  public static int fn_bg_skeleton=0x7f0600d2;

  public static int fn_bg_success=0x7f0600d3;

  public static int fn_bg_success_hovered=0x7f0600d4;

  public static int fn_bg_success_light=0x7f0600d5;

  public static int fn_bg_success_light_hovered=0x7f0600d6;

  public static int fn_bg_surface=0x7f0600d7;

  public static int fn_bg_surface_bright=0x7f0600d8;

  public static int fn_bg_surface_dim=0x7f0600d9;

  public static int fn_bg_tabbar=0x7f0600da;

  public static int fn_bg_toast=0x7f0600db;

  public static int fn_bg_toolbar=0x7f0600dc;

  public static int fn_bg_warn=0x7f0600dd;

  public static int fn_bg_warn_hovered=0x7f0600de;

  public static int fn_bg_warn_light=0x7f0600df;

  public static int fn_bg_warn_light_hovered=0x7f0600e0;

  /**
   * Border names follow every fn_bg_ name because 'o' sorts after 'g'. The last background entry,
   * fn_bg_warn_light_hovered at 0x7f0600e0, sits directly below this 0x7f0600e1.
   */
  public static int fn_border_accent=0x7f0600e1;

  public static int fn_border_anti=0x7f0600e2;

  public static int fn_border_brand=0x7f0600e3;

  public static int fn_border_brand_hovered=0x7f0600e4;

  public static int fn_border_default=0x7f0600e5;

  public static int fn_border_default_hovered=0x7f0600e6;

  public static int fn_border_disabled=0x7f0600e7;

  public static int fn_border_error=0x7f0600e8;

  public static int fn_border_foccus=0x7f0600e9;

  public static int fn_border_mc_card=0x7f0600ea;

  public static int fn_border_mc_white=0x7f0600eb;

  public static int fn_border_mc_white_secondary=0x7f0600ec;

  public static int fn_border_success=0x7f0600ed;

  public static int fn_border_tabbar=0x7f0600ee;

  public static int fn_border_warn=0x7f0600ef;

  public static int fn_border_warn_hovered=0x7f0600f0;

  public static int fn_border_white=0x7f0600f1;

  public static int fn_data_data_0=0x7f0600f2;

  public static int fn_data_data_1=0x7f0600f3;

  /**
   * Suffixes are compared as characters, so _10 through _19 sit between fn_data_data_1
   * (0x7f0600f3) and fn_data_data_2 (0x7f0600fe). An ID therefore cannot be computed as
   * fn_data_data_0 plus the numeric suffix.
   */
  public static int fn_data_data_10=0x7f0600f4;

  public static int fn_data_data_11=0x7f0600f5;

  public static int fn_data_data_12=0x7f0600f6;

  public static int fn_data_data_13=0x7f0600f7;

  public static int fn_data_data_14=0x7f0600f8;

  public static int fn_data_data_15=0x7f0600f9;

  public static int fn_data_data_16=0x7f0600fa;

  public static int fn_data_data_17=0x7f0600fb;

  public static int fn_data_data_18=0x7f0600fc;

  public static int fn_data_data_19=0x7f0600fd;

  public static int fn_data_data_2=0x7f0600fe;

  /**
   * fn_data_data_20 at 0x7f0600ff falls before fn_data_data_3 at 0x7f060100 because '2' is below
   * '3' at the first differing character.
   */
  public static int fn_data_data_20=0x7f0600ff;

  public static int fn_data_data_3=0x7f060100;

  public static int fn_data_data_4=0x7f060101;

  public static int fn_data_data_5=0x7f060102;

  public static int fn_data_data_6=0x7f060103;

  public static int fn_data_data_7=0x7f060104;

  public static int fn_data_data_8=0x7f060105;

  /**
   * fn_data_data_9 at 0x7f060106 is the highest of the 21 data entries, even though 20 is the
   * largest suffix.
   */
  public static int fn_data_data_9=0x7f060106;

  public static int fn_divider_default=0x7f060107;

  public static int fn_divider_default_birght=0x7f060108;

  public static int fn_fill_fill_0=0x7f060109;

  public static int fn_fill_fill_1=0x7f06010a;

  public static int fn_fill_fill_2=0x7f06010b;

  public static int fn_fill_fill_3=0x7f06010c;

  public static int fn_fill_header=0x7f06010d;

  public static int fn_fill_tabbtn=0x7f06010e;

  public static int fn_gradient_home_1=0x7f06010f;

  public static int fn_gradient_home_2=0x7f060110;

  public static int fn_text_accent=0x7f060111;

  public static int fn_text_accent_hovered=0x7f060112;

  public static int fn_text_anti=0x7f060113;

  public static int fn_text_black=0x7f060114;

  public static int fn_text_brand=0x7f060115;

  public static int fn_text_brand_hoverd=0x7f060116;

  public static int fn_text_date_switch=0x7f060117;

  public static int fn_text_date_switch_on=0x7f060118;

  public static int fn_text_default=0x7f060119;

  public static int fn_text_disabled=0x7f06011a;

  public static int fn_text_error=0x7f06011b;

  public static int fn_text_error_hovered=0x7f06011c;

  public static int fn_text_music_brand=0x7f06011d;

  public static int fn_text_rating=0x7f06011e;

  public static int fn_text_secondary=0x7f06011f;

  public static int fn_text_succeess=0x7f060120;

  /**
   * Names are used as they stand. fn_text_succeess (0x7f060120) sorts just before this entry
   * because, at the sixth letter of the last part, 'e' precedes 's'.
   */
  public static int fn_text_success_hovered=0x7f060121;

  public static int fn_text_tabbar_active=0x7f060122;

  public static int fn_text_tabbar_default=0x7f060123;

  public static int fn_text_third=0x7f060124;

  public static int fn_text_warn=0x7f060125;

  public static int fn_text_warn_hovered=0x7f060126;

  /**
   * The three fn_text_white_ variants follow this entry at 0x7f060128 to 0x7f06012a, because a
   * name that is the shared prefix sorts first.
   */
  public static int fn_text_white=0x7f060127;

  public static int fn_text_white_disabled=0x7f060128;

  public static int fn_text_white_secondary=0x7f060129;

  public static int fn_text_white_third=0x7f06012a;

  public static int fn_text_yellow=0x7f06012b;

  /**
   * The private constructor blocks instances. Together with the final class, this leaves the type
   * as nothing more than a holder of its static fields.
   */
  private R$color() {
  }
}
