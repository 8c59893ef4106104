/*
 * Holds 23 view ID constants as static ints. They are listed in alphabetical name order, and the
 * values rise with that order. The private constructor keeps the class from being instantiated.
 */
package com.lorviro.trbox;

public final class R$id {
  public static int fl_layer = 2131427641;

  public static int ll_key_set = 2131427934;

  public static int rl_root = 2131428234;

  public static int tv_backspace = 2131428481;

  public static int tv_clear = 2131428493;

  public static int tv_input = 2131428553;

  /**
   * tv_key1 through tv_key9 take consecutive IDs 2131428562 to 2131428570.
   */
  public static int tv_key1 = 2131428562;

  public static int tv_key2 = 2131428563;

  public static int tv_key3 = 2131428564;

  public static int tv_key4 = 2131428565;

  public static int tv_key5 = 2131428566;

  public static int tv_key6 = 2131428567;

  public static int tv_key7 = 2131428568;

  public static int tv_key8 = 2131428569;

  public static int tv_key9 = 2131428570;

  /**
   * tv_key_bottom follows tv_key9 at 2131428571 because an underscore sorts after every digit.
   */
  public static int tv_key_bottom = 2131428571;

  public static int tv_key_center = 2131428572;

  public static int tv_key_left = 2131428573;

  public static int tv_key_right = 2131428574;

  public static int tv_key_top = 2131428575;

  public static int tv_search_des1 = 2131428643;

  public static int tv_search_des2 = 2131428644;

  public static int tv_search_des3 = 2131428645;

  private R$id() {}
}
