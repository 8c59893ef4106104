/*
 * Holds seven color resource IDs as static ints, in alphabetical name order with rising values;
 * the private constructor blocks instances.
 */
package com.lorviro.trbox;

public final class R$color {
  public static int black = 2131099710;

  public static int blue_bg = 2131099713;

  public static int default_movie_bg = 2131099751;

  public static int ib_add_bg = 2131099953;

  public static int transparent = 2131100740;

  public static int white = 2131100757;

  public static int yellow_text = 2131100759;

  private R$color() {}
}
