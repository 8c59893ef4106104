/*
 * Holds six drawable resource IDs as static ints, in alphabetical name order with rising values;
 * the private constructor blocks instances.
 */
package com.lorviro.trbox;

public final class R$drawable {
  public static int drawable_focused_border = 2131230964;

  public static int ic_keyboard_search = 2131230986;

  public static int main_logo_search = 2131231058;

  public static int selector_key_bg = 2131231195;

  public static int shape_key_focused_bg = 2131231207;

  public static int shape_key_normal_bg = 2131231208;

  private R$drawable() {}
}
