package androidx.fragment;

/**
 * Resource id definitions for Fragment usage.
 */
public final class R$id {
  /**
   * Private constructor: this class only holds static ids and is never instantiated.
   */
  private R$id() {}

  public static int fragment_container_view_tag= 2131427651;

  public static int special_effects_controller_view_tag= 2131428317;

  public static int visible_removing_fragment_view_tag= 2131428745;

}
