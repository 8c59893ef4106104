/*
 * Maps 993 string resource names, all prefixed icon_, to integer IDs whose upper bits are 0x7f13;
 * the text itself comes from passing an ID to Context.getString or Resources.getString. IDs
 * increase in declaration order, one per field, following the ASCII order of the names. Capitals,
 * digits and underscores therefore decide placement, not any numbering in the names. A single
 * value inside the range is held by no field here. The class is final, has a private constructor
 * and has no methods, so its fields are its whole contract.
 */
package com.welririx.libstyle;

public final class R$string {
  /**
   * 0x7f13015c is the lowest ID in this class. icon_Comparison leads because capital letters (0x41
   * to 0x5a) sort before every lowercase letter, so the six capitalized names take 0x7f13015c
   * through 0x7f130161, ahead of icon_account_box.
   */
  public static int icon_Comparison=0x7f13015c;

  /**
   * Within the capitalized group the comparison still runs character by character: icon_Field
   * (0x7f13015d) precedes icon_Font (0x7f13015e) because 'i' is below 'o'.
   */
  public static int icon_Field=0x7f13015d;

  public static int icon_Font=0x7f13015e;

  public static int icon_Guides=0x7f13015f;

  public static int icon_Keyboard=0x7f130160;

  /**
   * icon_Unheart_2 takes 0x7f130161, the last capitalized slot, while the lowercase icon_heart
   * entries sit far later from 0x7f13036c. Names that look alike are not grouped together by ID.
   */
  public static int icon_Unheart_2=0x7f130161;

  /**
   * This is the first lowercase name, one above icon_Unheart_2. From here on, consecutive fields
   * differ by exactly one, except at the single skipped value further down.
   */
  public static int icon_account_box=0x7f130162;

  public static int icon_account_box_fill=0x7f130163;

  public static int icon_account_circle=0x7f130164;

  public static int icon_account_circle_fill=0x7f130165;

  /**
   * The field holds an ID, not text. String.valueOf(icon_add) yields "2131951974", the decimal
   * form of 0x7f130166, whereas Context.getString(icon_add) returns the resource's string.
   */
  public static int icon_add=0x7f130166;

  public static int icon_add_circle=0x7f130167;

  public static int icon_add_circle_fill=0x7f130168;

  /**
   * Suffix letters set the order here: icon_add_circle_fill (0x7f130168), then icon_add_l
   * (0x7f130169), icon_add_s (0x7f13016a) and icon_add_square (0x7f13016b). This follows from 'c'
   * < 'l' < 's', and from the shorter icon_add_s coming before icon_add_square.
   */
  public static int icon_add_l=0x7f130169;

  public static int icon_add_s=0x7f13016a;

  public static int icon_add_square=0x7f13016b;

  public static int icon_add_square_fill=0x7f13016c;

  public static int icon_admin=0x7f13016d;

  public static int icon_admin_fill=0x7f13016e;

  public static int icon_ai_search=0x7f13016f;

  public static int icon_ai_search_fill=0x7f130170;

  public static int icon_ai_star=0x7f130171;

  public static int icon_ai_star_fill=0x7f130172;

  public static int icon_airplay=0x7f130173;

  public static int icon_airplay_fill=0x7f130174;

  public static int icon_alarm=0x7f130175;

  public static int icon_alarm_fill=0x7f130176;

  public static int icon_album=0x7f130177;

  public static int icon_album_fill=0x7f130178;

  public static int icon_alert=0x7f130179;

  /**
   * icon_alert_1 (0x7f13017a) lands directly after icon_alert (0x7f130179) and before
   * icon_alert_circle, because the digit '1' (0x31) is below 'c' (0x63). icon_alert_fill then
   * follows the circle pair at 0x7f13017d.
   */
  public static int icon_alert_1=0x7f13017a;

  public static int icon_alert_circle=0x7f13017b;

  public static int icon_alert_circle_fill=0x7f13017c;

  public static int icon_alert_fill=0x7f13017d;

  public static int icon_align_bottom=0x7f13017e;

  public static int icon_align_center=0x7f13017f;

  public static int icon_align_justify=0x7f130180;

  public static int icon_align_left=0x7f130181;

  public static int icon_align_right=0x7f130182;

  public static int icon_align_top=0x7f130183;

  public static int icon_align_vertically=0x7f130184;

  public static int icon_android=0x7f130185;

  public static int icon_annotation=0x7f130186;

  public static int icon_annotation_fill=0x7f130187;

  public static int icon_anticlockwise=0x7f130188;

  public static int icon_anticlockwise_2=0x7f130189;

  public static int icon_anticlockwise_2_fill=0x7f13018a;

  /**
   * icon_anticlockwise_2 and icon_anticlockwise_2_fill (0x7f130189 and 0x7f13018a) sit between
   * icon_anticlockwise (0x7f130188) and this 0x7f13018b. A base name and its _fill partner are
   * therefore not always adjacent.
   */
  public static int icon_anticlockwise_fill=0x7f13018b;

  public static int icon_apple=0x7f13018c;

  public static int icon_apps=0x7f13018d;

  public static int icon_apps_fill=0x7f13018e;

  public static int icon_archive=0x7f13018f;

  public static int icon_archive_drawer=0x7f130190;

  public static int icon_archive_drawer_fill=0x7f130191;

  public static int icon_archive_fill=0x7f130192;

  /**
   * The arrow family spans 0x7f130193 to 0x7f1301c8. Its direction words fall in the order down,
   * drop, go, left, right, three, up, decided by their first differing letters.
   */
  public static int icon_arrow_down=0x7f130193;

  public static int icon_arrow_down_circle=0x7f130194;

  public static int icon_arrow_down_circle_fill=0x7f130195;

  public static int icon_arrow_down_fill=0x7f130196;

  /**
   * icon_arrow_down_m_fill (0x7f130197) has no plain icon_arrow_down_m partner in this class. It
   * sits between icon_arrow_down_fill and icon_arrow_down_s because 'f' < 'm' < 's'.
   */
  public static int icon_arrow_down_m_fill=0x7f130197;

  public static int icon_arrow_down_s=0x7f130198;

  public static int icon_arrow_down_s_fill=0x7f130199;

  public static int icon_arrow_drop_down=0x7f13019a;

  public static int icon_arrow_drop_down_fill=0x7f13019b;

  public static int icon_arrow_drop_left=0x7f13019c;

  public static int icon_arrow_drop_left_fill=0x7f13019d;

  /**
   * Only a _fill form of this right drop arrow exists here. It takes 0x7f13019e, immediately after
   * icon_arrow_drop_left_fill at 0x7f13019d.
   */
  public static int icon_arrow_drop_right_fill=0x7f13019e;

  public static int icon_arrow_drop_up=0x7f13019f;

  /**
   * The digit suffix puts icon_arrow_drop_up_3 (0x7f1301a0) between icon_arrow_drop_up and
   * icon_arrow_drop_up_fill, because '3' (0x33) sorts before 'f'.
   */
  public static int icon_arrow_drop_up_3=0x7f1301a0;

  public static int icon_arrow_drop_up_fill=0x7f1301a1;

  public static int icon_arrow_go_back=0x7f1301a2;

  public static int icon_arrow_go_back_fill=0x7f1301a3;

  public static int icon_arrow_go_forward=0x7f1301a4;

  public static int icon_arrow_go_forward_fill=0x7f1301a5;

  public static int icon_arrow_left=0x7f1301a6;

  public static int icon_arrow_left_circle=0x7f1301a7;

  public static int icon_arrow_left_circle_fill=0x7f1301a8;

  public static int icon_arrow_left_down=0x7f1301a9;

  public static int icon_arrow_left_down_fill=0x7f1301aa;

  public static int icon_arrow_left_fill=0x7f1301ab;

  public static int icon_arrow_left_m_fill=0x7f1301ac;

  /**
   * icon_arrow_left_right and its _2 form (0x7f1301ad and 0x7f1301ae) fall after
   * icon_arrow_left_m_fill and before icon_arrow_left_s, because 'r' lies between 'm' and 's'.
   */
  public static int icon_arrow_left_right=0x7f1301ad;

  public static int icon_arrow_left_right_2=0x7f1301ae;

  public static int icon_arrow_left_s=0x7f1301af;

  public static int icon_arrow_left_s_fill=0x7f1301b0;

  public static int icon_arrow_left_up=0x7f1301b1;

  public static int icon_arrow_left_up_fill=0x7f1301b2;

  public static int icon_arrow_right=0x7f1301b3;

  public static int icon_arrow_right_circle=0x7f1301b4;

  public static int icon_arrow_right_circle_fill=0x7f1301b5;

  public static int icon_arrow_right_down=0x7f1301b6;

  public static int icon_arrow_right_down_fill=0x7f1301b7;

  public static int icon_arrow_right_fill=0x7f1301b8;

  public static int icon_arrow_right_m_fill=0x7f1301b9;

  public static int icon_arrow_right_s=0x7f1301ba;

  public static int icon_arrow_right_s_fill=0x7f1301bb;

  public static int icon_arrow_right_up=0x7f1301bc;

  public static int icon_arrow_right_up_fill=0x7f1301bd;

  public static int icon_arrow_three=0x7f1301be;

  /**
   * icon_arrow_three_left (0x7f1301bf) directly follows icon_arrow_three (0x7f1301be), since it is
   * the longer name sharing that whole prefix.
   */
  public static int icon_arrow_three_left=0x7f1301bf;

  public static int icon_arrow_up=0x7f1301c0;

  public static int icon_arrow_up_circle=0x7f1301c1;

  public static int icon_arrow_up_circle_fill=0x7f1301c2;

  public static int icon_arrow_up_down=0x7f1301c3;

  public static int icon_arrow_up_down_2=0x7f1301c4;

  public static int icon_arrow_up_fill=0x7f1301c5;

  public static int icon_arrow_up_m_fill=0x7f1301c6;

  public static int icon_arrow_up_s=0x7f1301c7;

  public static int icon_arrow_up_s_fill=0x7f1301c8;

  public static int icon_aspect_ratio=0x7f1301c9;

  public static int icon_aspect_ratio_fill=0x7f1301ca;

  public static int icon_at=0x7f1301cb;

  public static int icon_at_fill=0x7f1301cc;

  public static int icon_attachment=0x7f1301cd;

  public static int icon_attachment_2=0x7f1301ce;

  public static int icon_attachment_fill=0x7f1301cf;

  public static int icon_auto_play=0x7f1301d0;

  public static int icon_auto_play_fill=0x7f1301d1;

  public static int icon_award=0x7f1301d2;

  public static int icon_award_fill=0x7f1301d3;

  public static int icon_baby=0x7f1301d4;

  public static int icon_baby_fill=0x7f1301d5;

  public static int icon_bag=0x7f1301d6;

  public static int icon_bag_fill=0x7f1301d7;

  public static int icon_bank_card=0x7f1301d8;

  public static int icon_bank_card_fill=0x7f1301d9;

  public static int icon_bar_chart=0x7f1301da;

  public static int icon_bar_chart_box=0x7f1301db;

  public static int icon_bar_chart_box_fill=0x7f1301dc;

  public static int icon_bar_chart_fill=0x7f1301dd;

  public static int icon_base_station=0x7f1301de;

  public static int icon_base_station_fill=0x7f1301df;

  public static int icon_battery=0x7f1301e0;

  public static int icon_battery_charge=0x7f1301e1;

  public static int icon_battery_charge_fill=0x7f1301e2;

  public static int icon_battery_fill=0x7f1301e3;

  /**
   * icon_bell_off (0x7f1301e4) precedes icon_bell_on (0x7f1301e6) because 'f' < 'n' at the second
   * letter of the last word. The group therefore reads off, off_fill, on, on_fill.
   */
  public static int icon_bell_off=0x7f1301e4;

  public static int icon_bell_off_fill=0x7f1301e5;

  public static int icon_bell_on=0x7f1301e6;

  public static int icon_bell_on_fill=0x7f1301e7;

  /**
   * icon_black (0x7f1301e8) stands alone between the bell and bluetooth groups. It lands there
   * because 'e' < 'l' against bell and 'a' < 'u' against bluetooth.
   */
  public static int icon_black=0x7f1301e8;

  public static int icon_bluetooth=0x7f1301e9;

  public static int icon_bluetooth_fill=0x7f1301ea;

  public static int icon_bookmark=0x7f1301eb;

  public static int icon_bookmark_fill=0x7f1301ec;

  public static int icon_box=0x7f1301ed;

  public static int icon_box_fill=0x7f1301ee;

  public static int icon_bring_forward=0x7f1301ef;

  public static int icon_bring_in=0x7f1301f0;

  public static int icon_bring_to_front=0x7f1301f1;

  public static int icon_broadcast=0x7f1301f2;

  public static int icon_broadcast_fill=0x7f1301f3;

  public static int icon_brush=0x7f1301f4;

  public static int icon_brush_fill=0x7f1301f5;

  public static int icon_building=0x7f1301f6;

  public static int icon_building_fill=0x7f1301f7;

  /**
   * icon_building_fill (0x7f1301f7) precedes icon_buildings (0x7f1301f8) because '_' (0x5f) is
   * below 's' (0x73).
   */
  public static int icon_buildings=0x7f1301f8;

  public static int icon_buildings_fill=0x7f1301f9;

  public static int icon_calendar=0x7f1301fa;

  public static int icon_calendar_check=0x7f1301fb;

  public static int icon_calendar_check_fill=0x7f1301fc;

  public static int icon_calendar_fill=0x7f1301fd;

  public static int icon_calendar_todo=0x7f1301fe;

  public static int icon_calendar_todo_fill=0x7f1301ff;

  public static int icon_camera=0x7f130200;

  public static int icon_camera_fill=0x7f130201;

  public static int icon_camera_lens=0x7f130202;

  public static int icon_camera_lens_fill=0x7f130203;

  public static int icon_camera_off=0x7f130204;

  public static int icon_camera_off_fill=0x7f130205;

  public static int icon_chat=0x7f130206;

  public static int icon_chat_check=0x7f130207;

  public static int icon_chat_check_fill=0x7f130208;

  public static int icon_chat_delete=0x7f130209;

  public static int icon_chat_delete_fill=0x7f13020a;

  public static int icon_chat_fill=0x7f13020b;

  public static int icon_chat_follow_up=0x7f13020c;

  public static int icon_chat_follow_up_fill=0x7f13020d;

  public static int icon_chat_heart=0x7f13020e;

  public static int icon_chat_heart_fill=0x7f13020f;

  public static int icon_chat_new=0x7f130210;

  public static int icon_chat_new_fill=0x7f130211;

  public static int icon_check=0x7f130212;

  public static int icon_check_circle=0x7f130213;

  public static int icon_check_circle_fill=0x7f130214;

  /**
   * icon_check_circle_fill2 (0x7f130215) follows icon_check_circle_fill (0x7f130214) as its
   * extension. It precedes icon_check_double because 'c' < 'd' right after icon_check_.
   */
  public static int icon_check_circle_fill2=0x7f130215;

  public static int icon_check_double=0x7f130216;

  /**
   * icon_check_double (0x7f130216) sorts before icon_checkbox (0x7f130217) because '_' is below
   * 'b'. The checkbox variants then run up to 0x7f13021c.
   */
  public static int icon_checkbox=0x7f130217;

  public static int icon_checkbox_dash=0x7f130218;

  public static int icon_checkbox_dash_fill=0x7f130219;

  public static int icon_checkbox_fill=0x7f13021a;

  public static int icon_checkbox_multiple=0x7f13021b;

  public static int icon_checkbox_multiple_fill=0x7f13021c;

  public static int icon_chevron_double_down=0x7f13021d;

  public static int icon_chevron_double_left=0x7f13021e;

  public static int icon_chevron_double_right=0x7f13021f;

  public static int icon_chevron_double_up=0x7f130220;

  public static int icon_chevron_down_circle=0x7f130221;

  public static int icon_chevron_left_contained=0x7f130222;

  public static int icon_chevron_right=0x7f130223;

  public static int icon_chevron_right_contained=0x7f130224;

  public static int icon_chevron_up_circle=0x7f130225;

  public static int icon_chromecast=0x7f130226;

  public static int icon_chromecast_fill=0x7f130227;

  /**
   * icon_circle_fill (0x7f130228) has no unfilled sibling. icon_circler and icon_circler2 follow
   * it because '_' (0x5f) is below 'r' (0x72).
   */
  public static int icon_circle_fill=0x7f130228;

  public static int icon_circler=0x7f130229;

  public static int icon_circler2=0x7f13022a;

  public static int icon_clapperboard=0x7f13022b;

  public static int icon_clapperboard_fill=0x7f13022c;

  public static int icon_clipboard=0x7f13022d;

  public static int icon_clipboard_fill=0x7f13022e;

  public static int icon_clock=0x7f13022f;

  public static int icon_clock_fill=0x7f130230;

  public static int icon_clockwise=0x7f130231;

  public static int icon_clockwise_fill=0x7f130232;

  /**
   * icon_close, like every field here, is static but not final, so it is not a compile-time
   * constant. It cannot label a switch case, and any assignment to it changes the value that all
   * readers see.
   */
  public static int icon_close=0x7f130233;

  public static int icon_close_circle=0x7f130234;

  public static int icon_close_circle_fill=0x7f130235;

  public static int icon_close_l=0x7f130236;

  public static int icon_closed_captioning=0x7f130237;

  public static int icon_closed_captioning_fill=0x7f130238;

  public static int icon_cloud=0x7f130239;

  public static int icon_cloud_fill=0x7f13023a;

  public static int icon_cloud_off=0x7f13023b;

  public static int icon_cloud_off_fill=0x7f13023c;

  public static int icon_code_box=0x7f13023d;

  public static int icon_code_box_fill=0x7f13023e;

  public static int icon_code_view=0x7f13023f;

  public static int icon_collect=0x7f130240;

  public static int icon_collect_fill=0x7f130241;

  public static int icon_comment=0x7f130242;

  public static int icon_comment_fill=0x7f130243;

  public static int icon_comment_fill_1=0x7f130244;

  public static int icon_comment_fill_2=0x7f130245;

  public static int icon_compass=0x7f130246;

  public static int icon_compass_fill=0x7f130247;

  public static int icon_component=0x7f130248;

  public static int icon_component_fill=0x7f130249;

  public static int icon_computer=0x7f13024a;

  public static int icon_computer_fill=0x7f13024b;

  public static int icon_contacts_book=0x7f13024c;

  public static int icon_contacts_book_fill=0x7f13024d;

  /**
   * The value 0x7f13024e is skipped: icon_contacts_book_fill holds 0x7f13024d and this field holds
   * 0x7f13024f. This is the only break in the otherwise consecutive run, so matching 0x7f13024e
   * against these fields finds no name.
   */
  public static int icon_copper_diamond=0x7f13024f;

  public static int icon_copper_diamond_fill=0x7f130250;

  public static int icon_copy=0x7f130251;

  public static int icon_copy_fill=0x7f130252;

  public static int icon_copyright=0x7f130253;

  public static int icon_copyright_fill=0x7f130254;

  public static int icon_cpu=0x7f130255;

  public static int icon_cpu_fill=0x7f130256;

  public static int icon_creative_commons=0x7f130257;

  public static int icon_creative_commons_fill=0x7f130258;

  public static int icon_cup=0x7f130259;

  public static int icon_cup_fill=0x7f13025a;

  public static int icon_customer_service=0x7f13025b;

  public static int icon_customer_service_fill=0x7f13025c;

  public static int icon_dash=0x7f13025d;

  public static int icon_dash_circle=0x7f13025e;

  public static int icon_dash_circle_fill=0x7f13025f;

  public static int icon_dash_s=0x7f130260;

  public static int icon_dashboard=0x7f130261;

  public static int icon_dashboard_1=0x7f130262;

  public static int icon_dashboard_2=0x7f130263;

  public static int icon_dashboard_2_fill=0x7f130264;

  public static int icon_dashboard_fill=0x7f130265;

  public static int icon_data=0x7f130266;

  public static int icon_data_fill=0x7f130267;

  /**
   * icon_data_fill (0x7f130267) precedes icon_database (0x7f130268) because '_' (0x5f) sorts below
   * 'b' (0x62). icon_dataupgrade follows at 0x7f13026a because 'b' < 'u'.
   */
  public static int icon_database=0x7f130268;

  public static int icon_database_fill=0x7f130269;

  public static int icon_dataupgrade=0x7f13026a;

  public static int icon_dataupgrade_fill=0x7f13026b;

  public static int icon_decode=0x7f13026c;

  public static int icon_decode_fill=0x7f13026d;

  public static int icon_delete_back=0x7f13026e;

  public static int icon_delete_back_fill=0x7f13026f;

  public static int icon_device=0x7f130270;

  public static int icon_device_2=0x7f130271;

  public static int icon_device_2_fill=0x7f130272;

  public static int icon_device_fill=0x7f130273;

  public static int icon_device_line=0x7f130274;

  public static int icon_dingding=0x7f130275;

  public static int icon_dingding_fill=0x7f130276;

  public static int icon_disc=0x7f130277;

  public static int icon_disc_fill=0x7f130278;

  public static int icon_discuss=0x7f130279;

  public static int icon_discuss_fill=0x7f13027a;

  /**
   * icon_display1to1 (0x7f13027b) comes after icon_discuss_fill because 'c' < 'p' at the fourth
   * letter.
   */
  public static int icon_display1to1=0x7f13027b;

  public static int icon_docker=0x7f13027c;

  public static int icon_docker_fill=0x7f13027d;

  public static int icon_dot_horizontal=0x7f13027e;

  public static int icon_dot_horizontal_fill=0x7f13027f;

  public static int icon_dot_vertical=0x7f130280;

  public static int icon_dot_vertical_fill=0x7f130281;

  public static int icon_double_quotes_l=0x7f130282;

  public static int icon_double_quotes_r=0x7f130283;

  /**
   * The download family runs from 0x7f130284 to 0x7f130291. icon_download_fill (0x7f13028b) falls
   * in its middle, after the check and cloud variants, because 'f' comes after 'c'.
   */
  public static int icon_download=0x7f130284;

  public static int icon_download_check=0x7f130285;

  public static int icon_download_check_fill=0x7f130286;

  public static int icon_download_cloud=0x7f130287;

  public static int icon_download_cloud_fill=0x7f130288;

  public static int icon_download_cloud_out=0x7f130289;

  public static int icon_download_cloud_out_fill=0x7f13028a;

  public static int icon_download_fill=0x7f13028b;

  public static int icon_download_in=0x7f13028c;

  public static int icon_download_in_fill=0x7f13028d;

  public static int icon_download_off=0x7f13028e;

  public static int icon_download_off_fill=0x7f13028f;

  public static int icon_download_square=0x7f130290;

  public static int icon_download_square_fill=0x7f130291;

  public static int icon_draft=0x7f130292;

  public static int icon_draft_fill=0x7f130293;

  public static int icon_draggable=0x7f130294;

  public static int icon_draggable_s=0x7f130295;

  public static int icon_dual_sim_1=0x7f130296;

  public static int icon_dual_sim_1_fill=0x7f130297;

  public static int icon_dual_sim_2=0x7f130298;

  public static int icon_dual_sim_2_fill=0x7f130299;

  public static int icon_dvd=0x7f13029a;

  public static int icon_dvd_fill=0x7f13029b;

  public static int icon_dynamic=0x7f13029c;

  public static int icon_edit=0x7f13029d;

  public static int icon_edit_2=0x7f13029e;

  public static int icon_edit_fill=0x7f13029f;

  public static int icon_eject=0x7f1302a0;

  public static int icon_eject_fill=0x7f1302a1;

  public static int icon_emotion_normal=0x7f1302a2;

  public static int icon_emotion_normal_fill=0x7f1302a3;

  public static int icon_emphasis=0x7f1302a4;

  public static int icon_emphasis_cn=0x7f1302a5;

  public static int icon_english_input=0x7f1302a6;

  public static int icon_equalizer=0x7f1302a7;

  public static int icon_equalizer_fill=0x7f1302a8;

  public static int icon_eraser=0x7f1302a9;

  public static int icon_exchange=0x7f1302aa;

  public static int icon_exchange_2=0x7f1302ab;

  public static int icon_exchange_fill=0x7f1302ac;

  public static int icon_eye_check=0x7f1302ad;

  public static int icon_eye_check_fill=0x7f1302ae;

  public static int icon_eye_closed=0x7f1302af;

  public static int icon_eye_closed_fill=0x7f1302b0;

  public static int icon_eye_off=0x7f1302b1;

  public static int icon_eye_off_fill=0x7f1302b2;

  public static int icon_eye_open=0x7f1302b3;

  public static int icon_eye_open_fill=0x7f1302b4;

  public static int icon_fast_backward=0x7f1302b5;

  /**
   * Within each fast_ direction the mini variants follow the fill form. icon_fast_backward_fill
   * (0x7f1302b6) comes before icon_fast_backward_mini (0x7f1302b7) because 'f' < 'm'.
   */
  public static int icon_fast_backward_fill=0x7f1302b6;

  public static int icon_fast_backward_mini=0x7f1302b7;

  public static int icon_fast_backward_mini_fill=0x7f1302b8;

  public static int icon_fast_forward=0x7f1302b9;

  public static int icon_fast_forward_fill=0x7f1302ba;

  public static int icon_fast_forward_mini=0x7f1302bb;

  public static int icon_fast_forward_mini_fill=0x7f1302bc;

  public static int icon_file=0x7f1302bd;

  public static int icon_file_add=0x7f1302be;

  public static int icon_file_add_fill=0x7f1302bf;

  public static int icon_file_chart=0x7f1302c0;

  public static int icon_file_chart_fill=0x7f1302c1;

  public static int icon_file_cloud=0x7f1302c2;

  public static int icon_file_cloud_fill=0x7f1302c3;

  public static int icon_file_code=0x7f1302c4;

  public static int icon_file_code_fill=0x7f1302c5;

  public static int icon_file_copy=0x7f1302c6;

  public static int icon_file_copy_fill=0x7f1302c7;

  public static int icon_file_download=0x7f1302c8;

  public static int icon_file_download_fill=0x7f1302c9;

  public static int icon_file_edit=0x7f1302ca;

  public static int icon_file_edit_fill=0x7f1302cb;

  public static int icon_file_excel=0x7f1302cc;

  public static int icon_file_excel_fill=0x7f1302cd;

  /**
   * icon_file_fill (0x7f1302ce) is placed among the file types by its suffix, between
   * icon_file_excel_fill and icon_file_forbid, because 'i' < 'o'. It does not sit next to the
   * plain icon_file at 0x7f1302bd.
   */
  public static int icon_file_fill=0x7f1302ce;

  public static int icon_file_forbid=0x7f1302cf;

  public static int icon_file_forbid_fill=0x7f1302d0;

  public static int icon_file_gif=0x7f1302d1;

  public static int icon_file_gif_fill=0x7f1302d2;

  public static int icon_file_history=0x7f1302d3;

  public static int icon_file_history_fill=0x7f1302d4;

  public static int icon_file_info=0x7f1302d5;

  public static int icon_file_info_fill=0x7f1302d6;

  public static int icon_file_lock=0x7f1302d7;

  public static int icon_file_lock_fill=0x7f1302d8;

  public static int icon_file_music=0x7f1302d9;

  public static int icon_file_music_fill=0x7f1302da;

  public static int icon_file_pdf=0x7f1302db;

  public static int icon_file_pdf_fill=0x7f1302dc;

  public static int icon_file_ppt=0x7f1302dd;

  public static int icon_file_ppt_fill=0x7f1302de;

  public static int icon_file_raw=0x7f1302df;

  public static int icon_file_raw_fill=0x7f1302e0;

  public static int icon_file_reduce=0x7f1302e1;

  public static int icon_file_reduce_fill=0x7f1302e2;

  public static int icon_file_search=0x7f1302e3;

  public static int icon_file_search_fill=0x7f1302e4;

  public static int icon_file_seed=0x7f1302e5;

  public static int icon_file_seed_fill=0x7f1302e6;

  public static int icon_file_settings=0x7f1302e7;

  public static int icon_file_settings_fill=0x7f1302e8;

  public static int icon_file_shield=0x7f1302e9;

  public static int icon_file_shield_fill=0x7f1302ea;

  public static int icon_file_shred=0x7f1302eb;

  public static int icon_file_shred_fill=0x7f1302ec;

  public static int icon_file_text=0x7f1302ed;

  public static int icon_file_text_fill=0x7f1302ee;

  public static int icon_file_transfer=0x7f1302ef;

  public static int icon_file_transfer_fill=0x7f1302f0;

  public static int icon_file_unknow=0x7f1302f1;

  public static int icon_file_unknow_fill=0x7f1302f2;

  public static int icon_file_upload=0x7f1302f3;

  public static int icon_file_upload_fill=0x7f1302f4;

  public static int icon_file_user=0x7f1302f5;

  public static int icon_file_user_fill=0x7f1302f6;

  public static int icon_file_video=0x7f1302f7;

  public static int icon_file_video_fill=0x7f1302f8;

  public static int icon_file_warning=0x7f1302f9;

  public static int icon_file_warning_fill=0x7f1302fa;

  public static int icon_file_word=0x7f1302fb;

  public static int icon_file_word_fill=0x7f1302fc;

  public static int icon_file_zip=0x7f1302fd;

  public static int icon_file_zip_fill=0x7f1302fe;

  public static int icon_film=0x7f1302ff;

  public static int icon_film_fill=0x7f130300;

  public static int icon_filter=0x7f130301;

  public static int icon_filter_fill=0x7f130302;

  public static int icon_filter_off=0x7f130303;

  public static int icon_filter_off_fill=0x7f130304;

  public static int icon_filter_selected=0x7f130305;

  public static int icon_filter_selected_fill=0x7f130306;

  public static int icon_fingerpint=0x7f130307;

  public static int icon_fingerpint_fill=0x7f130308;

  public static int icon_flag=0x7f130309;

  public static int icon_flag_fill=0x7f13030a;

  public static int icon_fn_connect=0x7f13030b;

  public static int icon_fn_media=0x7f13030c;

  public static int icon_folder=0x7f13030d;

  public static int icon_folder_2=0x7f13030e;

  public static int icon_folder_2_fill=0x7f13030f;

  /**
   * icon_folder_Smart (0x7f130310) sits between icon_folder_2_fill and icon_folder_check. In
   * ASCII, '2' (0x32) < 'S' (0x53) < 'c' (0x63), so the capital keeps it ahead of every lowercase
   * folder name.
   */
  public static int icon_folder_Smart=0x7f130310;

  public static int icon_folder_check=0x7f130311;

  public static int icon_folder_check_fill=0x7f130312;

  public static int icon_folder_cloud=0x7f130313;

  public static int icon_folder_cloud_fill=0x7f130314;

  public static int icon_folder_down=0x7f130315;

  public static int icon_folder_down_fill=0x7f130316;

  /**
   * icon_folder_file (0x7f130317) precedes icon_folder_fill (0x7f130318) because 'e' < 'l' at the
   * fourth letter of the last part.
   */
  public static int icon_folder_file=0x7f130317;

  public static int icon_folder_fill=0x7f130318;

  public static int icon_folder_forbid=0x7f130319;

  public static int icon_folder_forbid_fill=0x7f13031a;

  public static int icon_folder_format=0x7f13031b;

  public static int icon_folder_info=0x7f13031c;

  public static int icon_folder_info_fill=0x7f13031d;

  public static int icon_folder_minus=0x7f13031e;

  public static int icon_folder_minus_fill=0x7f13031f;

  public static int icon_folder_music=0x7f130320;

  public static int icon_folder_music_fill=0x7f130321;

  public static int icon_folder_open=0x7f130322;

  public static int icon_folder_open_fill=0x7f130323;

  public static int icon_folder_play=0x7f130324;

  /**
   * icon_folder_play_1 (0x7f130325) splits icon_folder_play from icon_folder_play_fill.
   * icon_folder_pload_fill (0x7f130327) follows them because 'a' < 'o', and it comes ahead of
   * icon_folder_plus because 'o' < 'u'.
   */
  public static int icon_folder_play_1=0x7f130325;

  public static int icon_folder_play_fill=0x7f130326;

  public static int icon_folder_pload_fill=0x7f130327;

  public static int icon_folder_plus=0x7f130328;

  public static int icon_folder_plus_2=0x7f130329;

  public static int icon_folder_plus_fill=0x7f13032a;

  public static int icon_folder_received=0x7f13032b;

  public static int icon_folder_received_fill=0x7f13032c;

  public static int icon_folder_search=0x7f13032d;

  public static int icon_folder_search_fill=0x7f13032e;

  public static int icon_folder_settings=0x7f13032f;

  public static int icon_folder_settings_fill=0x7f130330;

  public static int icon_folder_shared=0x7f130331;

  public static int icon_folder_shared_fill=0x7f130332;

  public static int icon_folder_unknow=0x7f130333;

  public static int icon_folder_unknow_fill=0x7f130334;

  public static int icon_folder_upload=0x7f130335;

  public static int icon_folder_user=0x7f130336;

  public static int icon_folder_user_fill=0x7f130337;

  public static int icon_folder_warning=0x7f130338;

  public static int icon_folder_warning_fill=0x7f130339;

  public static int icon_folder_zip=0x7f13033a;

  public static int icon_folder_zip_fill=0x7f13033b;

  public static int icon_font_color=0x7f13033c;

  public static int icon_font_size=0x7f13033d;

  public static int icon_forbid=0x7f13033e;

  public static int icon_forbid_fill=0x7f13033f;

  public static int icon_forward_1=0x7f130340;

  /**
   * Numeric suffixes sort as text: icon_forward_1 (0x7f130340), icon_forward_10 (0x7f130341), then
   * icon_forward_3 (0x7f130342). The ID order does not track the size of the number.
   */
  public static int icon_forward_10=0x7f130341;

  public static int icon_forward_3=0x7f130342;

  public static int icon_fullscreen=0x7f130343;

  public static int icon_fullscreen_exit=0x7f130344;

  public static int icon_gallery=0x7f130345;

  /**
   * icon_gallery1 and icon_gallery1_remove (0x7f130346 and 0x7f130347) come before
   * icon_gallery_add because '1' (0x31) is below '_' (0x5f).
   */
  public static int icon_gallery1=0x7f130346;

  public static int icon_gallery1_remove=0x7f130347;

  public static int icon_gallery_add=0x7f130348;

  public static int icon_gallery_add_fill=0x7f130349;

  public static int icon_gallery_fill=0x7f13034a;

  public static int icon_gallery_music=0x7f13034b;

  public static int icon_gallery_music_fill=0x7f13034c;

  public static int icon_gamepad=0x7f13034d;

  public static int icon_gamepad_fill=0x7f13034e;

  public static int icon_gift=0x7f13034f;

  public static int icon_gift_fill=0x7f130350;

  public static int icon_git_commit=0x7f130351;

  public static int icon_git_commit_fill=0x7f130352;

  public static int icon_globe=0x7f130353;

  public static int icon_globe_fill=0x7f130354;

  public static int icon_goblet=0x7f130355;

  public static int icon_goblet_fill=0x7f130356;

  public static int icon_google_cast=0x7f130357;

  public static int icon_grid=0x7f130358;

  public static int icon_grid_2=0x7f130359;

  public static int icon_grid_fill=0x7f13035a;

  public static int icon_group=0x7f13035b;

  public static int icon_group_fill=0x7f13035c;

  public static int icon_gyroscope=0x7f13035d;

  public static int icon_gyroscope_off=0x7f13035e;

  /**
   * The hard disk entries from 0x7f13035f to 0x7f130363 follow the suffix letters add, change,
   * fill, setting. Only one _fill form is among them.
   */
  public static int icon_hard_disk=0x7f13035f;

  public static int icon_hard_disk_add=0x7f130360;

  public static int icon_hard_disk_change=0x7f130361;

  public static int icon_hard_disk_fill=0x7f130362;

  public static int icon_hard_disk_setting=0x7f130363;

  public static int icon_hashtag=0x7f130364;

  public static int icon_hd=0x7f130365;

  /**
   * icon_hd4k and icon_hd4k_fill (0x7f130366 and 0x7f130367) precede icon_hd_2 (0x7f130368)
   * because '4' sorts below '_'. icon_hd_2 in turn precedes icon_hd_fill because '2' < 'f'.
   */
  public static int icon_hd4k=0x7f130366;

  public static int icon_hd4k_fill=0x7f130367;

  public static int icon_hd_2=0x7f130368;

  public static int icon_hd_fill=0x7f130369;

  public static int icon_headphone=0x7f13036a;

  public static int icon_headphone_fill=0x7f13036b;

  public static int icon_heart=0x7f13036c;

  public static int icon_heart_2=0x7f13036d;

  public static int icon_heart_2_fill=0x7f13036e;

  public static int icon_heart_fill=0x7f13036f;

  public static int icon_help_circle=0x7f130370;

  public static int icon_help_circle_fill=0x7f130371;

  public static int icon_history=0x7f130372;

  public static int icon_history1=0x7f130373;

  public static int icon_history1_remove=0x7f130374;

  public static int icon_home=0x7f130375;

  public static int icon_home_1=0x7f130376;

  public static int icon_home_1_fill=0x7f130377;

  public static int icon_home_add=0x7f130378;

  public static int icon_home_add_2=0x7f130379;

  public static int icon_home_add_fill=0x7f13037a;

  /**
   * icon_home_add runs add, add_2, add_fill, add_fill_2 across 0x7f130378 to 0x7f13037b, the
   * shorter prefix first each time. icon_home_added follows at 0x7f13037c because '_' sorts below
   * 'e'.
   */
  public static int icon_home_add_fill_2=0x7f13037b;

  public static int icon_home_added=0x7f13037c;

  public static int icon_home_added_fill=0x7f13037d;

  /**
   * icon_home_check_2 and icon_home_check_fill_2 exist without unsuffixed check forms. They sit
   * between icon_home_added_fill and icon_home_fill because 'a' < 'c' < 'f'.
   */
  public static int icon_home_check_2=0x7f13037e;

  public static int icon_home_check_fill_2=0x7f13037f;

  public static int icon_home_fill=0x7f130380;

  public static int icon_home_remove=0x7f130381;

  public static int icon_home_remove_2=0x7f130382;

  public static int icon_home_remove_fill=0x7f130383;

  public static int icon_home_remove_fill_2=0x7f130384;

  public static int icon_honour=0x7f130385;

  public static int icon_honour_fill=0x7f130386;

  public static int icon_hourglass=0x7f130387;

  public static int icon_hourglass_fill=0x7f130388;

  public static int icon_hq=0x7f130389;

  public static int icon_hq_fill=0x7f13038a;

  public static int icon_image=0x7f13038b;

  public static int icon_image_2=0x7f13038c;

  public static int icon_image_2_fill=0x7f13038d;

  /**
   * icon_image_360 (0x7f13038e) follows icon_image_2_fill because '3' > '2'. It precedes
   * icon_image_add because digits sort below letters.
   */
  public static int icon_image_360=0x7f13038e;

  public static int icon_image_add=0x7f13038f;

  public static int icon_image_add_fill=0x7f130390;

  public static int icon_image_edit=0x7f130391;

  public static int icon_image_edit_fill=0x7f130392;

  public static int icon_image_fill=0x7f130393;

  public static int icon_image_upload=0x7f130394;

  /**
   * icon_imagemap (0x7f130395) comes after every icon_image_ name, the last of which is
   * icon_image_upload at 0x7f130394, because '_' (0x5f) is below 'm' (0x6d).
   */
  public static int icon_imagemap=0x7f130395;

  public static int icon_inbox=0x7f130396;

  public static int icon_inbox_archive=0x7f130397;

  public static int icon_inbox_archive_fill=0x7f130398;

  public static int icon_inbox_fill=0x7f130399;

  public static int icon_inbox_unarchive=0x7f13039a;

  public static int icon_inbox_unarchive_fill=0x7f13039b;

  public static int icon_indent_decrease=0x7f13039c;

  public static int icon_indent_increase=0x7f13039d;

  public static int icon_information=0x7f13039e;

  public static int icon_information_fill=0x7f13039f;

  /**
   * icon_information_line (0x7f1303a0) follows icon_information_fill (0x7f13039f), ordered by 'f'
   * < 'l'.
   */
  public static int icon_information_line=0x7f1303a0;

  public static int icon_iphone=0x7f1303a1;

  public static int icon_iphone_fill=0x7f1303a2;

  public static int icon_key=0x7f1303a3;

  public static int icon_key_fill=0x7f1303a4;

  public static int icon_landscape=0x7f1303a5;

  public static int icon_landscape_fill=0x7f1303a6;

  public static int icon_left_right_s=0x7f1303a7;

  public static int icon_letter_r=0x7f1303a8;

  public static int icon_letter_w=0x7f1303a9;

  public static int icon_line_chart=0x7f1303aa;

  public static int icon_line_chart_fill=0x7f1303ab;

  public static int icon_link=0x7f1303ac;

  public static int icon_link_m=0x7f1303ad;

  public static int icon_link_unlink=0x7f1303ae;

  public static int icon_link_unlink_m=0x7f1303af;

  /**
   * icon_link_unlink_m (0x7f1303af) precedes icon_links (0x7f1303b0), because '_' is below 's' at
   * the fifth letter of the last part.
   */
  public static int icon_links=0x7f1303b0;

  public static int icon_links_fill=0x7f1303b1;

  /**
   * icon_list_2 (0x7f1303b2) is the first list entry, ahead of icon_list_check, because '2' sorts
   * below every letter. There is no unsuffixed icon_list.
   */
  public static int icon_list_2=0x7f1303b2;

  public static int icon_list_check=0x7f1303b3;

  public static int icon_list_check_2=0x7f1303b4;

  public static int icon_list_check_3=0x7f1303b5;

  public static int icon_list_close=0x7f1303b6;

  public static int icon_list_group=0x7f1303b7;

  public static int icon_list_linefeed=0x7f1303b8;

  public static int icon_list_linefeed_close=0x7f1303b9;

  public static int icon_list_music=0x7f1303ba;

  public static int icon_list_ordered=0x7f1303bb;

  public static int icon_list_settings=0x7f1303bc;

  public static int icon_list_settings2=0x7f1303bd;

  public static int icon_list_unordered=0x7f1303be;

  public static int icon_live=0x7f1303bf;

  public static int icon_live_fill=0x7f1303c0;

  public static int icon_live_photo=0x7f1303c1;

  public static int icon_loader=0x7f1303c2;

  public static int icon_loader2=0x7f1303c3;

  public static int icon_location=0x7f1303c4;

  public static int icon_location_fill=0x7f1303c5;

  public static int icon_lock=0x7f1303c6;

  public static int icon_lock_fill=0x7f1303c7;

  public static int icon_lock_open=0x7f1303c8;

  public static int icon_lock_open_fill=0x7f1303c9;

  public static int icon_logout_box_l=0x7f1303ca;

  public static int icon_logout_box_l_fill=0x7f1303cb;

  public static int icon_logout_box_r=0x7f1303cc;

  public static int icon_logout_box_r_fill=0x7f1303cd;

  public static int icon_mac=0x7f1303ce;

  public static int icon_mac_fill=0x7f1303cf;

  public static int icon_macbook=0x7f1303d0;

  public static int icon_macbook_fill=0x7f1303d1;

  public static int icon_mail=0x7f1303d2;

  public static int icon_mail_add=0x7f1303d3;

  public static int icon_mail_add_fill=0x7f1303d4;

  public static int icon_mail_check=0x7f1303d5;

  public static int icon_mail_check_fill=0x7f1303d6;

  public static int icon_mail_fill=0x7f1303d7;

  public static int icon_mail_open=0x7f1303d8;

  public static int icon_mail_open_fill=0x7f1303d9;

  public static int icon_mail_send=0x7f1303da;

  public static int icon_mail_send_fill=0x7f1303db;

  public static int icon_map_pin=0x7f1303dc;

  public static int icon_map_pin_fill=0x7f1303dd;

  public static int icon_menu=0x7f1303de;

  public static int icon_menu_search=0x7f1303df;

  public static int icon_menu_search_fill=0x7f1303e0;

  public static int icon_merge=0x7f1303e1;

  public static int icon_merge_cells_horizontal=0x7f1303e2;

  public static int icon_merge_cells_vertical=0x7f1303e3;

  public static int icon_message=0x7f1303e4;

  public static int icon_message_fill=0x7f1303e5;

  public static int icon_microphone=0x7f1303e6;

  public static int icon_microphone_fill=0x7f1303e7;

  public static int icon_microphone_off=0x7f1303e8;

  public static int icon_microphone_off_fill=0x7f1303e9;

  public static int icon_mirror=0x7f1303ea;

  public static int icon_mirror_fill=0x7f1303eb;

  public static int icon_mirroring=0x7f1303ec;

  public static int icon_mirroring_fill=0x7f1303ed;

  public static int icon_monitor_camera=0x7f1303ee;

  public static int icon_monitor_camera_fill=0x7f1303ef;

  public static int icon_moon=0x7f1303f0;

  public static int icon_moon_fill=0x7f1303f1;

  public static int icon_more=0x7f1303f2;

  public static int icon_more_2=0x7f1303f3;

  public static int icon_more_fill=0x7f1303f4;

  public static int icon_mount=0x7f1303f5;

  public static int icon_mount_fill=0x7f1303f6;

  public static int icon_mouse=0x7f1303f7;

  public static int icon_mouse_fill=0x7f1303f8;

  public static int icon_movie=0x7f1303f9;

  public static int icon_movie_2=0x7f1303fa;

  public static int icon_movie_2_fill=0x7f1303fb;

  public static int icon_movie_fill=0x7f1303fc;

  public static int icon_mv=0x7f1303fd;

  public static int icon_mv_fill=0x7f1303fe;

  /**
   * icon_nas (0x7f1303ff) falls before icon_node_tree and icon_note because 'a' < 'o' at the
   * second letter.
   */
  public static int icon_nas=0x7f1303ff;

  public static int icon_node_tree=0x7f130400;

  public static int icon_node_tree_2=0x7f130401;

  public static int icon_note=0x7f130402;

  public static int icon_note_2=0x7f130403;

  public static int icon_note_fill=0x7f130404;

  public static int icon_order_play=0x7f130405;

  public static int icon_order_play_1=0x7f130406;

  public static int icon_organization_chart=0x7f130407;

  public static int icon_palette=0x7f130408;

  public static int icon_palette_fill=0x7f130409;

  public static int icon_panel_left=0x7f13040a;

  public static int icon_panel_left_fill=0x7f13040b;

  public static int icon_panel_middle=0x7f13040c;

  public static int icon_panel_middle_fill=0x7f13040d;

  public static int icon_panel_right=0x7f13040e;

  public static int icon_panel_right_fill=0x7f13040f;

  public static int icon_panoramic=0x7f130410;

  public static int icon_paste=0x7f130411;

  public static int icon_paste_fill=0x7f130412;

  /**
   * The pause entries occupy 0x7f130413 to 0x7f130416, and icon_pause_mini has no _fill form here.
   * By contrast, icon_play_mini at 0x7f13042b is paired with icon_play_mini_fill at 0x7f13042c.
   */
  public static int icon_pause=0x7f130413;

  public static int icon_pause_circle=0x7f130414;

  public static int icon_pause_circle_fill=0x7f130415;

  public static int icon_pause_mini=0x7f130416;

  public static int icon_phone=0x7f130417;

  public static int icon_phone_fill=0x7f130418;

  public static int icon_picture_in_picture=0x7f130419;

  /**
   * icon_picture_in_picture2 (0x7f13041a) precedes icon_picture_in_picture_exit (0x7f13041b)
   * because '2' (0x32) sorts below '_' (0x5f).
   */
  public static int icon_picture_in_picture2=0x7f13041a;

  public static int icon_picture_in_picture_exit=0x7f13041b;

  public static int icon_picture_in_picture_exit_fill=0x7f13041c;

  public static int icon_picture_in_picture_fill=0x7f13041d;

  /**
   * icon_picture_in_picture_fill2 directly follows icon_picture_in_picture_fill (0x7f13041d and
   * 0x7f13041e). The _in forms then begin at 0x7f13041f because 'f' < 'i'.
   */
  public static int icon_picture_in_picture_fill2=0x7f13041e;

  public static int icon_picture_in_picture_in=0x7f13041f;

  public static int icon_picture_in_picture_in_fill=0x7f130420;

  public static int icon_pie_chart=0x7f130421;

  public static int icon_pie_chart_fill=0x7f130422;

  public static int icon_pin=0x7f130423;

  public static int icon_pin_list=0x7f130424;

  public static int icon_planet=0x7f130425;

  public static int icon_play=0x7f130426;

  public static int icon_play_circle=0x7f130427;

  public static int icon_play_circle_fill=0x7f130428;

  public static int icon_play_fill=0x7f130429;

  public static int icon_play_list_add=0x7f13042a;

  public static int icon_play_mini=0x7f13042b;

  public static int icon_play_mini_fill=0x7f13042c;

  public static int icon_power=0x7f13042d;

  public static int icon_power_fill=0x7f13042e;

  public static int icon_price_tag=0x7f13042f;

  public static int icon_price_tag_fill=0x7f130430;

  public static int icon_pushpin=0x7f130431;

  public static int icon_pushpin_fill=0x7f130432;

  public static int icon_qq=0x7f130433;

  public static int icon_qq_fill=0x7f130434;

  public static int icon_qr_code=0x7f130435;

  public static int icon_qr_code_fill=0x7f130436;

  public static int icon_question_answer=0x7f130437;

  public static int icon_question_answer_fill=0x7f130438;

  public static int icon_questionnaire=0x7f130439;

  public static int icon_questionnaire_fill=0x7f13043a;

  public static int icon_radar=0x7f13043b;

  public static int icon_radar_2=0x7f13043c;

  public static int icon_radar_fill=0x7f13043d;

  public static int icon_radio_button=0x7f13043e;

  public static int icon_radio_button_fill=0x7f13043f;

  public static int icon_ram=0x7f130440;

  public static int icon_ram_fill=0x7f130441;

  public static int icon_record_circle=0x7f130442;

  public static int icon_record_circle_fill=0x7f130443;

  public static int icon_red_packet=0x7f130444;

  public static int icon_red_packet_fill=0x7f130445;

  public static int icon_refresh=0x7f130446;

  public static int icon_refresh_fill=0x7f130447;

  /**
   * icon_repeat_1 and icon_repeat_2 (0x7f130448 and 0x7f130449) precede icon_repeat_list and
   * icon_repeat_one, since digits sort ahead of letters. There is no unsuffixed icon_repeat.
   */
  public static int icon_repeat_1=0x7f130448;

  public static int icon_repeat_2=0x7f130449;

  public static int icon_repeat_list=0x7f13044a;

  public static int icon_repeat_one=0x7f13044b;

  public static int icon_replay=0x7f13044c;

  public static int icon_replay_1=0x7f13044d;

  /**
   * icon_replay_10 (0x7f13044e) falls between icon_replay_1 (0x7f13044d) and icon_replay_3
   * (0x7f13044f) under character order, not numeric order.
   */
  public static int icon_replay_10=0x7f13044e;

  public static int icon_replay_3=0x7f13044f;

  public static int icon_resolution=0x7f130450;

  public static int icon_restart=0x7f130451;

  public static int icon_restart_fill=0x7f130452;

  public static int icon_rhythm=0x7f130453;

  public static int icon_road_map=0x7f130454;

  public static int icon_road_map_fill=0x7f130455;

  public static int icon_rocket=0x7f130456;

  public static int icon_rocket_fill=0x7f130457;

  public static int icon_rotate_lock=0x7f130458;

  public static int icon_rotate_lock_fill=0x7f130459;

  public static int icon_router=0x7f13045a;

  public static int icon_router_fill=0x7f13045b;

  public static int icon_rss=0x7f13045c;

  public static int icon_rss_fill=0x7f13045d;

  public static int icon_save=0x7f13045e;

  public static int icon_save_fill=0x7f13045f;

  public static int icon_scan=0x7f130460;

  public static int icon_scan_fill=0x7f130461;

  public static int icon_scissors=0x7f130462;

  public static int icon_scissors_fill=0x7f130463;

  public static int icon_screen_custom=0x7f130464;

  public static int icon_screen_horizontal=0x7f130465;

  public static int icon_screen_rotation=0x7f130466;

  public static int icon_screen_vertical=0x7f130467;

  public static int icon_sd_card=0x7f130468;

  public static int icon_sd_card_fill=0x7f130469;

  public static int icon_search=0x7f13046a;

  public static int icon_search_fill=0x7f13046b;

  public static int icon_send=0x7f13046c;

  public static int icon_send_fill=0x7f13046d;

  public static int icon_send_plane=0x7f13046e;

  public static int icon_send_plane_fill=0x7f13046f;

  public static int icon_sensor=0x7f130470;

  public static int icon_sensor_fill=0x7f130471;

  public static int icon_server=0x7f130472;

  public static int icon_server_box=0x7f130473;

  public static int icon_server_box_fill=0x7f130474;

  public static int icon_server_down=0x7f130475;

  public static int icon_server_down_fill=0x7f130476;

  public static int icon_server_fill=0x7f130477;

  public static int icon_server_up=0x7f130478;

  public static int icon_server_up_fill=0x7f130479;

  public static int icon_setting=0x7f13047a;

  public static int icon_setting_fill=0x7f13047b;

  public static int icon_share=0x7f13047c;

  public static int icon_share_box=0x7f13047d;

  public static int icon_share_box_fill=0x7f13047e;

  public static int icon_share_circle=0x7f13047f;

  public static int icon_share_circle_fill=0x7f130480;

  public static int icon_share_fill=0x7f130481;

  public static int icon_share_forward=0x7f130482;

  public static int icon_share_forward_box=0x7f130483;

  public static int icon_share_forward_box_fill=0x7f130484;

  public static int icon_share_forward_fill=0x7f130485;

  public static int icon_shield=0x7f130486;

  public static int icon_shield_check=0x7f130487;

  public static int icon_shield_check_fill=0x7f130488;

  public static int icon_shield_fill=0x7f130489;

  public static int icon_shield_plus=0x7f13048a;

  public static int icon_shield_plus_fill=0x7f13048b;

  public static int icon_shopping_bag=0x7f13048c;

  public static int icon_shopping_bag_fill=0x7f13048d;

  public static int icon_shopping_cart=0x7f13048e;

  public static int icon_shopping_cart_fill=0x7f13048f;

  public static int icon_shuffle=0x7f130490;

  /**
   * icon_shuffle2 (0x7f130491) has no _fill partner. The shut_down pair follows at 0x7f130492
   * because 'f' < 't' at the fourth letter.
   */
  public static int icon_shuffle2=0x7f130491;

  public static int icon_shut_down=0x7f130492;

  public static int icon_shut_down_fill=0x7f130493;

  public static int icon_sim_card=0x7f130494;

  public static int icon_sim_card_fill=0x7f130495;

  public static int icon_singer=0x7f130496;

  public static int icon_skip_back=0x7f130497;

  public static int icon_skip_back_fill=0x7f130498;

  /**
   * icon_skip_back_filled (0x7f130499) extends icon_skip_back_fill (0x7f130498), so it sorts right
   * after it. icon_skip_back_mini then follows at 0x7f13049a.
   */
  public static int icon_skip_back_filled=0x7f130499;

  public static int icon_skip_back_mini=0x7f13049a;

  public static int icon_skip_back_mini_fill=0x7f13049b;

  public static int icon_skip_forward=0x7f13049c;

  public static int icon_skip_forward_fill=0x7f13049d;

  public static int icon_skip_forward_mini=0x7f13049e;

  public static int icon_skip_forward_mini_fill=0x7f13049f;

  public static int icon_slideshow=0x7f1304a0;

  public static int icon_slideshow_fill=0x7f1304a1;

  public static int icon_slow_motion=0x7f1304a2;

  public static int icon_slow_motion_fill=0x7f1304a3;

  public static int icon_smiley_happy=0x7f1304a4;

  public static int icon_smiley_happy_fill=0x7f1304a5;

  public static int icon_smiley_happy_plus=0x7f1304a6;

  public static int icon_smiley_happy_plus_fill=0x7f1304a7;

  public static int icon_smiley_neutral=0x7f1304a8;

  public static int icon_smiley_neutral_fill=0x7f1304a9;

  public static int icon_sort=0x7f1304aa;

  public static int icon_sort_asc=0x7f1304ab;

  public static int icon_sort_asc_1=0x7f1304ac;

  public static int icon_sort_desc=0x7f1304ad;

  public static int icon_sort_desc_1=0x7f1304ae;

  public static int icon_sound_module=0x7f1304af;

  public static int icon_sound_module_fill=0x7f1304b0;

  public static int icon_split_cells_horizontal=0x7f1304b1;

  public static int icon_split_cells_vertical=0x7f1304b2;

  public static int icon_squarer=0x7f1304b3;

  public static int icon_squarer_fill=0x7f1304b4;

  public static int icon_stack=0x7f1304b5;

  public static int icon_stack_fill=0x7f1304b6;

  public static int icon_star=0x7f1304b7;

  public static int icon_star_fill=0x7f1304b8;

  /**
   * icon_star_half (0x7f1304b9) follows icon_star_fill and precedes icon_star_s because 'h' < 's'.
   * The small star set then repeats the fill and half suffixes at 0x7f1304bb and 0x7f1304bc.
   */
  public static int icon_star_half=0x7f1304b9;

  public static int icon_star_s=0x7f1304ba;

  public static int icon_star_s_fill=0x7f1304bb;

  public static int icon_star_s_half=0x7f1304bc;

  public static int icon_sticky_note=0x7f1304bd;

  public static int icon_sticky_note_fill=0x7f1304be;

  public static int icon_stop=0x7f1304bf;

  public static int icon_stop_circle=0x7f1304c0;

  public static int icon_stop_circle_fill=0x7f1304c1;

  public static int icon_stop_fill=0x7f1304c2;

  public static int icon_stop_mini=0x7f1304c3;

  public static int icon_stop_mini_fill=0x7f1304c4;

  public static int icon_store=0x7f1304c5;

  public static int icon_store_fill=0x7f1304c6;

  public static int icon_straw=0x7f1304c7;

  public static int icon_style=0x7f1304c8;

  public static int icon_sun=0x7f1304c9;

  public static int icon_sun_2=0x7f1304ca;

  public static int icon_sun_2_fill=0x7f1304cb;

  public static int icon_sun_fill=0x7f1304cc;

  public static int icon_survey=0x7f1304cd;

  public static int icon_survey_fill=0x7f1304ce;

  public static int icon_swap=0x7f1304cf;

  public static int icon_swap_2=0x7f1304d0;

  public static int icon_swap_fill=0x7f1304d1;

  public static int icon_tablet=0x7f1304d2;

  public static int icon_tablet_fill=0x7f1304d3;

  public static int icon_task=0x7f1304d4;

  public static int icon_task_fill=0x7f1304d5;

  public static int icon_task_state=0x7f1304d6;

  public static int icon_team=0x7f1304d7;

  public static int icon_team_fill=0x7f1304d8;

  public static int icon_terminal=0x7f1304d9;

  public static int icon_terminal_fill=0x7f1304da;

  public static int icon_thumb_down=0x7f1304db;

  public static int icon_thumb_down_fill=0x7f1304dc;

  public static int icon_thumb_up=0x7f1304dd;

  public static int icon_thumb_up_fill=0x7f1304de;

  public static int icon_ticket=0x7f1304df;

  public static int icon_ticket_fill=0x7f1304e0;

  public static int icon_todo=0x7f1304e1;

  public static int icon_todo_2=0x7f1304e2;

  public static int icon_todo_fill=0x7f1304e3;

  public static int icon_tools=0x7f1304e4;

  public static int icon_tools_fill=0x7f1304e5;

  public static int icon_transcoding=0x7f1304e6;

  public static int icon_translate=0x7f1304e7;

  public static int icon_trash=0x7f1304e8;

  public static int icon_trash_2=0x7f1304e9;

  public static int icon_trash_2_fill=0x7f1304ea;

  public static int icon_trash_fill=0x7f1304eb;

  public static int icon_trophy=0x7f1304ec;

  public static int icon_trophy_fill=0x7f1304ed;

  public static int icon_tv=0x7f1304ee;

  public static int icon_tv_2=0x7f1304ef;

  public static int icon_tv_2_fill=0x7f1304f0;

  public static int icon_tv_fill=0x7f1304f1;

  /**
   * icon_u_disk (0x7f1304f2) precedes icon_unhappy because '_' (0x5f) sorts below 'n'.
   */
  public static int icon_u_disk=0x7f1304f2;

  public static int icon_u_disk_fill=0x7f1304f3;

  public static int icon_unhappy=0x7f1304f4;

  public static int icon_unhappy_fill=0x7f1304f5;

  public static int icon_unpin=0x7f1304f6;

  public static int icon_upload=0x7f1304f7;

  public static int icon_upload_cloud=0x7f1304f8;

  public static int icon_upload_cloud_fill=0x7f1304f9;

  /**
   * icon_upload_cloud_out (0x7f1304fa) has no _fill partner, unlike icon_upload_cloud_up
   * (0x7f1304fb), whose _fill form sits at 0x7f1304fc.
   */
  public static int icon_upload_cloud_out=0x7f1304fa;

  public static int icon_upload_cloud_up=0x7f1304fb;

  public static int icon_upload_cloud_up_fill=0x7f1304fc;

  public static int icon_upload_fill=0x7f1304fd;

  public static int icon_upload_in=0x7f1304fe;

  public static int icon_upload_in_fill=0x7f1304ff;

  public static int icon_upload_square=0x7f130500;

  public static int icon_upload_square_fill=0x7f130501;

  public static int icon_user=0x7f130502;

  public static int icon_user_add=0x7f130503;

  public static int icon_user_add_fill=0x7f130504;

  public static int icon_user_fill=0x7f130505;

  public static int icon_user_follow=0x7f130506;

  public static int icon_user_follow_fill=0x7f130507;

  public static int icon_user_forbid=0x7f130508;

  public static int icon_user_forbid_fill=0x7f130509;

  public static int icon_user_search=0x7f13050a;

  public static int icon_user_search_fill=0x7f13050b;

  public static int icon_user_settings=0x7f13050c;

  public static int icon_user_settings_fill=0x7f13050d;

  public static int icon_user_shared=0x7f13050e;

  public static int icon_user_shared_fill=0x7f13050f;

  public static int icon_user_switch=0x7f130510;

  public static int icon_user_switch_fill=0x7f130511;

  public static int icon_user_unfollow=0x7f130512;

  public static int icon_user_unfollow_fill=0x7f130513;

  public static int icon_vidicon=0x7f130514;

  public static int icon_vidicon_fill=0x7f130515;

  public static int icon_vip_crown=0x7f130516;

  public static int icon_vip_crown_fill=0x7f130517;

  public static int icon_vip_diamond=0x7f130518;

  public static int icon_vip_diamond_fill=0x7f130519;

  public static int icon_voice_recognition=0x7f13051a;

  public static int icon_voice_recognition_fill=0x7f13051b;

  public static int icon_volume_close=0x7f13051c;

  public static int icon_volume_close_fill=0x7f13051d;

  public static int icon_volume_down=0x7f13051e;

  public static int icon_volume_down_fill=0x7f13051f;

  /**
   * The volume entries from 0x7f13051c to 0x7f130525 are ordered by their state word: close, down,
   * off_vibrate, up, vibrate.
   */
  public static int icon_volume_off_vibrate=0x7f130520;

  public static int icon_volume_off_vibrate_fill=0x7f130521;

  public static int icon_volume_up=0x7f130522;

  public static int icon_volume_up_fill=0x7f130523;

  public static int icon_volume_vibrate=0x7f130524;

  public static int icon_volume_vibrate_fill=0x7f130525;

  public static int icon_wallet=0x7f130526;

  public static int icon_wallet_fill=0x7f130527;

  public static int icon_waveform=0x7f130528;

  public static int icon_webcam=0x7f130529;

  public static int icon_webcam_fill=0x7f13052a;

  public static int icon_wechat=0x7f13052b;

  public static int icon_wechat_fill=0x7f13052c;

  public static int icon_wifi_off=0x7f13052d;

  public static int icon_wifi_off_fill=0x7f13052e;

  public static int icon_wifi_on=0x7f13052f;

  /**
   * icon_wifi_on_2 (0x7f130530) sits between icon_wifi_on and icon_wifi_on_fill, and
   * icon_wifi_on_fill_2 (0x7f130532) closes the wifi set.
   */
  public static int icon_wifi_on_2=0x7f130530;

  public static int icon_wifi_on_fill=0x7f130531;

  public static int icon_wifi_on_fill_2=0x7f130532;

  public static int icon_window=0x7f130533;

  public static int icon_window_2=0x7f130534;

  public static int icon_window_2_fill=0x7f130535;

  public static int icon_window_fill=0x7f130536;

  public static int icon_window_open=0x7f130537;

  public static int icon_window_open_fill=0x7f130538;

  /**
   * icon_wink_fill (0x7f130539) has no plain icon_wink. It falls after the window group because
   * 'd' < 'k' at the fourth letter.
   */
  public static int icon_wink_fill=0x7f130539;

  public static int icon_zoom_in=0x7f13053a;

  public static int icon_zoom_in_fill=0x7f13053b;

  public static int icon_zoom_out=0x7f13053c;

  /**
   * 0x7f13053d is the highest ID. With 0x7f13015c as the lowest, the range covers 994 values for
   * 993 fields, and the one skipped value accounts for the difference.
   */
  public static int icon_zoom_out_fill=0x7f13053d;

  /**
   * The private constructor leaves no way to create an instance, so code reaches the fields
   * through the class alone, as in R$string.icon_close.
   */
  private R$string() {
  }
}
