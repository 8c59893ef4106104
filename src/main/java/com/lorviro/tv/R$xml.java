/*
 * XML resource IDs under type 0x17, which Resources.getXml opens as parsers.
 */
package com.lorviro.tv;

public final class R$xml {
  public static int file_paths = 0x7f170001;

  public static int network_security_config = 0x7f170002;

  private R$xml() {
  }
}
