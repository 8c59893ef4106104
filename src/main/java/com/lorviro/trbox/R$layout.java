/*
 * Holds the single layout resource ID; the class cannot be instantiated.
 */
package com.lorviro.trbox;

public final class R$layout {
  public static int layout_soft_keyborad = 2131624124;

  private R$layout() {}
}
