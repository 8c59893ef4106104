/*
 * Lets custom views read their XML attributes by pairing attribute-ID arrays with index constants.
 * A view passes an array such as TvView to Context.obtainStyledAttributes and reads each value
 * from the returned TypedArray at the matching constant: getDimension(TvView_tv_radius, 0) reads
 * position 7. Each array is in ascending numeric order, and each index constant names a position
 * in that order, so an array and its constants must change together. Unlike the hex IDs in the
 * sibling classes, the array entries are written in decimal.
 */
package com.lorviro.tv;

public final class R$styleable {
  /**
   * Indices restart at 0 for each view group: CircleImageView_civ_border_color = 0 selects the
   * first entry of the CircleImageView array, 2130968794.
   */
  public static int CircleImageView_civ_border_color = 0;

  public static int CircleImageView_civ_border_overlay = 1;

  public static int CircleImageView_civ_border_width = 2;

  public static int CircleImageView_civ_circle_background_color = 3;

  /**
   * A new group starts again at 0, so an index means something only with its own array. For
   * example, CustomSeekBar_markerColor (1) used against the CircleImageView array would read the
   * civ_border_overlay slot instead.
   */
  public static int CustomSeekBar_endMarkerPosition = 0;

  public static int CustomSeekBar_markerColor = 1;

  public static int CustomSeekBar_startMarkerPosition = 2;

  /**
   * A one-attribute group pairs index 0 with a one-entry array, here FilterSelectView holding
   * 2130969266.
   */
  public static int FilterSelectView_is_favorite = 0;

  public static int FilterView_image = 0;

  public static int FilterView_text = 1;

  public static int FocusButtonView_fb_icon = 0;

  public static int FocusButtonView_fb_text = 1;

  public static int IconView_iv_focus_scale = 0;

  public static int MediaButtonView_mbv_show_favorite = 0;

  public static int MediaButtonView_mbv_show_play = 1;

  public static int MediaButtonView_mbv_show_watch = 2;

  public static int MoviesListView_is_folder = 0;

  public static int MoviesListView_movies_top = 1;

  public static int MoviesListView_title_top = 2;

  public static int MoviesListView_update_view_top = 3;

  /**
   * NiceImageView has 12 attributes, indices 0 to 11, matching the 12-entry NiceImageView array
   * below.
   */
  public static int NiceImageView_border_color = 0;

  public static int NiceImageView_border_width = 1;

  public static int NiceImageView_corner_bottom_left_radius = 2;

  public static int NiceImageView_corner_bottom_right_radius = 3;

  /**
   * Worked lookup: NiceImageView_corner_radius = 4 reads the fifth array entry, 2130968927.
   */
  public static int NiceImageView_corner_radius = 4;

  public static int NiceImageView_corner_top_left_radius = 5;

  public static int NiceImageView_corner_top_right_radius = 6;

  public static int NiceImageView_inner_border_color = 7;

  public static int NiceImageView_inner_border_width = 8;

  public static int NiceImageView_is_circle = 9;

  public static int NiceImageView_is_cover_src = 10;

  /**
   * mask_color is index 11, the last slot, which holds 2130969458. It sits apart from the corner
   * entries because the array is sorted by ID, not by topic.
   */
  public static int NiceImageView_mask_color = 11;

  public static int OperateView_ov_is_show_favorite = 0;

  public static int OperateView_ov_is_show_more = 1;

  public static int OperateView_ov_is_show_play = 2;

  public static int OperateView_ov_is_show_watch = 3;

  public static int PlayerInfoItemView_key_text = 0;

  public static int PlayerInfoItemView_value_is_bold = 1;

  public static int PlayerInfoItemView_value_size = 2;

  public static int PlayerInfoItemView_value_text = 3;

  public static int RoundImageView_riv_borderColor = 0;

  public static int RoundImageView_riv_borderWidth = 1;

  public static int RoundImageView_riv_bottomLeft_radius = 2;

  public static int RoundImageView_riv_bottomRight_radius = 3;

  public static int RoundImageView_riv_radius = 4;

  public static int RoundImageView_riv_roundAsCircle = 5;

  public static int RoundImageView_riv_topLeft_radius = 6;

  public static int RoundImageView_riv_topRight_radius = 7;

  public static int ScaleConstraintLayout_sc_bg_color = 0;

  public static int ScaleConstraintLayout_sc_bg_color_focus = 1;

  public static int ScaleConstraintLayout_sc_mode = 2;

  public static int ScaleConstraintLayout_sc_radius = 3;

  public static int SettingTabView_iconText = 0;

  public static int SettingTabView_titleText = 1;

  public static int TrimListTile_lt_handler_image = 0;

  public static int TrimListTile_lt_leading = 1;

  public static int TrimListTile_lt_leading_image_size = 2;

  public static int TrimListTile_lt_mode = 3;

  public static int TrimListTile_lt_radius = 4;

  public static int TrimListTile_lt_subtitle = 5;

  public static int TrimListTile_lt_title = 6;

  public static int TrimListTile_lt_trailing_image_size = 7;

  public static int TrimListTile_lt_trailing_img = 8;

  public static int TrimListTile_lt_trailing_mode = 9;

  public static int TrimListTile_lt_trailing_text = 10;

  /**
   * TvFilterView is a separate group from FilterView, with its own one-entry array, so
   * TvFilterView_filter = 0 reads 2130969088, not FilterView's 2130969237.
   */
  public static int TvFilterView_filter = 0;

  public static int TvIconView_tiv_image_default = 0;

  public static int TvIconView_tiv_image_focus = 1;

  public static int TvIconView_tiv_image_selected = 2;

  public static int TvIconView_tiv_isFocus = 3;

  /**
   * TvTextView spans indices 0 to 18, one for each of the 19 entries in the TvTextView array.
   */
  public static int TvTextView_stv_bg_color_default = 0;

  public static int TvTextView_stv_bg_color_focus = 1;

  public static int TvTextView_stv_bg_color_select = 2;

  public static int TvTextView_stv_border_color = 3;

  public static int TvTextView_stv_border_color_focus = 4;

  public static int TvTextView_stv_color_select = 5;

  /**
   * Worked lookup: TvTextView_stv_drawable_bottom = 6 reads 2130969843. The array skips from
   * 2130969840 at index 5 to that value, so the gaps between IDs do not shift the indices.
   */
  public static int TvTextView_stv_drawable_bottom = 6;

  public static int TvTextView_stv_drawable_bottom_focus = 7;

  public static int TvTextView_stv_drawable_enable = 8;

  public static int TvTextView_stv_drawable_left = 9;

  public static int TvTextView_stv_drawable_left_focus = 10;

  public static int TvTextView_stv_drawable_right = 11;

  public static int TvTextView_stv_drawable_right_focus = 12;

  public static int TvTextView_stv_drawable_top = 13;

  public static int TvTextView_stv_drawable_top_focus = 14;

  public static int TvTextView_stv_state_drawable_size = 15;

  public static int TvTextView_stv_state_drawable_tint_focus = 16;

  public static int TvTextView_stv_text_color_focus = 17;

  public static int TvTextView_stv_zoom_index = 18;

  /**
   * TvView indices run 0 to 14 over a 15-entry array.
   */
  public static int TvView_tv_background_color = 0;

  public static int TvView_tv_background_focus_color = 1;

  public static int TvView_tv_border_color = 2;

  public static int TvView_tv_border_focus_color = 3;

  public static int TvView_tv_border_focus_size = 4;

  public static int TvView_tv_border_size = 5;

  public static int TvView_tv_enable_focus_highlight = 6;

  public static int TvView_tv_radius = 7;

  public static int TvView_tv_radius_bottom_left = 8;

  public static int TvView_tv_radius_bottom_right = 9;

  public static int TvView_tv_radius_top_left = 10;

  public static int TvView_tv_radius_top_right = 11;

  public static int TvView_tv_tint_color = 12;

  public static int TvView_tv_tint_focus_color = 13;

  public static int TvView_tv_zoom_index = 14;

  /**
   * Four attribute IDs in ascending order. The length of 4 matches indices 0 to 3 above, and the
   * TypedArray built from this array has the same length.
   */
  public static int[] CircleImageView = new int[]{
    2130968794,
    2130968795,
    2130968796,
    2130968797
  };

  public static int[] CustomSeekBar = new int[]{
    2130969035,
    2130969457,
    2130969819
  };

  public static int[] FilterSelectView = new int[]{
    2130969266
  };

  public static int[] FilterView = new int[]{
    2130969237,
    2130969950
  };

  public static int[] FocusButtonView = new int[]{
    2130969086,
    2130969087
  };

  public static int[] IconView = new int[]{
    2130969299
  };

  public static int[] MediaButtonView = new int[]{
    2130969517,
    2130969518,
    2130969519
  };

  public static int[] MoviesListView = new int[]{
    2130969267,
    2130969573,
    2130970052,
    2130970108
  };

  /**
   * These 12 IDs are sorted ascending, and the NiceImageView_ constants follow that order:
   * border_color (0) is 2130968695 and mask_color (11) is 2130969458.
   */
  public static int[] NiceImageView = new int[]{
    2130968695,
    2130968696,
    2130968925,
    2130968926,
    2130968927,
    2130968928,
    2130968929,
    2130969256,
    2130969257,
    2130969264,
    2130969265,
    2130969458
  };

  public static int[] OperateView = new int[]{
    2130969605,
    2130969606,
    2130969607,
    2130969608
  };

  public static int[] PlayerInfoItemView = new int[]{
    2130969302,
    2130970113,
    2130970114,
    2130970115
  };

  public static int[] RoundImageView = new int[]{
    2130969710,
    2130969711,
    2130969712,
    2130969713,
    2130969714,
    2130969715,
    2130969716,
    2130969717
  };

  public static int[] ScaleConstraintLayout = new int[]{
    2130969729,
    2130969730,
    2130969731,
    2130969732
  };

  public static int[] SettingTabView = new int[]{
    2130969233,
    2130970047
  };

  /**
   * Eleven consecutive IDs, 2130969441 to 2130969451, one for each TrimListTile_ index from 0 to
   * 10.
   */
  public static int[] TrimListTile = new int[]{
    2130969441,
    2130969442,
    2130969443,
    2130969444,
    2130969445,
    2130969446,
    2130969447,
    2130969448,
    2130969449,
    2130969450,
    2130969451
  };

  public static int[] TvFilterView = new int[]{
    2130969088
  };

  public static int[] TvIconView = new int[]{
    2130970053,
    2130970054,
    2130970055,
    2130970056
  };

  /**
   * Nineteen IDs in ascending order with gaps (for example 2130969840 to 2130969843, then
   * 2130969851 to 2130969882). The indices count positions, not ID differences.
   */
  public static int[] TvTextView = new int[]{
    2130969835,
    2130969836,
    2130969837,
    2130969838,
    2130969839,
    2130969840,
    2130969843,
    2130969844,
    2130969845,
    2130969846,
    2130969847,
    2130969848,
    2130969849,
    2130969850,
    2130969851,
    2130969882,
    2130969884,
    2130969892,
    2130969897
  };

  /**
   * Fifteen consecutive IDs, 2130970093 to 2130970107, one for each TvView_ index from 0 to 14.
   * TvView_tv_zoom_index = 14 reads the last one.
   */
  public static int[] TvView = new int[]{
    2130970093,
    2130970094,
    2130970095,
    2130970096,
    2130970097,
    2130970098,
    2130970099,
    2130970100,
    2130970101,
    2130970102,
    2130970103,
    2130970104,
    2130970105,
    2130970106,
    2130970107
  };

  /**
   * The constructor is private and empty, so only the static fields are used.
   */
  private R$styleable() {
  }
}
