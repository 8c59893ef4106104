/*
 * Style and theme resource IDs under type byte 0x14. They are passed to calls such as
 * Activity.setTheme or a Dialog constructor that takes a theme ID. Like the other ID classes, the
 * fields are static and non-final, so they cannot be switch case labels.
 */
package com.lorviro.tv;

public final class R$style {
  public static int AppTheme = 0x7f14000b;

  public static int CustomProgressBar = 0x7f140125;

  public static int DetailIconStyle = 0x7f140126;

  public static int DialogRightAnimation = 0x7f140129;

  public static int FavoriteTabStyle = 0x7f14012c;

  public static int FullScreenDialogStyle = 0x7f14012d;

  public static int ImageFocusStyle = 0x7f14012e;

  public static int LoginTabLayout = 0x7f14012f;

  public static int MenuIconStyle = 0x7f140144;

  public static int MyVerticalGridStyle = 0x7f140147;

  public static int PlayControlTextStyle = 0x7f140159;

  public static int RightAnimStyle = 0x7f14015c;

  public static int SplashTheme = 0x7f1401ad;

  public static int dialog = 0x7f140507;

  private R$style() {
  }
}
