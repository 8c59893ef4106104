/*
 * Raw-resource IDs under type 0x12, which Resources.openRawResource opens as byte streams.
 */
package com.lorviro.tv;

public final class R$raw {
  public static int audio_only_wave = 0x7f120000;

  public static int icon_playing = 0x7f120001;

  public static int tv_connecting = 0x7f120006;

  public static int update_app = 0x7f120007;

  private R$raw() {
  }
}
