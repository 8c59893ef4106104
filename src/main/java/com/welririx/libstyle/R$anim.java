/*
 * Lists sixteen animation resource IDs, each a positive int that begins 0x7f01 and rises with the
 * ASCII order of its name. A caller passes a value to AnimationUtils.loadAnimation or a transition
 * API rather than using its number.
 */
package com.welririx.libstyle;

public final class R$anim {
  public static int enter_from_bottom=0x7f01001c;

  public static int enter_from_top=0x7f01001d;

  public static int exit_from_bottom=0x7f01001e;

  public static int exit_from_top=0x7f01001f;

  public static int fade_in=0x7f010020;

  public static int fade_out=0x7f010021;

  /**
   * The jump from fade_out at 0x7f010021 to 0x7f010038 here shows that the IDs are ordered but not
   * consecutive.
   */
  public static int slide_fade_in_right=0x7f010038;

  public static int slide_fade_out_right=0x7f010039;

  public static int slide_in_bottom=0x7f01003a;

  public static int slide_in_center=0x7f01003b;

  public static int slide_in_left=0x7f01003e;

  public static int slide_in_right=0x7f01003f;

  public static int slide_out_bottom=0x7f010040;

  public static int slide_out_center=0x7f010041;

  public static int slide_out_left=0x7f010044;

  public static int slide_out_right=0x7f010045;

  private R$anim() {
  }
}
