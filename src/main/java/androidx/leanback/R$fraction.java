/*
 * Maps fraction resource names, such as alpha, scale and zoom levels, to integer identifiers;
 * Resources.getFraction takes an identifier and returns the stored value.
 */
package androidx.leanback;

public final class R$fraction {
    public static int lb_browse_header_unselect_alpha = 2131361792;
    public static int lb_browse_rows_scale = 2131361793;
    public static int lb_focus_zoom_factor_large = 2131361794;
    public static int lb_focus_zoom_factor_medium = 2131361795;
    public static int lb_focus_zoom_factor_small = 2131361796;
    public static int lb_focus_zoom_factor_xsmall = 2131361798;
    public static int lb_search_bar_speech_orb_max_level_zoom = 2131361801;
    public static int lb_search_orb_focused_zoom = 2131361802;
    public static int lb_view_active_level = 2131361803;
    public static int lb_view_dimmed_level = 2131361804;

    /**
     * The private constructor keeps the class static-only.
     */
    private R$fraction() {
    }
}
