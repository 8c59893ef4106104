/*
 * Holds thirteen style resource IDs beginning 0x7f14, in ASCII name order, so capitalized names
 * such as TranslucentDialog (0x7f140336) come before lowercase dialog (0x7f140507). An ID is
 * passed to a theme or dialog constructor, not read as a number.
 */
package com.welririx.libstyle;

public final class R$style {
  public static int DialogBottomToTopAnimation=0x7f140127;

  public static int DialogCenterToTopAnimation=0x7f140128;

  public static int DialogRightAnimation=0x7f140129;

  public static int DialogRightToRightAnimation=0x7f14012a;

  public static int DialogTopToBottomAnimation=0x7f14012b;

  public static int PhotoAppTheme=0x7f14014a;

  public static int TabCommonItemStyle=0x7f1401ae;

  public static int TabItemStyle=0x7f1401af;

  public static int TranslucentDialog=0x7f140336;

  public static int dialog=0x7f140507;

  public static int fragmentDialog=0x7f140508;

  public static int inputDialog=0x7f140509;

  public static int setupGuideDialog=0x7f14050b;

  private R$style() {
  }
}
