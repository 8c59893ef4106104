/*
 * Holds a flat table of named integer identifiers as public static int fields on a final class
 * that cannot be instantiated, so every member is reached through the class name, as in
 * R$id.tv_title. Each field is its own slot of class-level state, shared by every piece of code
 * that reads it. Reading down the file, each value is larger than the one before, and the names
 * follow character-code order: uppercase sorts before lowercase, and digits and the underscore
 * sort before lowercase letters. Some numbers are skipped, so neighbouring fields do not always
 * differ by one.
 */
package com.lorviro.tv;

public final class R$id {

  /**
   * The private constructor stops other code, even code in the same package, from creating
   * instances. Since the class is also final, the fields can only be used statically through the
   * class name.
   */
  private R$id() {}

  /**
   * The seven ZOOM_FACTOR_ fields take 2131427347 through 2131427353 with no gap. They come before
   * every lowercase name because uppercase letters have lower character codes, so 'Z' (90) sorts
   * ahead of 'a' (97).
   */
  public static int ZOOM_FACTOR_LARGE = 2131427347;

  /**
   * None of these fields is final, so none is a compile-time constant. They cannot serve as switch
   * case labels, the compiler cannot inline them into other classes, and an assignment anywhere
   * changes the value for every later reader.
   */
  public static int ZOOM_FACTOR_MEDIUM = 2131427348;

  public static int ZOOM_FACTOR_NONE = 2131427349;

  public static int ZOOM_FACTOR_SMALL = 2131427350;

  public static int ZOOM_FACTOR_XSMALL = 2131427351;

  public static int ZOOM_FACTOR_XXSMALL = 2131427352;

  public static int ZOOM_FACTOR_XXXSMALL = 2131427353;

  /**
   * audio_list_view jumps from 2131427353 to 2131427435, a difference of 82. This class has no
   * field for any number in between, so do not assume consecutive values when looking one up.
   */
  public static int audio_list_view = 2131427435;

  public static int bg_cover = 2131427453;

  public static int border = 2131427455;

  public static int btn_bottom_left = 2131427469;

  public static int btn_bottom_right = 2131427470;

  public static int btn_center = 2131427471;

  public static int btn_top_left = 2131427472;

  public static int btn_top_right = 2131427473;

  /**
   * check (2131427487) is a different field from ic_check (2131427714), iv_check (2131427786) and
   * tv_check (2131428489). Code that needs one of them must name it with its full prefix.
   */
  public static int check = 2131427487;

  /**
   * The nineteen cl_ fields, from cl_about through cl_tv, fill 2131427492 to 2131427510 with no
   * gap, since 2131427510 - 2131427492 + 1 = 19.
   */
  public static int cl_about = 2131427492;

  public static int cl_content = 2131427493;

  /**
   * cl_content, cl_content1 and cl_content2 are three separate fields, 2131427493, 2131427494 and
   * 2131427495. The bare name sorts first because it is a prefix of the other two.
   */
  public static int cl_content1 = 2131427494;

  public static int cl_content2 = 2131427495;

  public static int cl_control = 2131427496;

  public static int cl_direct = 2131427497;

  public static int cl_eye = 2131427498;

  public static int cl_help = 2131427499;

  public static int cl_images = 2131427500;

  public static int cl_media = 2131427501;

  public static int cl_movies = 2131427502;

  public static int cl_opinion = 2131427503;

  public static int cl_protocol = 2131427504;

  public static int cl_proxy = 2131427505;

  public static int cl_server = 2131427506;

  public static int cl_setting = 2131427507;

  public static int cl_title = 2131427508;

  public static int cl_top_card = 2131427509;

  public static int cl_tv = 2131427510;

  public static int content_clip_container = 2131427526;

  public static int control_group = 2131427534;

  public static int divider = 2131427580;

  public static int empty_view = 2131427598;

  public static int enable_view = 2131427599;

  public static int error_view = 2131427608;

  /**
   * The six et_ fields run 2131427611 to 2131427616 in a row. et_access_code sorts first and
   * et_user_name last, by letter order after the prefix.
   */
  public static int et_access_code = 2131427611;

  public static int et_ip_host = 2131427612;

  public static int et_password = 2131427613;

  public static int et_port = 2131427614;

  public static int et_search = 2131427615;

  public static int et_user_name = 2131427616;

  /**
   * The five fb_ fields take 2131427624 to 2131427628 with no gap, ending at fb_setting just
   * before file_info_view at 2131427629.
   */
  public static int fb_debug_entry = 2131427624;

  public static int fb_person = 2131427625;

  public static int fb_refresh = 2131427626;

  public static int fb_search = 2131427627;

  public static int fb_setting = 2131427628;

  public static int file_info_view = 2131427629;

  public static int filter_view = 2131427634;

  /**
   * fl_root (2131427642) and fl_routine (2131427643) differ only from their fifth letter on. A
   * mistyped name here still compiles if it matches the other field.
   */
  public static int fl_root = 2131427642;

  public static int fl_routine = 2131427643;

  public static int float_info_view = 2131427647;

  /**
   * The group_ fields are not contiguous. group_advanced is 2131427662 and group_history is
   * 2131427664, and this class has no field equal to 2131427663.
   */
  public static int group_add_server = 2131427660;

  public static int group_add_user = 2131427661;

  public static int group_advanced = 2131427662;

  public static int group_history = 2131427664;

  public static int group_load_more = 2131427665;

  public static int group_movies = 2131427666;

  public static int group_server = 2131427667;

  public static int group_user = 2131427668;

  public static int group_view = 2131427669;

  /**
   * The ic_ fields, from ic_any through ic_zh_cn, are forty-one names on 2131427705 to 2131427745
   * in a row, since 2131427745 - 2131427705 + 1 = 41.
   */
  public static int ic_any = 2131427705;

  public static int ic_audio = 2131427706;

  public static int ic_audio_any = 2131427707;

  public static int ic_audio_cn = 2131427708;

  public static int ic_audio_en = 2131427709;

  public static int ic_audio_jp = 2131427710;

  public static int ic_backspace = 2131427711;

  public static int ic_button = 2131427712;

  public static int ic_card = 2131427713;

  public static int ic_check = 2131427714;

  public static int ic_check_grid = 2131427715;

  public static int ic_check_horizontal = 2131427716;

  public static int ic_check_list = 2131427717;

  public static int ic_check_vertical = 2131427718;

  public static int ic_clear = 2131427719;

  /**
   * ic_cn (2131427720) is not ic_audio_cn (2131427708). Likewise ic_en and ic_jp are separate from
   * their ic_audio_ counterparts.
   */
  public static int ic_cn = 2131427720;

  public static int ic_collect = 2131427721;

  public static int ic_en = 2131427722;

  public static int ic_file_edit = 2131427723;

  public static int ic_filter_view = 2131427724;

  public static int ic_fn = 2131427725;

  public static int ic_follow_system = 2131427726;

  public static int ic_go = 2131427727;

  public static int ic_help = 2131427728;

  public static int ic_icon = 2131427729;

  public static int ic_ja_jp = 2131427730;

  public static int ic_jp = 2131427731;

  public static int ic_layout_view = 2131427732;

  public static int ic_other_filter_view = 2131427733;

  public static int ic_play = 2131427734;

  public static int ic_pub_net = 2131427735;

  public static int ic_scan = 2131427736;

  public static int ic_setting = 2131427737;

  public static int ic_sort = 2131427738;

  public static int ic_speed = 2131427739;

  public static int ic_subtitle = 2131427740;

  public static int ic_user = 2131427741;

  public static int ic_video = 2131427742;

  public static int ic_watch = 2131427743;

  public static int ic_watched = 2131427744;

  public static int ic_zh_cn = 2131427745;

  public static int icon_eye = 2131427747;

  /**
   * image_22 keeps its name as written. It holds 2131427754, and the nearest fields are icon_eye
   * at 2131427747 and info at 2131427758.
   */
  public static int image_22 = 2131427754;

  public static int info = 2131427758;

  public static int introduce_view = 2131427764;

  public static int iptv_line_view = 2131427767;

  public static int item1 = 2131427770;

  public static int item2 = 2131427771;

  public static int item3 = 2131427772;

  public static int item_root = 2131427773;

  /**
   * ivBlur and ivLogo sort ahead of every iv_ field because 'B' (66) and 'L' (76) come before '_'
   * (95). Note that ivLogo (2131427777) and iv_logo (2131427800) are different fields.
   */
  public static int ivBlur = 2131427775;

  public static int ivLogo = 2131427777;

  /**
   * Digits sort before letters, so iv_1080 (2131427778) and iv_4k (2131427779) come before
   * iv_actor (2131427780).
   */
  public static int iv_1080 = 2131427778;

  public static int iv_4k = 2131427779;

  public static int iv_actor = 2131427780;

  public static int iv_add_server = 2131427781;

  public static int iv_add_user = 2131427782;

  public static int iv_background = 2131427784;

  public static int iv_check = 2131427786;

  public static int iv_classify_poster = 2131427787;

  public static int iv_cloud_icon = 2131427788;

  public static int iv_directory_tag = 2131427789;

  public static int iv_down = 2131427790;

  public static int iv_empty = 2131427791;

  public static int iv_fn = 2131427792;

  public static int iv_fn_tag = 2131427793;

  public static int iv_icon = 2131427794;

  public static int iv_language_arrow = 2131427795;

  public static int iv_leading = 2131427796;

  public static int iv_left = 2131427797;

  public static int iv_loading = 2131427798;

  /**
   * iv_loading is 2131427798 and iv_logo is 2131427800. This class has no field equal to
   * 2131427799.
   */
  public static int iv_logo = 2131427800;

  public static int iv_media_poster1 = 2131427801;

  public static int iv_media_poster2 = 2131427802;

  public static int iv_media_poster3 = 2131427803;

  /**
   * iv_nas_direct_select is 2131427805, two above iv_media_poster3 at 2131427803, so the number
   * 2131427804 belongs to no field here.
   */
  public static int iv_nas_direct_select = 2131427805;

  public static int iv_nas_proxy_select = 2131427806;

  public static int iv_normal_error = 2131427808;

  public static int iv_open_fn = 2131427809;

  public static int iv_play_end = 2131427810;

  public static int iv_play_state = 2131427812;

  public static int iv_player_placeholder = 2131427813;

  public static int iv_poster = 2131427814;

  public static int iv_pub_net = 2131427816;

  public static int iv_qr = 2131427817;

  public static int iv_reflection1 = 2131427818;

  public static int iv_reflection2 = 2131427819;

  public static int iv_reflection3 = 2131427820;

  public static int iv_right = 2131427821;

  public static int iv_scan_hint = 2131427822;

  public static int iv_server = 2131427823;

  public static int iv_setting = 2131427824;

  public static int iv_sort_type = 2131427825;

  public static int iv_speed = 2131427826;

  public static int iv_state = 2131427827;

  public static int iv_tencent_group = 2131427828;

  public static int iv_tencent_isux = 2131427829;

  public static int iv_trailing = 2131427831;

  public static int iv_up = 2131427832;

  public static int iv_user = 2131427833;

  public static int iv_vip = 2131427836;

  public static int iv_watch = 2131427838;

  public static int keyboard_view = 2131427841;

  public static int layout_content = 2131427845;

  public static int layout_select_language = 2131427846;

  /**
   * lb_focus_animator, at 2131427864, is 18 above layout_select_language at 2131427846. None of
   * the numbers in between is held by a field of this class.
   */
  public static int lb_focus_animator = 2131427864;

  public static int left = 2131427879;

  /**
   * list_view and its eight longer-named variants take 2131427890 to 2131427898 in a row. The bare
   * list_view sorts first as their common prefix.
   */
  public static int list_view = 2131427890;

  public static int list_view_advance_setting = 2131427891;

  public static int list_view_advance_setting_layout = 2131427892;

  public static int list_view_aspect_ratio = 2131427893;

  public static int list_view_auto = 2131427894;

  public static int list_view_decoding_mode = 2131427895;

  public static int list_view_title_trailer = 2131427896;

  public static int list_view_title_trailer_hint = 2131427897;

  public static int list_view_video_info = 2131427898;

  /**
   * The ll_ fields start at 2131427899 with ll_actions. The run is broken between ll_jp
   * (2131427933) and ll_language (2131427935), where no field takes 2131427934.
   */
  public static int ll_actions = 2131427899;

  public static int ll_any = 2131427900;

  public static int ll_appearance = 2131427901;

  public static int ll_audio = 2131427902;

  public static int ll_audio_any = 2131427903;

  public static int ll_audio_cn = 2131427904;

  public static int ll_audio_en = 2131427905;

  public static int ll_audio_info = 2131427906;

  public static int ll_audio_jp = 2131427907;

  public static int ll_audio_only = 2131427908;

  public static int ll_audio_root = 2131427909;

  public static int ll_backspace = 2131427910;

  public static int ll_bottom = 2131427911;

  public static int ll_btn = 2131427912;

  public static int ll_buttons = 2131427913;

  public static int ll_clear = 2131427914;

  public static int ll_cloud_tips = 2131427915;

  public static int ll_cn = 2131427916;

  public static int ll_code = 2131427917;

  public static int ll_content = 2131427918;

  public static int ll_down_card = 2131427919;

  public static int ll_en = 2131427920;

  public static int ll_episode = 2131427921;

  public static int ll_episode_season = 2131427922;

  public static int ll_error_refresh = 2131427923;

  public static int ll_filter_result = 2131427924;

  public static int ll_filter_view = 2131427925;

  public static int ll_fn = 2131427926;

  public static int ll_fold_container = 2131427927;

  public static int ll_folder_info = 2131427928;

  public static int ll_follow_system = 2131427929;

  public static int ll_grid = 2131427930;

  public static int ll_horizontal = 2131427931;

  public static int ll_ja_jp = 2131427932;

  public static int ll_jp = 2131427933;

  /**
   * ll_language (2131427935) is separate from lv_language (2131428000), layout_select_language
   * (2131427846) and tv_language (2131428579).
   */
  public static int ll_language = 2131427935;

  public static int ll_layout_filter_view = 2131427936;

  public static int ll_leak_canary = 2131427937;

  public static int ll_left_type = 2131427938;

  public static int ll_links = 2131427939;

  public static int ll_list = 2131427940;

  public static int ll_main_tolgee = 2131427941;

  public static int ll_media_info = 2131427942;

  public static int ll_normal_error = 2131427943;

  public static int ll_offset = 2131427944;

  public static int ll_other_filter_view = 2131427945;

  public static int ll_p2p = 2131427946;

  public static int ll_person = 2131427947;

  public static int ll_play = 2131427948;

  public static int ll_play_info1 = 2131427949;

  public static int ll_play_info2 = 2131427950;

  public static int ll_progress = 2131427951;

  public static int ll_pub_net = 2131427952;

  public static int ll_resolution = 2131427953;

  public static int ll_resolutions = 2131427954;

  public static int ll_root = 2131427955;

  public static int ll_score = 2131427956;

  public static int ll_search = 2131427957;

  public static int ll_seekbar = 2131427958;

  public static int ll_select_media = 2131427959;

  public static int ll_sort = 2131427960;

  public static int ll_speed = 2131427961;

  public static int ll_subtitle = 2131427962;

  public static int ll_tab = 2131427963;

  public static int ll_tab_content = 2131427964;

  public static int ll_tabs = 2131427965;

  public static int ll_title = 2131427966;

  public static int ll_vertical = 2131427967;

  /**
   * ll_vertical is 2131427967 and ll_video_info is 2131427971, a step of 4. No field here holds
   * 2131427968, 2131427969 or 2131427970.
   */
  public static int ll_video_info = 2131427971;

  public static int ll_video_root = 2131427972;

  public static int ll_watch = 2131427974;

  public static int ll_zh_cn = 2131427975;

  /**
   * llc_root (2131427976) follows every ll_ field. After the common "ll", '_' (95) sorts before
   * 'c' (99), so ll_zh_cn at 2131427975 comes first.
   */
  public static int llc_root = 2131427976;

  public static int load_more = 2131427977;

  public static int loading_view = 2131427978;

  public static int login_focus_tab = 2131427979;

  public static int login_tab = 2131427980;

  public static int login_view_pager = 2131427981;

  /**
   * lottie_audio_only_wave is 2131427983 and lottie_view is 2131427985. This class has no field
   * equal to 2131427984.
   */
  public static int lottie_audio_only_wave = 2131427983;

  public static int lottie_view = 2131427985;

  /**
   * The twelve lt_ fields run without a gap from 2131427986 to 2131427997. The six lv_ fields then
   * continue straight on to 2131428003.
   */
  public static int lt_adjust = 2131427986;

  public static int lt_advanced = 2131427987;

  public static int lt_aspect_ratio = 2131427988;

  public static int lt_auto_next_play = 2131427989;

  public static int lt_decoding_mode = 2131427990;

  public static int lt_location = 2131427991;

  public static int lt_offset = 2131427992;

  public static int lt_reset = 2131427993;

  public static int lt_routine = 2131427994;

  public static int lt_select = 2131427995;

  public static int lt_size = 2131427996;

  public static int lt_video_info = 2131427997;

  public static int lv_adjust = 2131427998;

  public static int lv_audio = 2131427999;

  public static int lv_language = 2131428000;

  public static int lv_select = 2131428001;

  public static int lv_size = 2131428002;

  public static int lv_subtitle = 2131428003;

  /**
   * media_btn_view jumps to 2131428044, which is 41 above lv_subtitle at 2131428003.
   */
  public static int media_btn_view = 2131428044;

  public static int media_detail_view = 2131428045;

  public static int media_poster = 2131428046;

  /**
   * media_poster1 to media_poster4 are 2131428047 to 2131428050. The bare media_poster sits just
   * before them at 2131428046.
   */
  public static int media_poster1 = 2131428047;

  public static int media_poster2 = 2131428048;

  public static int media_poster3 = 2131428049;

  public static int media_poster4 = 2131428050;

  /**
   * multiView (2131428086) and multi_view (2131428087) are two fields that differ only in case and
   * an underscore. 'V' (86) sorts before '_' (95), which puts multiView first.
   */
  public static int multiView = 2131428086;

  public static int multi_view = 2131428087;

  public static int multiple = 2131428088;

  public static int nas_file_view = 2131428090;

  public static int none = 2131428107;

  /**
   * The three pb_ fields take 2131428147 to 2131428149 in a row.
   */
  public static int pb_episode = 2131428147;

  public static int pb_loading = 2131428148;

  public static int pb_view = 2131428149;

  /**
   * The twenty-four pl_ fields, from pl_audio_codec through pl_wrapper, fill 2131428158 to
   * 2131428181 without a gap.
   */
  public static int pl_audio_codec = 2131428158;

  public static int pl_bitrate = 2131428159;

  public static int pl_channel = 2131428160;

  /**
   * pl_code_frame (2131428161) sorts before pl_codec (2131428162). After the shared "code", '_'
   * (95) is lower than 'c' (99).
   */
  public static int pl_code_frame = 2131428161;

  public static int pl_codec = 2131428162;

  public static int pl_dynamic_range = 2131428163;

  public static int pl_file_size = 2131428164;

  public static int pl_play_audio_channels = 2131428165;

  public static int pl_play_audio_encoder = 2131428166;

  public static int pl_play_bitrate = 2131428167;

  public static int pl_play_buffer_duration = 2131428168;

  public static int pl_play_decode = 2131428169;

  public static int pl_play_dynamic_range = 2131428170;

  public static int pl_play_encoder = 2131428171;

  public static int pl_play_encoding = 2131428172;

  public static int pl_play_frame_bad = 2131428173;

  public static int pl_play_frame_drop = 2131428174;

  public static int pl_play_gpu = 2131428175;

  public static int pl_play_resolution = 2131428176;

  public static int pl_play_x_frame_rate = 2131428177;

  public static int pl_resolution = 2131428178;

  public static int pl_sampling = 2131428179;

  public static int pl_video_rate = 2131428180;

  public static int pl_wrapper = 2131428181;

  public static int play_end_view = 2131428182;

  public static int play_error_view = 2131428183;

  public static int play_info_view = 2131428184;

  public static int play_switch_view = 2131428185;

  /**
   * player_info_view is 2131428190, which leaves 2131428186 to 2131428189 without a field after
   * play_switch_view. Every play_ name sorts before the player_ names, since '_' (95) is lower
   * than 'e' (101).
   */
  public static int player_info_view = 2131428190;

  public static int player_status = 2131428191;

  public static int profile_view = 2131428199;

  /**
   * progressBar keeps its mixed-case name. Its value 2131428200 puts it after profile_view at
   * 2131428199.
   */
  public static int progressBar = 2131428200;

  public static int resolution_container = 2131428208;

  public static int right = 2131428212;

  public static int right_panel = 2131428217;

  public static int riv_cover = 2131428219;

  public static int riv_heard = 2131428220;

  public static int riv_logo = 2131428221;

  /**
   * The rl_ fields have two holes. rl_actor is 2131428222 and rl_director is 2131428224, and
   * further on rl_sort is 2131428238 and rl_top is 2131428240.
   */
  public static int rl_actor = 2131428222;

  public static int rl_director = 2131428224;

  public static int rl_episode = 2131428225;

  public static int rl_episode_button = 2131428226;

  public static int rl_episode_group = 2131428227;

  public static int rl_files = 2131428228;

  public static int rl_filter = 2131428229;

  public static int rl_history = 2131428230;

  public static int rl_item_filter = 2131428231;

  public static int rl_members = 2131428232;

  public static int rl_movies_list = 2131428233;

  public static int rl_root = 2131428234;

  public static int rl_screenplay = 2131428235;

  public static int rl_seasons = 2131428236;

  public static int rl_seasons_group = 2131428237;

  public static int rl_sort = 2131428238;

  public static int rl_top = 2131428240;

  public static int rl_user_list = 2131428241;

  public static int rl_video = 2131428242;

  public static int root_view = 2131428243;

  public static int routine_list_tile = 2131428245;

  public static int row_header = 2131428248;

  /**
   * The seven sc_ fields run from 2131428255 to 2131428261 in a row, from sc_https to sc_watched.
   */
  public static int sc_https = 2131428255;

  public static int sc_leak_canary = 2131428256;

  public static int sc_main_tolgee = 2131428257;

  public static int sc_p2p = 2131428258;

  public static int sc_resolution = 2131428259;

  public static int sc_score = 2131428260;

  public static int sc_watched = 2131428261;

  public static int scroll_view_auto_and_title = 2131428270;

  public static int search = 2131428272;

  public static int search_history = 2131428279;

  public static int search_list = 2131428280;

  public static int search_result = 2131428284;

  public static int season_root_view = 2131428287;

  /**
   * seekBar (2131428289) is not ll_seekbar (2131427958). The two names differ in case and prefix.
   */
  public static int seekBar = 2131428289;

  public static int shadow = 2131428296;

  public static int single = 2131428302;

  public static int sl_content = 2131428305;

  public static int space = 2131428312;

  public static int speed_list_view = 2131428318;

  public static int status_hint_content = 2131428335;

  public static int subtitle_list_view = 2131428340;

  public static int sv_content = 2131428342;

  /**
   * tabContent (2131428343), tab_content (2131428346) and tab_content_root (2131428347) are three
   * fields. tabContent comes first because 'C' (67) sorts before '_' (95).
   */
  public static int tabContent = 2131428343;

  public static int tab_audio = 2131428345;

  public static int tab_content = 2131428346;

  public static int tab_content_root = 2131428347;

  public static int tab_episodes = 2131428348;

  public static int tab_page_view = 2131428349;

  public static int tab_resolution = 2131428350;

  public static int tab_setting = 2131428351;

  public static int tab_speed = 2131428352;

  public static int tab_subtitle = 2131428353;

  public static int tab_view = 2131428354;

  /**
   * tb_list_view (2131428368) and tbg_list_view (2131428369) differ by one letter and by one in
   * value.
   */
  public static int tb_list_view = 2131428368;

  public static int tbg_list_view = 2131428369;

  public static int temp_focus_view = 2131428370;

  public static int temp_view = 2131428371;

  public static int text_clock = 2131428379;

  /**
   * The title_minute_ fields take 2131428395 to 2131428398. title_second_picker comes next at
   * 2131428400, so no field holds 2131428399.
   */
  public static int title_minute_picker = 2131428395;

  public static int title_minute_picker_layout = 2131428396;

  public static int title_minute_select_unit_text = 2131428397;

  public static int title_minute_select_view = 2131428398;

  public static int title_second_picker = 2131428400;

  public static int title_second_picker_layout = 2131428401;

  public static int title_second_select_unit_text = 2131428402;

  public static int title_second_select_view = 2131428403;

  public static int title_tips = 2131428406;

  public static int title_trailer_picker_item = 2131428407;

  public static int title_trailer_setting_border = 2131428408;

  public static int title_trailer_setting_confirm = 2131428409;

  public static int title_trailer_setting_custom = 2131428410;

  public static int title_trailer_setting_duration = 2131428411;

  public static int title_trailer_setting_effect = 2131428412;

  public static int title_trailer_setting_played_duration = 2131428413;

  public static int title_trailer_setting_reset = 2131428414;

  public static int title_trailer_setting_title = 2131428415;

  public static int title_trailer_warn_tips_layout = 2131428416;

  public static int title_trailer_warn_tips_text = 2131428417;

  /**
   * The four tl_sort_ fields are 2131428418 to 2131428421, ordered asc, desc, time, title by
   * letter.
   */
  public static int tl_sort_asc = 2131428418;

  public static int tl_sort_desc = 2131428419;

  public static int tl_sort_time = 2131428420;

  public static int tl_sort_title = 2131428421;

  public static int tr_scroll_view = 2131428428;

  public static int trim_player_view = 2131428442;

  public static int trim_video = 2131428443;

  /**
   * The tv_ fields start here at 2131428451 and form the largest prefix group, ending with
   * tv_zh_cn at 2131428705. Their values are not contiguous, so the group cannot be treated as a
   * dense range.
   */
  public static int tv_about = 2131428451;

  public static int tv_about_tips = 2131428452;

  public static int tv_access_code_label = 2131428453;

  public static int tv_account_login = 2131428454;

  public static int tv_account_type = 2131428455;

  public static int tv_actor = 2131428456;

  public static int tv_actor_name = 2131428457;

  public static int tv_actor_role = 2131428458;

  public static int tv_add = 2131428459;

  public static int tv_add_date = 2131428460;

  public static int tv_add_date_key = 2131428461;

  public static int tv_add_server = 2131428462;

  public static int tv_add_user = 2131428463;

  public static int tv_agree = 2131428464;

  public static int tv_all_episode = 2131428465;

  public static int tv_any = 2131428466;

  public static int tv_aspect_ratio = 2131428467;

  public static int tv_audio = 2131428468;

  public static int tv_audio_any = 2131428469;

  public static int tv_audio_channel_switch = 2131428470;

  public static int tv_audio_cn = 2131428471;

  public static int tv_audio_desc = 2131428472;

  public static int tv_audio_en = 2131428473;

  public static int tv_audio_jp = 2131428474;

  public static int tv_audio_name = 2131428475;

  public static int tv_audio_only_tips = 2131428476;

  public static int tv_audio_passthrough_switch = 2131428477;

  public static int tv_audio_title = 2131428478;

  public static int tv_back = 2131428479;

  public static int tv_background = 2131428480;

  public static int tv_backspace = 2131428481;

  public static int tv_bit_depth = 2131428482;

  public static int tv_bitrate = 2131428483;

  public static int tv_bps = 2131428484;

  public static int tv_cancel = 2131428485;

  /**
   * tv_canle keeps its name as written. It holds 2131428486, one above tv_cancel at 2131428485,
   * and each name reaches only its own field.
   */
  public static int tv_canle = 2131428486;

  public static int tv_channel_layout = 2131428487;

  public static int tv_channels = 2131428488;

  public static int tv_check = 2131428489;

  public static int tv_check_update = 2131428490;

  public static int tv_classify = 2131428491;

  public static int tv_classify_count = 2131428492;

  public static int tv_clear = 2131428493;

  public static int tv_close = 2131428494;

  public static int tv_cloud_name = 2131428495;

  public static int tv_cn = 2131428496;

  public static int tv_codec_name = 2131428497;

  public static int tv_color_primaries = 2131428498;

  public static int tv_color_range_type = 2131428499;

  public static int tv_color_space = 2131428500;

  public static int tv_color_transfer = 2131428501;

  public static int tv_connect = 2131428502;

  public static int tv_connect_type = 2131428503;

  public static int tv_content = 2131428504;

  public static int tv_content_hint = 2131428505;

  public static int tv_count = 2131428506;

  public static int tv_create_date = 2131428507;

  public static int tv_create_date_key = 2131428508;

  /**
   * tv_desc is 2131428510, which leaves 2131428509 without a field after tv_create_date_key at
   * 2131428508.
   */
  public static int tv_desc = 2131428510;

  public static int tv_detail = 2131428512;

  public static int tv_director = 2131428513;

  public static int tv_disagree = 2131428514;

  public static int tv_done = 2131428515;

  public static int tv_download_count = 2131428516;

  public static int tv_empty = 2131428517;

  public static int tv_en = 2131428518;

  public static int tv_end_title = 2131428519;

  public static int tv_episode = 2131428520;

  public static int tv_episode_season = 2131428521;

  public static int tv_episode_title = 2131428522;

  public static int tv_error_msg = 2131428523;

  public static int tv_error_trans_msg = 2131428524;

  public static int tv_exit = 2131428525;

  public static int tv_exit_play = 2131428526;

  public static int tv_favorite = 2131428527;

  public static int tv_feedback_follow_tips = 2131428528;

  public static int tv_file_name = 2131428529;

  public static int tv_file_size = 2131428530;

  public static int tv_file_size_key = 2131428531;

  public static int tv_filter_text = 2131428532;

  public static int tv_filter_title = 2131428533;

  public static int tv_filter_view = 2131428534;

  public static int tv_find_new_version = 2131428535;

  public static int tv_fn = 2131428536;

  public static int tv_fn_connect_desc = 2131428537;

  public static int tv_fn_connect_preference = 2131428538;

  public static int tv_fn_connect_preference_desc = 2131428539;

  public static int tv_folder_path = 2131428540;

  public static int tv_folder_total = 2131428541;

  public static int tv_follow_system = 2131428542;

  public static int tv_forced = 2131428543;

  public static int tv_grid = 2131428544;

  public static int tv_grid_view = 2131428545;

  public static int tv_help = 2131428546;

  public static int tv_hint = 2131428547;

  public static int tv_home = 2131428548;

  public static int tv_horizontal = 2131428549;

  public static int tv_https = 2131428550;

  public static int tv_icon_user = 2131428551;

  public static int tv_info_title = 2131428552;

  /**
   * tv_ip is 2131428554, and this class has no field equal to 2131428553.
   */
  public static int tv_ip = 2131428554;

  public static int tv_is_default = 2131428555;

  public static int tv_is_external = 2131428556;

  public static int tv_item_history = 2131428557;

  public static int tv_item_title = 2131428558;

  public static int tv_ja_jp = 2131428559;

  public static int tv_jp = 2131428560;

  public static int tv_key = 2131428561;

  /**
   * tv_keyboard is 2131428576, fifteen above tv_key at 2131428561. No field here takes any of the
   * fourteen numbers in between.
   */
  public static int tv_keyboard = 2131428576;

  public static int tv_know = 2131428577;

  public static int tv_label = 2131428578;

  public static int tv_language = 2131428579;

  public static int tv_layout_view = 2131428580;

  public static int tv_leak_canary = 2131428581;

  public static int tv_left = 2131428582;

  public static int tv_level = 2131428583;

  public static int tv_list = 2131428584;

  public static int tv_live_badge = 2131428585;

  public static int tv_location = 2131428586;

  public static int tv_location_group = 2131428587;

  public static int tv_location_key = 2131428588;

  public static int tv_login = 2131428589;

  public static int tv_logout_hint = 2131428590;

  public static int tv_main_tolgee = 2131428591;

  public static int tv_media_name = 2131428592;

  public static int tv_media_source_title = 2131428593;

  public static int tv_members = 2131428594;

  public static int tv_movies_name = 2131428595;

  public static int tv_movies_source = 2131428596;

  public static int tv_name = 2131428597;

  public static int tv_nas_direct = 2131428598;

  public static int tv_nas_direct_tag = 2131428599;

  public static int tv_nas_direct_tip = 2131428600;

  public static int tv_nas_proxy = 2131428601;

  public static int tv_nas_proxy_tip = 2131428602;

  public static int tv_new_version = 2131428603;

  public static int tv_next_play = 2131428604;

  public static int tv_offset = 2131428605;

  public static int tv_opinion = 2131428606;

  public static int tv_original_play = 2131428607;

  public static int tv_other_account_hint = 2131428608;

  public static int tv_other_filter_view = 2131428609;

  public static int tv_overview = 2131428610;

  public static int tv_p2p = 2131428611;

  public static int tv_password = 2131428612;

  public static int tv_path = 2131428613;

  public static int tv_pix_fmt = 2131428614;

  public static int tv_play_form_beginning = 2131428615;

  public static int tv_play_move = 2131428616;

  public static int tv_play_reason = 2131428617;

  public static int tv_play_record = 2131428618;

  public static int tv_play_type = 2131428619;

  public static int tv_port = 2131428620;

  public static int tv_privacy = 2131428621;

  public static int tv_privacy_agreement = 2131428622;

  public static int tv_profile = 2131428623;

  public static int tv_progress = 2131428624;

  public static int tv_progressive = 2131428625;

  public static int tv_protocol = 2131428626;

  public static int tv_pub_net = 2131428627;

  public static int tv_r_frame_rate = 2131428628;

  public static int tv_refs = 2131428629;

  public static int tv_reload = 2131428630;

  public static int tv_reload_play = 2131428631;

  public static int tv_remove = 2131428632;

  public static int tv_remove_server_hint = 2131428633;

  public static int tv_resolution = 2131428634;

  public static int tv_retry = 2131428635;

  public static int tv_right = 2131428636;

  public static int tv_sample_rate = 2131428637;

  public static int tv_scan = 2131428638;

  public static int tv_score = 2131428639;

  public static int tv_score_view = 2131428640;

  public static int tv_screenplay = 2131428641;

  public static int tv_search = 2131428642;

  /**
   * tv_seasons_count is 2131428646, four above tv_search at 2131428642.
   */
  public static int tv_seasons_count = 2131428646;

  public static int tv_see_all = 2131428647;

  public static int tv_select_language = 2131428649;

  public static int tv_select_text = 2131428651;

  public static int tv_server_ip = 2131428652;

  public static int tv_server_name = 2131428653;

  public static int tv_setting = 2131428654;

  public static int tv_sort_column = 2131428656;

  public static int tv_speed = 2131428657;

  public static int tv_start_play = 2131428658;

  /**
   * tv_subTitle (2131428659), tv_sub_title (2131428660) and tv_subtitle (2131428661) are three
   * separate fields. 'T' (84) sorts before '_' (95), and '_' before 't' (116).
   */
  public static int tv_subTitle = 2131428659;

  public static int tv_sub_title = 2131428660;

  public static int tv_subtitle = 2131428661;

  public static int tv_subtitle_desc = 2131428662;

  public static int tv_subtitle_name = 2131428663;

  public static int tv_subtitle_reset = 2131428664;

  public static int tv_subtitle_title = 2131428665;

  public static int tv_sure = 2131428666;

  public static int tv_switch = 2131428667;

  public static int tv_switch_play_mode = 2131428668;

  public static int tv_switch_text = 2131428669;

  public static int tv_system_keyboard = 2131428670;

  public static int tv_tab = 2131428671;

  public static int tv_tag = 2131428672;

  public static int tv_terms = 2131428673;

  public static int tv_terms_of_service = 2131428674;

  public static int tv_text = 2131428675;

  public static int tv_time = 2131428676;

  public static int tv_tips = 2131428677;

  public static int tv_title = 2131428678;

  public static int tv_title2 = 2131428679;

  public static int tv_total_episode = 2131428680;

  /**
   * tv_trailing is 2131428682, which leaves 2131428681 without a field. iv_trailing at 2131427831
   * is a separate field.
   */
  public static int tv_trailing = 2131428682;

  public static int tv_update = 2131428683;

  public static int tv_update_content = 2131428684;

  public static int tv_user_name = 2131428685;

  public static int tv_value = 2131428686;

  public static int tv_version = 2131428687;

  public static int tv_version_check = 2131428688;

  public static int tv_version_status = 2131428689;

  public static int tv_vertical = 2131428690;

  public static int tv_video = 2131428691;

  /**
   * tv_video_display_switch is 2131428693 and tv_video_info_hint is 2131428697. No field of this
   * class holds 2131428692 or 2131428694 to 2131428696.
   */
  public static int tv_video_display_switch = 2131428693;

  public static int tv_video_info_hint = 2131428697;

  public static int tv_video_info_key = 2131428698;

  public static int tv_video_title = 2131428699;

  public static int tv_view = 2131428701;

  public static int tv_watch = 2131428702;

  public static int tv_watched = 2131428703;

  public static int tv_width_height = 2131428704;

  public static int tv_zh_cn = 2131428705;

  /**
   * v_divider (2131428712) is separate from view_divider (2131428726), view_divider_right
   * (2131428727), divider (2131427580) and view_title_divider (2131428736).
   */
  public static int v_divider = 2131428712;

  public static int v_grid_view = 2131428713;

  public static int video_display_hint = 2131428714;

  public static int video_display_switch_layout = 2131428715;

  public static int video_info_group = 2131428716;

  public static int video_info_view = 2131428717;

  /**
   * view1 and view2 take 2131428720 and 2131428721. Digits sort before '_', so they come before
   * view_advanced_list.
   */
  public static int view1 = 2131428720;

  public static int view2 = 2131428721;

  public static int view_advanced_list = 2131428722;

  public static int view_advanced_list_child = 2131428723;

  public static int view_bg = 2131428724;

  public static int view_bottom_shadow = 2131428725;

  public static int view_divider = 2131428726;

  public static int view_divider_right = 2131428727;

  public static int view_line = 2131428728;

  public static int view_mask = 2131428729;

  public static int view_menu_info = 2131428730;

  public static int view_movies_list = 2131428731;

  public static int view_point = 2131428733;

  public static int view_routine = 2131428734;

  public static int view_space = 2131428735;

  public static int view_title_divider = 2131428736;

  /**
   * view_type_group is 2131428741, five above view_title_divider at 2131428736. view_type_group2
   * follows at 2131428742.
   */
  public static int view_type_group = 2131428741;

  public static int view_type_group2 = 2131428742;

  public static int view_type_switcher = 2131428743;

  /**
   * web_view is the last and largest value, 2131428747. That is 16054900 below the int limit of
   * 2147483647, and the table starts at 2131427347, so the span is 1400 numbers for far fewer
   * fields.
   */
  public static int web_view = 2131428747;
}
