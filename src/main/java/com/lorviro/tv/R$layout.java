/*
 * Maps each layout resource name to its Android resource ID. Calls such as Activity.setContentView
 * and LayoutInflater.inflate take these IDs to find the matching layout. Every field is static, so
 * all code in the process reads the same value, and the class only maps a name to a number without
 * computing or checking anything. All IDs share the high bytes 0x7f0e, which sets the layout group
 * apart from the mipmap (0x7f10), plurals (0x7f11), raw (0x7f12), style (0x7f14) and xml (0x7f17)
 * groups in the sibling classes.
 */
package com.lorviro.tv;

/**
 * Being final with a private constructor makes this a namespace for static IDs only: it cannot be
 * subclassed or instantiated, so the fields are always reached through the class itself.
 */
public final class R$layout {
  /**
   * Android packs a resource ID as 0xPPTTEEEE, so 0x7f0e001c splits into package 0x7f, type 0x0e
   * and entry 0x001c, which is entry 28 of the layout type. The field is static but not final, so
   * it is not a compile-time constant and cannot be a case label in a switch; compare it with
   * if/else instead.
   */
  public static int activity_about_layout = 0x7f0e001c;

  public static int activity_access_code = 0x7f0e001d;

  public static int activity_account_manager = 0x7f0e001e;

  public static int activity_add_device = 0x7f0e001f;

  public static int activity_agreement = 0x7f0e0020;

  public static int activity_connect_device = 0x7f0e0021;

  public static int activity_debug = 0x7f0e0022;

  public static int activity_episode_list = 0x7f0e0023;

  public static int activity_favorite = 0x7f0e0024;

  public static int activity_fn_setting = 0x7f0e0025;

  public static int activity_folder_list = 0x7f0e0026;

  public static int activity_help_center_layout = 0x7f0e0027;

  public static int activity_login = 0x7f0e0028;

  public static int activity_main = 0x7f0e0029;

  public static int activity_media_detail = 0x7f0e002a;

  public static int activity_more_layout = 0x7f0e002b;

  public static int activity_movie_list = 0x7f0e002c;

  public static int activity_open_fn_vip = 0x7f0e002d;

  public static int activity_opinion_layout = 0x7f0e002e;

  public static int activity_person_detail = 0x7f0e002f;

  public static int activity_player = 0x7f0e0030;

  public static int activity_scan_device = 0x7f0e0031;

  public static int activity_search_layout = 0x7f0e0032;

  public static int activity_setting = 0x7f0e0033;

  public static int activity_splash = 0x7f0e0034;

  public static int activity_tv = 0x7f0e0035;

  public static int activity_web_layout = 0x7f0e0036;

  /**
   * The entry number jumps from 0x0036 to 0x0048 here, so the IDs are not contiguous. An ID must
   * always be read from its named field and never computed by adding an offset to a neighbouring
   * ID.
   */
  public static int dialog_add_subtitle_action = 0x7f0e0048;

  public static int dialog_audio_select = 0x7f0e0049;

  public static int dialog_connect_fail = 0x7f0e004a;

  public static int dialog_directlink_tip = 0x7f0e004b;

  public static int dialog_download_app = 0x7f0e004c;

  public static int dialog_file_list = 0x7f0e004d;

  public static int dialog_filter_sort = 0x7f0e004e;

  public static int dialog_login_fail = 0x7f0e004f;

  public static int dialog_logout = 0x7f0e0050;

  public static int dialog_movies_stream = 0x7f0e0051;

  public static int dialog_net_unavailable = 0x7f0e0052;

  public static int dialog_play_end = 0x7f0e0053;

  public static int dialog_play_list_menu = 0x7f0e0054;

  public static int dialog_player_error = 0x7f0e0055;

  public static int dialog_player_subtitle_list = 0x7f0e0056;

  public static int dialog_profile = 0x7f0e0057;

  public static int dialog_remove_server = 0x7f0e0058;

  public static int dialog_search_subtitle = 0x7f0e0059;

  public static int dialog_select_add_subtitle = 0x7f0e005a;

  public static int dialog_select_audio_stream = 0x7f0e005b;

  public static int dialog_select_layout = 0x7f0e005c;

  public static int dialog_select_play_mode = 0x7f0e005d;

  public static int dialog_select_subtitle_language = 0x7f0e005e;

  public static int dialog_select_subtitle_stream = 0x7f0e005f;

  public static int dialog_sort_list = 0x7f0e0060;

  public static int dialog_ssl_query = 0x7f0e0061;

  public static int dialog_subtitle_adjust_offset = 0x7f0e0062;

  public static int dialog_subtitle_adjust_position = 0x7f0e0063;

  public static int dialog_subtitle_adjust_size = 0x7f0e0064;

  public static int dialog_subtitle_delete = 0x7f0e0065;

  public static int dialog_subtitle_language = 0x7f0e0066;

  public static int dialog_subtitle_reset = 0x7f0e0067;

  public static int dialog_title_trailer_picker = 0x7f0e0068;

  public static int dialog_title_trailer_setting = 0x7f0e0069;

  public static int dialog_update_fail_tips = 0x7f0e006a;

  public static int dialog_update_tip = 0x7f0e006b;

  public static int empty_home = 0x7f0e006c;

  public static int empty_home_admin = 0x7f0e006d;

  public static int empty_subtitle = 0x7f0e006e;

  /**
   * Entry 0x006f is absent between empty_subtitle (0x006e) and this field, which is another gap
   * that rules out counting from one ID to the next.
   */
  public static int error_media = 0x7f0e0070;

  /**
   * In this file the IDs rise in the same order as the names sort, so each prefix group
   * (activity_, dialog_, fragment_, item_, view_) occupies a rising run of entries rather than a
   * separate number range.
   */
  public static int fragment_audio = 0x7f0e0072;

  public static int fragment_episode_list = 0x7f0e0073;

  public static int fragment_favorite_type = 0x7f0e0074;

  public static int fragment_file_list = 0x7f0e0075;

  public static int fragment_iptv_line = 0x7f0e0076;

  public static int fragment_login_account = 0x7f0e0077;

  public static int fragment_login_qr = 0x7f0e0078;

  public static int fragment_movie = 0x7f0e0079;

  public static int fragment_play_setting = 0x7f0e007a;

  public static int fragment_play_speed = 0x7f0e007b;

  public static int fragment_resoluion = 0x7f0e007c;

  public static int fragment_season = 0x7f0e007d;

  public static int fragment_setting_appearance = 0x7f0e007e;

  public static int fragment_setting_fn = 0x7f0e007f;

  public static int fragment_setting_language = 0x7f0e0080;

  public static int fragment_setting_play = 0x7f0e0081;

  public static int fragment_subtitle = 0x7f0e0082;

  public static int fragment_teleplay = 0x7f0e0083;

  /**
   * The item_ run starts at 0x0086 after fragment_teleplay at 0x0083, and entries 0x0084 and
   * 0x0085 are not present.
   */
  public static int item_account_manager = 0x7f0e0086;

  public static int item_actor = 0x7f0e0087;

  public static int item_audio_stream = 0x7f0e0088;

  public static int item_detail_video = 0x7f0e0089;

  public static int item_directory = 0x7f0e008a;

  public static int item_directory_horizontal = 0x7f0e008b;

  public static int item_episode_button = 0x7f0e008c;

  public static int item_episode_card_large = 0x7f0e008d;

  public static int item_episode_card_middle = 0x7f0e008e;

  public static int item_episode_card_small = 0x7f0e008f;

  public static int item_episode_group = 0x7f0e0090;

  public static int item_episode_list_group = 0x7f0e0091;

  public static int item_favorite_tab_layout = 0x7f0e0092;

  public static int item_filter_item_tag = 0x7f0e0093;

  public static int item_filter_sort_list_ = 0x7f0e0094;

  public static int item_filter_tag = 0x7f0e0095;

  public static int item_grid_movies = 0x7f0e0096;

  public static int item_home_tag = 0x7f0e0097;

  public static int item_index = 0x7f0e0098;

  public static int item_introduce_icon_text = 0x7f0e0099;

  public static int item_introduce_score = 0x7f0e009a;

  public static int item_keyboard = 0x7f0e009b;

  public static int item_list_movies = 0x7f0e009c;

  public static int item_main_classify_view = 0x7f0e009d;

  public static int item_main_internet_number = 0x7f0e009e;

  public static int item_main_item_classify = 0x7f0e009f;

  public static int item_main_list_item_media_library = 0x7f0e00a0;

  public static int item_main_list_media_library = 0x7f0e00a1;

  public static int item_main_media_library_list = 0x7f0e00a2;

  public static int item_main_play_list = 0x7f0e00a3;

  public static int item_media = 0x7f0e00a4;

  public static int item_movies = 0x7f0e00a5;

  public static int item_movies_more = 0x7f0e00a6;

  public static int item_movies_play = 0x7f0e00a7;

  public static int item_nas_file = 0x7f0e00a8;

  public static int item_player_info = 0x7f0e00a9;

  public static int item_player_tab = 0x7f0e00aa;

  public static int item_routine_resolution = 0x7f0e00ab;

  public static int item_search_history = 0x7f0e00ac;

  public static int item_search_subtitle = 0x7f0e00ad;

  public static int item_season_group = 0x7f0e00ae;

  public static int item_select_audio_stream = 0x7f0e00af;

  public static int item_select_subtitle_language = 0x7f0e00b0;

  public static int item_select_subtitle_stream = 0x7f0e00b1;

  public static int item_subtitle_stream = 0x7f0e00b2;

  public static int item_title_trailer_picker = 0x7f0e00b3;

  /**
   * Entry 0x00b4 is skipped between item_title_trailer_picker (0x00b3) and this field.
   */
  public static int item_video_server = 0x7f0e00b5;

  public static int item_video_stream = 0x7f0e00b6;

  /**
   * Entry 0x00b7 is skipped before this field, so layout_empty is not the next number after
   * item_video_stream (0x00b6).
   */
  public static int layout_empty = 0x7f0e00b8;

  public static int layout_error = 0x7f0e00b9;

  public static int layout_mult_view = 0x7f0e00ba;

  /**
   * Entries 0x00bb and 0x00bc are skipped, so the two layout_ fields shown before this one are not
   * directly followed by it.
   */
  public static int layout_tv_grid_view = 0x7f0e00bd;

  /**
   * The largest jump in the file: 0x00bd goes straight to 0x0143, leaving entries 0x00be through
   * 0x0142 absent. Code that relies on the range of layout IDs must not assume they are dense.
   */
  public static int search_empty = 0x7f0e0143;

  public static int skeleton_favorite = 0x7f0e0147;

  public static int skeleton_home = 0x7f0e0148;

  public static int skeleton_movie_episode_detail = 0x7f0e0149;

  public static int skeleton_person_detail = 0x7f0e014a;

  public static int skeleton_vertical_poster = 0x7f0e014b;

  public static int view_bg_cover = 0x7f0e0155;

  public static int view_country = 0x7f0e0156;

  public static int view_file_info = 0x7f0e0157;

  public static int view_filter_tab = 0x7f0e0158;

  public static int view_focus_button_inner = 0x7f0e0159;

  public static int view_keyboard = 0x7f0e015a;

  public static int view_list_tile = 0x7f0e015b;

  public static int view_login_qr = 0x7f0e015c;

  public static int view_media_button = 0x7f0e015d;

  public static int view_media_detail_info = 0x7f0e015e;

  public static int view_media_info = 0x7f0e015f;

  public static int view_media_library = 0x7f0e0160;

  public static int view_menu_info = 0x7f0e0161;

  public static int view_movies = 0x7f0e0162;

  public static int view_movies_list2 = 0x7f0e0163;

  public static int view_play_info = 0x7f0e0164;

  public static int view_play_record = 0x7f0e0165;

  public static int view_profile = 0x7f0e0166;

  public static int view_search_history = 0x7f0e0167;

  public static int view_search_result = 0x7f0e0168;

  public static int view_setting_tab = 0x7f0e0169;

  public static int view_title_logo = 0x7f0e016a;

  public static int view_toolbar = 0x7f0e016b;

  public static int view_trim_player = 0x7f0e016c;

  public static int view_type_switcher = 0x7f0e016d;

  public static int view_video_info = 0x7f0e016e;

  /**
   * This is the highest layout ID shown, 0x7f0e016f, which is entry 367 of the type.
   */
  public static int view_video_player = 0x7f0e016f;

  /**
   * The constructor is private and empty, so no instance can exist and all access goes through the
   * static fields.
   */
  private R$layout() {
  }
}
