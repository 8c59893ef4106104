/*
 * Holds three attribute resource IDs; the class cannot be instantiated.
 */
package com.lorviro.trbox;

public final class R$attr {
  public static int ebox_fl_focused_border = 2130969014;

  public static int ebox_iv_focused_border = 2130969015;

  public static int ebox_iv_selected_mode = 2130969016;

  private R$attr() {}
}
