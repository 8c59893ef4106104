/*
 * Maps each mipmap image name to its Android resource ID under type byte 0x10. These IDs go to
 * calls such as ImageView.setImageResource or Context.getDrawable, and Android picks the image
 * variant that matches the screen density. The fields are static and never assigned here, so every
 * reader shares one value per name. The IDs rise in the same order as the names sort but skip
 * entries, so each one must be read by name.
 */
package com.lorviro.tv;

/**
 * Final with a private constructor, so the class is only a holder for the static IDs.
 */
public final class R$mipmap {
  /**
   * Worked split: 0x7f100000 is package 0x7f, type 0x10 and entry 0, so this is the first mipmap
   * entry. Like every field here it is non-final, so it cannot be a switch case label.
   */
  public static int big_video_placeholder = 0x7f100000;

  /**
   * Entry 1 follows directly, so default_img_person is 0x7f100001, one above
   * big_video_placeholder.
   */
  public static int default_img_person = 0x7f100001;

  public static int details_icon_more_default = 0x7f100002;

  public static int details_icon_more_focus = 0x7f100003;

  public static int drop_down_default = 0x7f100004;

  public static int drop_down_selected = 0x7f100005;

  /**
   * Entries 0x0006 to 0x0009 are absent between drop_down_selected (0x0005) and this field, so the
   * mipmap IDs are not a dense sequence.
   */
  public static int folder_placeholder = 0x7f10000a;

  public static int home = 0x7f10000b;

  public static int ic_about = 0x7f10000c;

  public static int ic_add_video_server = 0x7f10000d;

  public static int ic_appearance = 0x7f10000e;

  public static int ic_cloud_115 = 0x7f10000f;

  public static int ic_cloud_123 = 0x7f100010;

  public static int ic_cloud_ali = 0x7f100011;

  public static int ic_cloud_baidu = 0x7f100012;

  public static int ic_cloud_no_vip = 0x7f100013;

  public static int ic_cloud_quark = 0x7f100014;

  public static int ic_cloud_vip = 0x7f100015;

  public static int ic_connect_bg = 0x7f100016;

  public static int ic_favorite = 0x7f100017;

  public static int ic_fn_advanced_tag = 0x7f100018;

  public static int ic_fn_major_tag = 0x7f100019;

  public static int ic_folder = 0x7f10001a;

  public static int ic_home_all_type = 0x7f10001b;

  public static int ic_home_favorite = 0x7f10001c;

  public static int ic_home_iptv_type = 0x7f10001d;

  public static int ic_home_logo = 0x7f10001e;

  public static int ic_home_movies_type = 0x7f10001f;

  public static int ic_home_other_type = 0x7f100020;

  public static int ic_home_tv_type = 0x7f100021;

  public static int ic_launcher = 0x7f100022;

  /**
   * Entry 0x0023 is skipped between ic_launcher (0x0022) and this field.
   */
  public static int ic_login_logo = 0x7f100024;

  public static int ic_login_qr_hint = 0x7f100025;

  public static int ic_media = 0x7f100026;

  public static int ic_media_focus = 0x7f100027;

  public static int ic_media_folder = 0x7f100028;

  public static int ic_media_folder_focus = 0x7f100029;

  public static int ic_menu = 0x7f10002a;

  public static int ic_menu_default = 0x7f10002b;

  public static int ic_net_unavailable = 0x7f10002c;

  public static int ic_open_vip = 0x7f10002d;

  public static int ic_open_vip_focus = 0x7f10002e;

  public static int ic_person = 0x7f10002f;

  /**
   * Entry 0x0030 is skipped after ic_person (0x002f), so ic_player_error2 is 0x0031.
   */
  public static int ic_player_error2 = 0x7f100031;

  public static int ic_player_no_network = 0x7f100032;

  public static int ic_qr_logo = 0x7f100033;

  public static int ic_qr_refresh = 0x7f100034;

  public static int ic_renew_vip = 0x7f100035;

  public static int ic_renew_vip_focus = 0x7f100036;

  public static int ic_rocket = 0x7f100037;

  public static int ic_small_logo = 0x7f100038;

  public static int ic_splash_logo = 0x7f100039;

  public static int ic_subtitle = 0x7f10003a;

  public static int ic_tv = 0x7f10003b;

  public static int ic_user = 0x7f10003c;

  public static int ic_video_server = 0x7f10003d;

  public static int ic_watched = 0x7f10003e;

  /**
   * The icon_ names sort after every ic_ name, which is why this run starts at 0x003f, right after
   * ic_watched at 0x003e.
   */
  public static int icon_filters_default = 0x7f10003f;

  public static int icon_foler_fill = 0x7f100040;

  public static int icon_sort_down_default = 0x7f100041;

  public static int icon_sort_up_default = 0x7f100042;

  public static int icon_sort_watch_default = 0x7f100043;

  public static int nas_default = 0x7f100044;

  public static int nas_select = 0x7f100045;

  public static int nav_icon_mine_default = 0x7f100046;

  public static int nav_icon_mine_focus = 0x7f100047;

  public static int nav_icon_search_default = 0x7f100048;

  public static int nav_icon_search_pressed = 0x7f100049;

  public static int nav_icon_set_default = 0x7f10004a;

  public static int nav_icon_set_focus = 0x7f10004b;

  public static int people_placeholder = 0x7f10004c;

  public static int player_icon_add_download_focus = 0x7f10004d;

  public static int player_icon_add_loading_default = 0x7f10004e;

  public static int player_icon_add_loading_focus = 0x7f10004f;

  public static int player_icon_adjust = 0x7f100050;

  public static int player_icon_advanced = 0x7f100051;

  public static int player_icon_arrow_right_focus = 0x7f100052;

  public static int player_icon_auto = 0x7f100053;

  public static int player_icon_back = 0x7f100054;

  public static int player_icon_decode = 0x7f100055;

  public static int player_icon_forward = 0x7f100056;

  public static int player_icon_info = 0x7f100057;

  public static int player_icon_info_audio = 0x7f100058;

  public static int player_icon_info_focus = 0x7f100059;

  public static int player_icon_info_video = 0x7f10005a;

  public static int player_icon_loading = 0x7f10005b;

  public static int player_icon_pause = 0x7f10005c;

  public static int player_icon_pause_big = 0x7f10005d;

  public static int player_icon_play = 0x7f10005e;

  public static int player_icon_play_big = 0x7f10005f;

  public static int player_icon_position_default = 0x7f100060;

  public static int player_icon_routine = 0x7f100061;

  public static int player_icon_scale = 0x7f100062;

  public static int player_icon_selected = 0x7f100063;

  public static int player_icon_sub_focus = 0x7f100064;

  public static int player_icon_time_default = 0x7f100065;

  public static int player_play_normal = 0x7f100066;

  public static int player_progress_point = 0x7f100067;

  /**
   * quanbu sorts after player_progress_point, so it takes the next entry, 0x0068.
   */
  public static int quanbu = 0x7f100068;

  public static int resolution_audio_dolby_atmos = 0x7f100069;

  public static int resolution_audio_dolby_surround = 0x7f10006a;

  public static int resolution_audio_dts = 0x7f10006b;

  public static int resolution_audio_dts_hd = 0x7f10006c;

  public static int resolution_audio_stereo = 0x7f10006d;

  public static int resolution_dynamic_dolby = 0x7f10006e;

  public static int resolution_dynamic_dolby_vision = 0x7f10006f;

  public static int resolution_dynamic_hdr = 0x7f100070;

  public static int resolution_dynamic_hlg = 0x7f100071;

  public static int resolution_dynamic_sdr = 0x7f100072;

  /**
   * The resolution_ quality IDs follow name order, not resolution order: 1080 (0x73) comes before
   * 480 (0x74), 4k (0x75), 720 (0x76) and 8k (0x77). Code that maps a resolution to an icon must
   * pick each field by name.
   */
  public static int resolution_quality_1080 = 0x7f100073;

  public static int resolution_quality_480 = 0x7f100074;

  public static int resolution_quality_4k = 0x7f100075;

  public static int resolution_quality_720 = 0x7f100076;

  public static int resolution_quality_8k = 0x7f100077;

  public static int search = 0x7f100078;

  public static int search_icon_back = 0x7f100079;

  public static int search_icon_back_focus = 0x7f10007a;

  public static int search_icon_deleted = 0x7f10007b;

  public static int search_icon_deleted_focus = 0x7f10007c;

  public static int setting = 0x7f10007d;

  public static int tv = 0x7f10007e;

  public static int video_placeholder = 0x7f10007f;

  public static int wechat = 0x7f100080;

  /**
   * This is the highest mipmap ID shown, entry 0x0081.
   */
  public static int wenjianjia = 0x7f100081;

  /**
   * The constructor is private and empty, so the class is never instantiated.
   */
  private R$mipmap() {
  }
}
