/*
 * Holds one string resource ID as a static int; no instances allowed.
 */
package com.lorviro.trbox;

public final class R$string {
  public static int density = 2131951843;

  private R$string() {}
}
