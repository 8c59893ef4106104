/*
 * Holds three style resource IDs as static ints; the class cannot be instantiated.
 */
package com.lorviro.trbox;

public final class R$style {
  public static int search_des_span = 2132018442;

  public static int soft_keyboard_font1 = 2132018444;

  public static int soft_keyboard_font2 = 2132018445;

  private R$style() {}
}
