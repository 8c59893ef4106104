/*
 * Pairs attribute ID arrays with index fields that give each attribute's position. The array
 * values equal the IDs in R$attr.
 */
package com.lorviro.trbox;

public final class R$styleable {
  /**
   * No initializer, so it holds Java's default of 0, the only position in EBoxFrameLayout.
   */
  public static int EBoxFrameLayout_ebox_fl_focused_border;

  /**
   * Also defaults to 0, the first entry of EBoxImageView.
   */
  public static int EBoxImageView_ebox_iv_focused_border;

  public static int EBoxImageView_ebox_iv_selected_mode = 1;

  public static int[] EBoxFrameLayout = new int[] {
      2130969014
    };

  public static int[] EBoxImageView = new int[] {
      2130969015,
      2130969016
    };

  private R$styleable() {}
}
