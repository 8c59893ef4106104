/*
 * Maps each drawable name used by the leanback library to an integer resource identifier;
 * Android's Resources and Context APIs take that identifier to load the image or shape. The class
 * holds only static fields and does nothing else. The fields are not final, so their values can
 * change at runtime, and code should read a field where it is used instead of copying its number.
 */
package androidx.leanback;

public final class R$drawable {
    /**
     * From here to lb_text_dot_two_small the values rise by exactly one in declaration order, so
     * the fifty identifiers form one unbroken block. A new or reordered field must keep every
     * value distinct, since two names sharing a number would load the same drawable.
     */
    public static int lb_action_bg = 2131230997;
    public static int lb_action_bg_focused = 2131230998;
    public static int lb_background = 2131230999;
    public static int lb_card_foreground = 2131231000;
    public static int lb_card_shadow_focused = 2131231001;
    public static int lb_card_shadow_normal = 2131231002;
    public static int lb_control_button_primary = 2131231003;
    public static int lb_control_button_secondary = 2131231004;
    public static int lb_headers_right_fading = 2131231005;
    public static int lb_ic_actions_right_arrow = 2131231006;
    public static int lb_ic_cc = 2131231007;
    public static int lb_ic_fast_forward = 2131231008;
    public static int lb_ic_fast_rewind = 2131231009;
    public static int lb_ic_guidedactions_item_chevron = 2131231010;
    public static int lb_ic_hq = 2131231011;
    public static int lb_ic_in_app_search = 2131231012;
    public static int lb_ic_loop = 2131231013;
    public static int lb_ic_loop_one = 2131231014;
    public static int lb_ic_more = 2131231015;
    public static int lb_ic_nav_arrow = 2131231016;
    public static int lb_ic_pause = 2131231017;
    public static int lb_ic_pip = 2131231018;
    public static int lb_ic_play = 2131231019;
    public static int lb_ic_play_fit = 2131231020;
    public static int lb_ic_playback_loop = 2131231021;
    public static int lb_ic_replay = 2131231022;
    public static int lb_ic_sad_cloud = 2131231023;
    public static int lb_ic_search_mic = 2131231024;
    public static int lb_ic_search_mic_out = 2131231025;
    public static int lb_ic_shuffle = 2131231026;
    public static int lb_ic_skip_next = 2131231027;
    public static int lb_ic_skip_previous = 2131231028;
    public static int lb_ic_stop = 2131231029;
    public static int lb_ic_thumb_down = 2131231030;
    public static int lb_ic_thumb_down_outline = 2131231031;
    public static int lb_ic_thumb_up = 2131231032;
    public static int lb_ic_thumb_up_outline = 2131231033;
    public static int lb_in_app_search_bg = 2131231034;
    public static int lb_in_app_search_shadow_focused = 2131231035;
    public static int lb_in_app_search_shadow_normal = 2131231036;
    public static int lb_onboarding_start_button_background = 2131231037;
    public static int lb_playback_now_playing_bar = 2131231038;
    public static int lb_playback_progress_bar = 2131231039;
    public static int lb_search_orb = 2131231040;
    public static int lb_selectable_item_rounded_rect = 2131231041;
    public static int lb_speech_orb = 2131231042;
    public static int lb_text_dot_one = 2131231043;
    public static int lb_text_dot_one_small = 2131231044;
    public static int lb_text_dot_two = 2131231045;
    public static int lb_text_dot_two_small = 2131231046;

    /**
     * The private constructor stops instances from being created, so the class is used only
     * through its static fields.
     */
    private R$drawable() {
    }
}
