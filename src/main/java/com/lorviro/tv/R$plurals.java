/*
 * Plural-string resource IDs for Resources.getQuantityString, which uses a count to pick the
 * matching grammatical form.
 */
package com.lorviro.tv;

public final class R$plurals {
  public static int movies_count_s = 0x7f110000;

  public static int search_contain_result = 0x7f110002;

  public static int total_items = 0x7f110003;

  public static int total_of_works = 0x7f110004;

  private R$plurals() {
  }
}
